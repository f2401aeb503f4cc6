/*
 * Two-argument composable callback that binds a q1_2 state and the theme colors. On invoke it
 * renders a German input, a translation input or test-runner dialog buttons, depending on kind.
 */
package com.alveno.wortkessel.ui.screens.dictionary;

import app.dispatch.o_2;
import app.dispatch.q1_2;

import com.alveno.wortkessel.ui.screens.tests.TestRunnerScreenKt;
import com.alveno.wortkessel.ui.theme.WortkesselColors;

import ia.e_2;

public final class DictionaryThemeLambda implements e_2 {
    public final int kind;
    public final q1_2 state;
    public final WortkesselColors colors;

    /**
     * This two-argument constructor always selects kind 2, the dialog buttons.
     */
    public DictionaryThemeLambda(q1_2 state, WortkesselColors colors) {
        kind = 2;
        this.state = state;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Casting and unboxing happen before the switch, so every kind requires an o_2 composer
        // and a non-null Integer.
        o_2 composerValue = (o_2)composer;
        int intValue = (Integer)changed;
        switch (kind) {
            case 0:
                return WordEditorDialogKt.germanInput(state, colors, composerValue, intValue);
            case 1:
                return WordEditorDialogKt.translationInput(state, colors, composerValue, intValue);
            default:
                return TestRunnerScreenKt.dialogButtons(state, colors, composerValue, intValue);
        }
    }

    public DictionaryThemeLambda(WortkesselColors colors, q1_2 state, int kind) {
        this.kind = kind;
        this.colors = colors;
        this.state = state;
    }
}
