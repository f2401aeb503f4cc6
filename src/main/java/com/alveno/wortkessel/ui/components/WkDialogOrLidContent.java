/*
 * Captures the arguments of a container call: an a_2 state, a modifier, an enabled flag, an inner
 * ia.f_2 content and two ints. On a two-argument invoke it replays them to
 * WkDialogKt.invokeDialogContainer when variant is 0, or to LidScreenKt.invokeLidContainer
 * otherwise.
 */
package com.alveno.wortkessel.ui.components;

import ia.a_2;
import ia.e_2;

import com.alveno.wortkessel.ui.screens.lid.LidScreenKt;

public final class WkDialogOrLidContent implements e_2 {

    // Selects which composable invoke() calls.
    public final int variant;
    public final a_2 state;
    public final r1.o_2 modifier;
    public final boolean enabled;
    /**
     * Handed through to the chosen container unchanged; this class never calls it itself.
     */
    public final ia.f_2 contentLambda;
    public final int indexA;
    public final int indexB;

    public WkDialogOrLidContent(a_2 state, r1.o_2 modifier, boolean enabled, ia.f_2 contentLambda, int indexA, int indexB, int variant) {
        this.variant = variant;
        this.state = state;
        this.modifier = modifier;
        this.enabled = enabled;
        this.contentLambda = contentLambda;
        this.indexA = indexA;
        this.indexB = indexB;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (variant) {
            case 0:
                return WkDialogKt.invokeDialogContainer(state, modifier, enabled, contentLambda, indexA, indexB, (b1.o_2) composer, (Integer) changed);
            default:
                return LidScreenKt.invokeLidContainer(state, modifier, enabled, contentLambda, indexA, indexB, (b1.o_2) composer, (Integer) changed);
        }
    }
}
