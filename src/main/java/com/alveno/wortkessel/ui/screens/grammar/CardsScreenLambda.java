/*
 * Adapts a three-argument call into the cardsContent function of either the Partizip or the
 * Rektion card screen, depending on variant. Its seven captured values go through unchanged, ahead
 * of the call's own three arguments, so this class only reshapes the call.
 */
package com.alveno.wortkessel.ui.screens.grammar;

import app.dispatch.o1_2;
import app.dispatch.q1_2;

import java.util.List;

public final class CardsScreenLambda implements ia.f_2 {

    public final int variant;
    public final List words;
    public final LoopingPagerController controller;
    public final boolean enabled;
    public final List list;
    public final o1_2 state;
    public final ia.c_2 action;
    public final q1_2 mutableState;

    public CardsScreenLambda(List words, LoopingPagerController controller, boolean enabled, List list, o1_2 state, ia.c_2 action, q1_2 mutableState, int variant) {
        this.variant = variant;
        this.words = words;
        this.controller = controller;
        this.enabled = enabled;
        this.list = list;
        this.state = state;
        this.action = action;
        this.mutableState = mutableState;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Variant 0 selects Partizip; every other value selects Rektion.
        switch (variant) {
            case 0:
                // Arguments arrive untyped: p1 and p2 are cast to c0.z_2 and b1.o_2, and p3 must
                // be a non-null Integer or the unboxing throws.
                return PartizipCardsScreenKt.cardsContent(words, controller, enabled, list, state, action, mutableState, (c0.z_2) p1, (b1.o_2) p2, ((Integer) p3).intValue());
            default:
                return RektionCardsScreenKt.cardsContent(words, controller, enabled, list, state, action, mutableState, (c0.z_2) p1, (b1.o_2) p2, ((Integer) p3).intValue());
        }
    }
}
