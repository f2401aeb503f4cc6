/*
 * Captures size, number, modifier and two flag ints, and on invoke passes them with composerArg
 * and changedArg to HomeScreenKt.tileWithArtPlaceholder.
 */
package com.alveno.wortkessel.ui.screens.home;

public final class HomeRowContent implements ia.e_2 {
    public final int number;
    public final float size;
    public final r1.o_2 modifier;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * Takes size before number, while the target receives number first; an int passed as size
     * still compiles by widening to float, so argument order at call sites needs care.
     */
    public HomeRowContent(float size, int number, int changedFlags, int defaultFlags, r1.o_2 modifier) {
        this.number = number;
        this.size = size;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        b1.o_2 composer = (b1.o_2) composerArg;
        int changed = (Integer) changedArg;
        return HomeScreenKt.tileWithArtPlaceholder(this.number, this.size, this.modifier, this.changedFlags, this.defaultFlags, composer, changed);
    }
}
