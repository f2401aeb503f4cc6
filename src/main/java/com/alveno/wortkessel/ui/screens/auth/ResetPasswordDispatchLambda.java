/*
 * Stores a title, auth repository, network monitor, action callback and change bits. On invoke it
 * passes them, with the composer and unboxed change flags, to one of two ResetPasswordScreenKt
 * functions chosen by $id. Both branches receive identical arguments, so only the target differs.
 */
package com.alveno.wortkessel.ui.screens.auth;

import com.alveno.wortkessel.data.AuthRepository;
import com.alveno.wortkessel.data.NetworkMonitor;

import ia.a_2;
import ia.e_2;

public final class ResetPasswordDispatchLambda implements e_2 {
    // Selects which composable this lambda forwards to.
    public final int $id;
    public final AuthRepository authRepository;
    public final NetworkMonitor networkMonitor;
    public final a_2 onAction;
    public final String title;
    /**
     * Fixed at construction and passed through as its own argument, separate from the per-call
     * flags that invoke receives.
     */
    public final int changedBits;

    /**
     * variant becomes $id. 0 routes to recomposeResetPasswordScreen, and every other value,
     * negative ones included, routes to recomposeResetPasswordScreenAgain.
     */
    public ResetPasswordDispatchLambda(String title, AuthRepository authRepository, NetworkMonitor networkMonitor, a_2 onAction, int changedBits, int variant) {
        this.$id = variant;
        this.title = title;
        this.authRepository = authRepository;
        this.networkMonitor = networkMonitor;
        this.onAction = onAction;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.$id) {
            case 0: {
                b1.o_2 currentComposer = (b1.o_2)composer;
                int changedFlags = ((Integer)changed).intValue();
                return ResetPasswordScreenKt.recomposeResetPasswordScreen(this.title, this.authRepository, this.networkMonitor, this.onAction, this.changedBits, currentComposer, changedFlags);
            }
            // Reached for any $id other than 0, for example 1 or -1.
            default: {
                b1.o_2 currentComposer = (b1.o_2)composer;
                int changedFlags = ((Integer)changed).intValue();
                return ResetPasswordScreenKt.recomposeResetPasswordScreenAgain(this.title, this.authRepository, this.networkMonitor, this.onAction, this.changedBits, currentComposer, changedFlags);
            }
        }
    }
}
