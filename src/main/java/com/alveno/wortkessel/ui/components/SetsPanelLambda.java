/*
 * Two-argument invoke that builds level chips from the captured levels list, entries, change
 * callback and enabled flag. It uses WordFilterPanelKt's builder for mode 0 and SetsListScreenKt's
 * for any other mode. Before either call, the first argument is cast to b1.o_2 and the second is
 * unboxed to int.
 */
package com.alveno.wortkessel.ui.components;

import ba.a_2;

import com.alveno.wortkessel.ui.screens.sets.SetsListScreenKt;

import ia.c_2;
import ia.e_2;

import java.util.List;

public final class SetsPanelLambda implements e_2 {
    public final int mode;
    /**
     * Passed on as a raw List without any check; its element type is left to the chip builders.
     */
    public final List levels;
    public final a_2 entries;
    public final c_2 onLevelsChange;
    public final boolean enabled;

    public SetsPanelLambda(List levels, a_2 entries, c_2 onLevelsChange, boolean enabled, int mode) {
        this.mode = mode;
        this.levels = levels;
        this.entries = entries;
        this.onLevelsChange = onLevelsChange;
        this.enabled = enabled;
    }

    @Override
    public Object invoke(Object first, Object second) {
        // Only 0 is tested, so any nonzero mode, including negatives, reaches the sets-list
        // builder.
        switch (mode) {
            case 0: {
                b1.o_2 composer = (b1.o_2) first;
                int flags = ((Integer) second);
                return WordFilterPanelKt.buildLevelChips(levels, entries, onLevelsChange, enabled, composer, flags);
            }
            default: {
                b1.o_2 composer = (b1.o_2) first;
                int flags = ((Integer) second);
                return SetsListScreenKt.levelFilterChips(levels, entries, onLevelsChange, enabled, composer, flags);
            }
        }
    }

}
