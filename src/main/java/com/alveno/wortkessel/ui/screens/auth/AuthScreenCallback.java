/*
 * Captures everything a password field's submit handler needs, and forwards it together with the
 * single invoke argument (cast to r0_2) to the login or the reset-password handler. The nine
 * constructor values stay fixed for the life of the object, while the argument changes per call.
 */
package com.alveno.wortkessel.ui.screens.auth;

import app.dispatch.q1_2;

import com.alveno.wortkessel.data.AuthRepository;

import k0.r0_2;

public final class AuthScreenCallback implements ia.c_2 {
    public final int variant;
    public final boolean enabled;
    public final ua.u_2 scope;
    public final q1_2 stateA;
    public final q1_2 stateB;
    public final AuthRepository repository;
    /**
     * Variant 0 expects an ia.a_2 here and variant 1 expects a String. The cast happens in invoke,
     * so a mismatched payload fails only when the callback fires, not at construction.
     */
    public final Object payload;
    public final q1_2 stateC;
    public final q1_2 stateD;
    public AuthScreenCallback(boolean enabled, ua.u_2 coroutineScope, q1_2 mutableState, q1_2 mutableState2, AuthRepository authRepository, Object payload, q1_2 mutableState3, q1_2 mutableState4, int variant) {
        this.variant = variant;
        this.enabled = enabled;
        this.scope = coroutineScope;
        this.stateA = mutableState;
        this.stateB = mutableState2;
        this.repository = authRepository;
        this.payload = payload;
        this.stateC = mutableState3;
        this.stateD = mutableState4;
    }

    @Override // ia.c_2
    public final Object invoke(Object obj) {
        // Variant 0 goes to LoginScreenKt.onPasswordImeAction; any other value goes to
        // ResetPasswordScreenKt.onPasswordKeyboardSubmit.
        switch (this.variant) {
            case 0:
                return LoginScreenKt.onPasswordImeAction(this.enabled, this.scope, this.stateA, this.stateB, this.repository, (ia.a_2) this.payload, this.stateC, this.stateD, (r0_2) obj);
            default:
                return ResetPasswordScreenKt.onPasswordKeyboardSubmit(this.enabled, this.scope, this.stateA, this.stateB, this.repository, (String) this.payload, this.stateC, this.stateD, (r0_2) obj);
        }
    }
}
