/*
 * Holds the inputs for the social auth buttons. When invoked with a composer and change flags, it
 * forwards them to one of two SocialAuthButtonsKt functions picked by $id. Both branches pass the
 * same nine arguments, so only the target function differs between variants.
 */
package com.alveno.wortkessel.ui.screens.auth;

import com.alveno.wortkessel.core.net.ApiClient;
import com.alveno.wortkessel.data.AuthRepository;

import ia.c_2;
import ia.e_2;

public final class SocialAuthDispatchLambda implements e_2 {
    // Selects which composable this lambda forwards to.
    public final int $id;
    public final AuthRepository authRepository;
    public final ApiClient apiClient;
    public final int changedBits;
    public final boolean enabled;
    public final c_2 callbacks;
    /**
     * Filled from the constructor's modifier parameter; the names differ but the field holds
     * exactly that value.
     */
    public final r1.o_2 imageSource;
    /**
     * A second, separately stored int passed right after changedBits. Both are plain ints, so
     * swapping them at construction would still compile.
     */
    public final int flags;

    /**
     * variant 0 selects recomposeSocialAuthButtons, and any other value selects
     * recomposeSocialAuthButtonsAgain.
     */
    public SocialAuthDispatchLambda(AuthRepository authRepository, ApiClient apiClient, boolean enabled, c_2 callbacks, r1.o_2 modifier, int changedBits, int flags, int variant) {
        this.$id = variant;
        this.authRepository = authRepository;
        this.apiClient = apiClient;
        this.enabled = enabled;
        this.callbacks = callbacks;
        this.imageSource = modifier;
        this.changedBits = changedBits;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.$id) {
            case 0: {
                b1.o_2 currentComposer = (b1.o_2)composer;
                int changedFlags = ((Integer)changed).intValue();
                return SocialAuthButtonsKt.recomposeSocialAuthButtons(this.authRepository, this.apiClient, this.enabled, this.callbacks, this.imageSource, this.changedBits, this.flags, currentComposer, changedFlags);
            }
            // Covers every $id except 0.
            default: {
                b1.o_2 currentComposer = (b1.o_2)composer;
                int changedFlags = ((Integer)changed).intValue();
                return SocialAuthButtonsKt.recomposeSocialAuthButtonsAgain(this.authRepository, this.apiClient, this.enabled, this.callbacks, this.imageSource, this.changedBits, this.flags, currentComposer, changedFlags);
            }
        }
    }
}
