/*
 * Captures the state holders, callbacks, repository, API client and navigation handle for the
 * signup form. It forwards them unchanged, together with the three call-time arguments, to
 * SignupScreenKt.signupFormContent. Every field is final and set once, so each invoke reuses the
 * same captured objects.
 */
package com.alveno.wortkessel.ui.screens.auth;

import app.dispatch.q1_2;
import app.dispatch.q3_2;

import c0.z_2;

import com.alveno.wortkessel.core.net.ApiClient;
import com.alveno.wortkessel.data.AuthRepository;

import ia.a_2;
import ia.f_2;

import ua.u_2;

import w1.m_2;

public final class SignupScreenLambda implements f_2 {
    public final AuthRepository authRepository;
    public final ApiClient apiClient;
    public final boolean enabled;
    public final u_2 navController;
    public final q1_2 emailState;
    public final q1_2 passwordState;
    public final a_2 onSignup;
    public final a_2 onBack;
    public final q3_2 errorStates;
    public final q1_2 focusState;
    public final q1_2 visibilityState;
    public final m_2 eventHandler;
    public final q1_2 resultState;

    /**
     * Parameters come in exactly the order signupFormContent expects. errorStates arrives as q1_2
     * and is stored in a q3_2 field. Six parameters share the q1_2 type, so a misordered call
     * still compiles.
     */
    public SignupScreenLambda(AuthRepository authRepository, ApiClient apiClient, boolean enabled, u_2 navController, q1_2 emailState, q1_2 passwordState, a_2 onSignup, a_2 onBack, q1_2 errorStates, q1_2 focusState, q1_2 visibilityState, m_2 eventHandler, q1_2 resultState) {
        this.authRepository = authRepository;
        this.apiClient = apiClient;
        this.enabled = enabled;
        this.navController = navController;
        this.emailState = emailState;
        this.passwordState = passwordState;
        this.onSignup = onSignup;
        this.onBack = onBack;
        this.errorStates = errorStates;
        this.focusState = focusState;
        this.visibilityState = visibilityState;
        this.eventHandler = eventHandler;
        this.resultState = resultState;
    }

    @Override
    public final Object invoke(Object $this$WortkesselCard, Object composer, Object $changed) {
        // Casts the scope to z_2 and the composer to b1.o_2, and unboxes the changed Integer. A
        // null or wrongly typed argument throws before signupFormContent is reached; the
        // function's result is returned as is.
        return SignupScreenKt.signupFormContent(this.authRepository, this.apiClient, this.enabled, this.navController, this.emailState, this.passwordState, this.onSignup, this.onBack, this.errorStates, this.focusState, this.visibilityState, this.eventHandler, this.resultState, (z_2)$this$WortkesselCard, (b1.o_2)composer, ((Integer)$changed).intValue());
    }
}
