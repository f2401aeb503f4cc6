/*
 * A two-argument function object that passes its stored WortkesselColors, the composer and the int
 * to a TestRunnerScreenKt label function. Kind 0 selects subtitleLabel; every other kind,
 * including negative values, selects secondaryLabel.
 */
package com.alveno.wortkessel.ui.screens.tests;

import app.dispatch.o_2;

import com.alveno.wortkessel.ui.theme.WortkesselColors;

import ia.e_2;

public final class TestRunnerFunction implements e_2 {
    public final int kind;
    public final WortkesselColors colors;

    public TestRunnerFunction(WortkesselColors colors, int kind) {
        this.kind = kind;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int kind = this.kind;
        o_2 composer = (o_2) o;
        int intValue = (Integer) o1;
        switch (kind) {
            case 0:
                return TestRunnerScreenKt.subtitleLabel(colors, composer, intValue);
            default:
                return TestRunnerScreenKt.secondaryLabel(colors, composer, intValue);
        }
    }
}
