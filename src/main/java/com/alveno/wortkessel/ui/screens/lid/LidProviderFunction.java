/*
 * Holds a callback and a state object and, when invoked with no arguments, forwards both to one of
 * two screen helpers chosen by the integer type fixed at construction. The helper's return value
 * becomes the result.
 */
package com.alveno.wortkessel.ui.screens.lid;

import app.dispatch.q1_2;

import com.alveno.wortkessel.ui.screens.tests.TestRunnerScreenKt;

/**
 * No-argument lambda that dispatches to the lid screen or the test runner screen.
 */
public final class LidProviderFunction implements ia.a_2 {

    public final q1_2 snackbarState;
    public final ia.a_2 dismiss;
    public final int type;

    public LidProviderFunction(final ia.a_2 dismiss, final q1_2 snackbarState, final int type) {
        this.type = type;
        this.dismiss = dismiss;
        this.snackbarState = snackbarState;
    }

    @Override
    public final Object invoke() {
        // Only 0 reaches LidScreenKt.confirmExit. Any other value, such as 1 or -1, falls to the
        // default and calls TestRunnerScreenKt.dismissAndExit, so an unexpected type never throws
        // here.
        switch (this.type) {
            default: {
                final ia.a_2 clock = this.dismiss;
                final q1_2 state = this.snackbarState;
                return TestRunnerScreenKt.dismissAndExit(clock, state);
            }
            case 0: {
                final ia.a_2 clock = this.dismiss;
                final q1_2 state = this.snackbarState;
                return LidScreenKt.confirmExit(clock, state);
            }
        }
    }
}
