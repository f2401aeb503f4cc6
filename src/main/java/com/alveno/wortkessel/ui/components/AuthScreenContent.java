/*
 * Wraps one of five static handlers from the search bar, login, reset-password and signup screens
 * behind a single one-argument invoke. The variant and the shared state are fixed at construction.
 * invoke casts its argument to k0.r0_2, passes it with state to the chosen handler and returns
 * whatever that handler returns.
 */
package com.alveno.wortkessel.ui.components;

import com.alveno.wortkessel.ui.screens.auth.LoginScreenKt;
import com.alveno.wortkessel.ui.screens.auth.ResetPasswordScreenKt;
import com.alveno.wortkessel.ui.screens.auth.SignupScreenKt;

import w1.m_2;

public final class AuthScreenContent implements ia.c_2 {

    // Selects which handler invoke() calls.
    public final int variant;
    /**
     * Passed unchanged as the first argument to every handler.
     */
    public final m_2 state;

    public AuthScreenContent(m_2 state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object invoke(Object actionScope) {
        // Variants 0 to 3 pick a handler directly. Any other value, including 4, 7 or -1, falls
        // through to focusNextFromEmail.
        switch (variant) {
            case 0:
                return SearchBarKt.clearFocusOnAction(state, (k0.r0_2) actionScope);
            case 1:
                return LoginScreenKt.onEmailImeAction(state, (k0.r0_2) actionScope);
            case 2:
                return ResetPasswordScreenKt.moveFocusOnImeAction(state, (k0.r0_2) actionScope);
            case 3:
                return SignupScreenKt.focusNextFromName(state, (k0.r0_2) actionScope);
            default:
                return SignupScreenKt.focusNextFromEmail(state, (k0.r0_2) actionScope);
        }
    }
}
