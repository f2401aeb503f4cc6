/*
 * Forwards a two-argument invoke call to one of two chip builders in WordFilterPanelKt, chosen by
 * the mode fixed at construction. Both builders get the captured filter, change callback, colors
 * and enabled flag. They also get the first argument cast to b1.o_2 and the second unboxed to int.
 */
package com.alveno.wortkessel.ui.components;

import com.alveno.wortkessel.ui.theme.WortkesselColors;

import ia.c_2;
import ia.e_2;

public final class FilterChipLambda implements e_2 {
    public final int mode;
    /**
     * Stored as a plain Enum so one class serves both branches. invoke casts it to WordStateFilter
     * in mode 0 and to ArticleFilter otherwise, so a mismatched filter and mode throws
     * ClassCastException.
     */
    public final Enum filter;
    public final c_2 onFilterChange;
    public final WortkesselColors colors;
    public final boolean enabled;

    public FilterChipLambda(Enum filter, c_2 onFilterChange, WortkesselColors colors, boolean enabled, int mode) {
        this.mode = mode;
        this.filter = filter;
        this.onFilterChange = onFilterChange;
        this.colors = colors;
        this.enabled = enabled;
    }

    @Override
    public Object invoke(Object first, Object second) {
        // Mode 0 selects the word-state chips, and every other value, including negatives, falls
        // to the article branch.
        switch (mode) {
            case 0: {
                b1.o_2 composer = (b1.o_2) first;
                int flags = ((Integer) second);
                return WordFilterPanelKt.buildWordStateChips(
                        (WordStateFilter) filter, onFilterChange, colors, enabled, composer, flags);
            }
            default: {
                b1.o_2 composer = (b1.o_2) first;
                int flags = ((Integer) second);
                return WordFilterPanelKt.buildArticleChips(
                        (ArticleFilter) filter, onFilterChange, colors, enabled, composer, flags);
            }
        }
    }

}
