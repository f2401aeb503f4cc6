/*
 * Two-argument composable callback that draws a titled element with a zero-argument action and a
 * modifier. caseIndex 0 renders MainScreensCommonKt's header green button adapter, and any other
 * index renders the statistics screen's lockedNote with the same arguments.
 */
package com.alveno.wortkessel.ui.screens.sets;

import app.dispatch.Composer;

import com.alveno.wortkessel.ui.screens.statistics.StatisticsScreenKt;

import functions.Clock;
import functions.TwoArgFunction;

import modifiers.Modifier;

public final class SetsContentComposable implements TwoArgFunction {
    public final int caseIndex;
    public final String title;
    public final Clock content;
    public final Modifier modifier;
    public final int width;
    public final int height;

    /**
     * Of the three trailing ints, the first becomes width, the second height and the last
     * caseIndex.
     */
    public SetsContentComposable(String str, Clock clock, Modifier modifier, int i, int i2, int i3) {
        this.caseIndex = i3;
        this.title = str;
        this.content = clock;
        this.modifier = modifier;
        this.width = i;
        this.height = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.caseIndex;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // Both branches receive the Composer and unboxed int after the five captured values.
        switch (i) {
            case 0:
                return MainScreensCommonKt.headerGreenButtonAdapter(this.title, this.content, this.modifier, this.width, this.height, composer, intValue);
            default:
                return StatisticsScreenKt.lockedNote(this.title, this.content, this.modifier, this.width, this.height, composer, intValue);
        }
    }
}
