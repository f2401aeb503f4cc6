/*
 * One-argument callback that stores a new card index into a captured state holder through the
 * setCurrentIndex of the Partizip, Prateritum, Rektion or Starke screen, for variant 0, 1, 2 or
 * any other value.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import app.dispatch.o1_2;

public final class IndexedCardsLambda implements ia.c_2 {

    public final int variant;
    public final o1_2 state;

    public IndexedCardsLambda(int variant, o1_2 state) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1) {
        // p1 must be a non-null Integer; it is unboxed before the switch, so a bad argument fails
        // for every variant.
        int index = ((Integer) p1).intValue();
        switch (variant) {
            case 0:
                return PartizipCardsScreenKt.setCurrentIndex(index, state);
            case 1:
                return PrateritumCardsScreenKt.setCurrentIndex(index, state);
            case 2:
                return RektionCardsScreenKt.setCurrentIndex(index, state);
            default:
                return StarkeCardsScreenKt.setCurrentIndex(index, state);
        }
    }
}
