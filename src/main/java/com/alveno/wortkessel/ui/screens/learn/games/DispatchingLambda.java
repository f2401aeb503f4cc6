/*
 * Forwards a one-argument call to one of three handlers, chosen by the variant given at
 * construction, and passes first and second along with that argument.
 */
package com.alveno.wortkessel.ui.screens.learn.games;

import s2.i2_2;

import w1.m_2;

import ia.c_2;

import app.dispatch.q1_2;

import java.util.List;

public final class DispatchingLambda implements c_2 {
    // Selects which handler this lambda forwards to.
    public final int variant;
    public final Object first;
    public final Object second;

    /**
     * The caller must pair variant with matching values: 0 expects i2_2 and m_2, 1 expects p1.p_2
     * and a List, and any other value expects two q1_2. A mismatch fails at the cast in invoke,
     * not here.
     */
    public DispatchingLambda(Object first, Object second, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        Object result;
        switch (this.variant) {
            case 0:
                result = TypeWordKt$TypeWord$2$1$1.dismissKeyboardOnTap((i2_2) this.first, (m_2) this.second, (x1.b_2) obj);
                break;
            case 1:
                result = LetterPuzzleKt.placedCharacterAt((p1.p_2) this.first, (List) this.second, (Integer) obj);
                break;
            default:
                result = TypeWordKt.onInputChanged((q1_2) this.first, (q1_2) this.second, (String) obj);
                break;
        }
        return result;
    }
}
