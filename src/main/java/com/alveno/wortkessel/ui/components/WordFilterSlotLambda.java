/*
 * Two-argument invoke that builds DictPos or verb-sub chips from the captured filter and callback.
 * It calls WordFilterPanelKt.buildDictPosChips for mode 0 and buildVerbSubChips otherwise. The
 * first argument is cast to b1.o_2 and the second unboxed to int.
 */
package com.alveno.wortkessel.ui.components;

import com.alveno.wortkessel.ui.theme.WortkesselColors;

import ia.c_2;
import ia.e_2;

public final class WordFilterSlotLambda implements e_2 {
    public final int mode;
    public final Enum filter;
    public final c_2 onFilterChange;
    /**
     * Its type follows mode: a c_2 passed to buildDictPosChips in mode 0, and a WortkesselColors
     * in any other mode. A mismatch throws ClassCastException only when invoke runs.
     */
    public final Object payload;

    public WordFilterSlotLambda(Enum filter, c_2 onFilterChange, Object payload, int mode) {
        this.mode = mode;
        this.filter = filter;
        this.onFilterChange = onFilterChange;
        this.payload = payload;
    }

    @Override
    public Object invoke(Object first, Object second) {
        // The filter is cast the same way as the payload, to DictPosFilter in mode 0 and to
        // VerbSubFilter otherwise, so both fields must match the chosen mode.
        switch (mode) {
            case 0: {
                b1.o_2 composer = (b1.o_2) first;
                int flags = ((Integer) second);
                return WordFilterPanelKt.buildDictPosChips(
                        (DictPosFilter) filter, onFilterChange, (c_2) payload, composer, flags);
            }
            default: {
                b1.o_2 composer = (b1.o_2) first;
                int flags = ((Integer) second);
                return WordFilterPanelKt.buildVerbSubChips(
                        (VerbSubFilter) filter, onFilterChange, (WortkesselColors) payload, composer, flags);
            }
        }
    }

}
