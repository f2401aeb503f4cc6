/*
 * Captures the auth repository, API client, navigation handle, a set of per-field state holders
 * and three callbacks, then on each invoke hands all of them, plus the three call-time arguments,
 * to LoginScreenKt.LoginScreenContent. The class holds no logic of its own. Every field is final
 * and set once in the constructor, so the same captured values are used on every call.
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

public final class LoginScreenLambda implements f_2 {
    public final AuthRepository authRepository;
    public final ApiClient apiClient;
    public final boolean enabled;
    public final u_2 navController;
    public final q1_2 emailState;
    public final a_2 onSubmit;
    public final q1_2 passwordState;
    public final q3_2 errorStates;
    public final q3_2 messages;
    public final q1_2 focusState;
    public final q1_2 visibilityState;
    public final m_2 eventHandler;
    public final q1_2 loadingState;
    public final a_2 onSuccess;
    public final a_2 onBack;

    /**
     * Callers must pass values in exactly this sequence, because many parameters share a type and
     * a swap would still compile. emailState, passwordState, focusState, visibilityState and
     * loadingState are all q1_2. errorStates and messages also arrive typed q1_2 but are stored in
     * q3_2 fields.
     */
    public LoginScreenLambda(AuthRepository authRepository, ApiClient apiClient, boolean enabled, u_2 navController, q1_2 emailState, a_2 onSubmit, q1_2 passwordState, q1_2 errorStates, q1_2 messages, q1_2 focusState, q1_2 visibilityState, m_2 eventHandler, q1_2 loadingState, a_2 onSuccess, a_2 onBack) {
        this.authRepository = authRepository;
        this.apiClient = apiClient;
        this.enabled = enabled;
        this.navController = navController;
        this.emailState = emailState;
        this.onSubmit = onSubmit;
        this.passwordState = passwordState;
        this.errorStates = errorStates;
        this.messages = messages;
        this.focusState = focusState;
        this.visibilityState = visibilityState;
        this.eventHandler = eventHandler;
        this.loadingState = loadingState;
        this.onSuccess = onSuccess;
        this.onBack = onBack;
    }

    @Override
    public final Object invoke(Object $this$WortkesselCard, Object composer, Object $changed) {
        // Casts the first argument to z_2 and the second to b1.o_2, and unboxes the third from
        // Integer. A wrong type throws ClassCastException and a null third argument throws
        // NullPointerException before LoginScreenContent runs. Its return value is passed back
        // unchanged.
        return LoginScreenKt.LoginScreenContent(this.authRepository, this.apiClient, this.enabled, this.navController, this.emailState, this.onSubmit, this.passwordState, this.errorStates, this.messages, this.focusState, this.visibilityState, this.eventHandler, this.loadingState, this.onSuccess, this.onBack, (z_2)$this$WortkesselCard, (b1.o_2)composer, ((Integer)$changed).intValue());
    }
}
