/*
 * Captures every argument of a sort dropdown call and replays it on a two-argument invoke, passing
 * the composer and changed values last, to either updateSortDropdown or refreshSortDropdown.
 */
package com.alveno.wortkessel.ui.components;

import ia.e_2;

import java.util.List;

public final class SortDropdownContent implements e_2 {

    // Selects which composable invoke() calls.
    public final int variant;
    public final boolean enabled;
    /**
     * items and onSelect are stored by reference, so changes a caller makes to the same List after
     * construction are what the dropdown later receives.
     */
    public final List items;
    public final Object selected;
    public final boolean expanded;
    public final ia.c_2 onSelect;
    public final r1.o_2 modifier;
    public final int indexA;
    public final int indexB;

    public SortDropdownContent(boolean enabled, List items, Object selected, boolean expanded, ia.c_2 onSelect, r1.o_2 modifier, int indexA, int indexB, int variant) {
        this.variant = variant;
        this.enabled = enabled;
        this.items = items;
        this.selected = selected;
        this.expanded = expanded;
        this.onSelect = onSelect;
        this.modifier = modifier;
        this.indexA = indexA;
        this.indexB = indexB;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // 0 selects updateSortDropdown; any other value selects refreshSortDropdown.
        switch (variant) {
            case 0:
                return SortDropdownKt.updateSortDropdown(enabled, items, selected, expanded, onSelect, modifier, indexA, indexB, (b1.o_2) composer, (Integer) changed);
            default:
                return SortDropdownKt.refreshSortDropdown(enabled, items, selected, expanded, onSelect, modifier, indexA, indexB, (b1.o_2) composer, (Integer) changed);
        }
    }
}
