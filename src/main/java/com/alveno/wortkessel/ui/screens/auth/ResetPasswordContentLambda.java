/*
 * Holds the state and callbacks for the reset-password content and forwards them, with the three
 * call-time arguments, to ResetPasswordScreenKt.resetPasswordScreenContent on each invoke. Fields
 * are final and fixed by the constructor, so repeated calls reuse the same captured objects.
 */
package com.alveno.wortkessel.ui.screens.auth;

import app.dispatch.q1_2;
import app.dispatch.q3_2;

import c0.z_2;

import com.alveno.wortkessel.data.AuthRepository;

import ia.a_2;
import ia.f_2;

import ua.u_2;

import w1.m_2;

public final class ResetPasswordContentLambda implements f_2 {
    public final boolean loading;
    public final AuthRepository authRepository;
    public final q1_2 resultState;
    public final a_2 onSubmit;
    public final String email;
    public final q1_2 emailState;
    public final q3_2 errorStates;
    public final q1_2 passwordState;
    public final m_2 eventHandler;
    public final q1_2 focusState;
    public final q1_2 visibilityState;
    public final boolean enabled;
    public final u_2 navController;

    /**
     * Parameter order differs from the field declaration order but matches
     * resetPasswordScreenContent's argument order exactly. A misordered call still compiles,
     * because loading and enabled are both boolean and the q1_2 holders share a type.
     */
    public ResetPasswordContentLambda(a_2 onSubmit, boolean enabled, u_2 navController, AuthRepository authRepository, String email, q1_2 emailState, q1_2 errorStates, q1_2 passwordState, m_2 eventHandler, boolean loading, q1_2 visibilityState, q1_2 focusState, q1_2 resultState) {
        this.onSubmit = onSubmit;
        this.enabled = enabled;
        this.navController = navController;
        this.authRepository = authRepository;
        this.email = email;
        this.emailState = emailState;
        this.errorStates = errorStates;
        this.passwordState = passwordState;
        this.eventHandler = eventHandler;
        this.loading = loading;
        this.visibilityState = visibilityState;
        this.focusState = focusState;
        this.resultState = resultState;
    }

    @Override
    public final Object invoke(Object $this$WortkesselCard, Object composer, Object $changed) {
        // Casts the scope to z_2 and the composer to b1.o_2, and unboxes the changed Integer. A
        // null changed value fails with NullPointerException before the content function is
        // reached.
        return ResetPasswordScreenKt.resetPasswordScreenContent(this.onSubmit, this.enabled, this.navController, this.authRepository, this.email, this.emailState, this.errorStates, this.passwordState, this.eventHandler, this.loading, this.visibilityState, this.focusState, this.resultState, (z_2)$this$WortkesselCard, (b1.o_2)composer, ((Integer)$changed).intValue());
    }
}
