/*
 * One class serves two composable lambdas: the constructor overload used fixes the type field, and
 * invoke routes the captured values to either the onboarding character renderer or the
 * motion-driven common renderer. Both overloads fill the same fields.
 */
package com.alveno.wortkessel.ui.screens.onboarding;

import com.alveno.wortkessel.ui.components.KesselMotion;

import r1.o_2;

/**
 * Composable lambda for the onboarding character or a motion-driven common element.
 */
public final class OnboardingContentLambda implements ia.e_2 {

    public final int type;
    /**
     * Typed as Enum so it can hold either a CharacterEmotion or a KesselMotion. invoke casts it
     * back by type, which works because each constructor sets type to match what it stores here.
     */
    public final Enum variant;
    public final float emotion;
    public final o_2 exaggeration;
    public final int modifier;
    public final int defaults;

    /**
     * Sets type to 0 regardless of its last argument. That argument, named type, is kept in
     * defaults and forwarded to the renderer.
     */
    public OnboardingContentLambda(final CharacterEmotion characterEmotion, final float emotion, final o_2 exaggeration, final int modifier, final int type) {
        this.type = 0;
        this.variant = characterEmotion;
        this.emotion = emotion;
        this.exaggeration = exaggeration;
        this.modifier = modifier;
        this.defaults = type;
    }

    /**
     * Sets type to 1, which invoke handles like any non-zero value by calling
     * recomposeMotionContent.
     */
    public OnboardingContentLambda(final o_2 exaggeration, final float emotion, final KesselMotion kesselMotion, final int modifier, final int type) {
        this.type = 1;
        this.exaggeration = exaggeration;
        this.emotion = emotion;
        this.variant = kesselMotion;
        this.modifier = modifier;
        this.defaults = type;
    }

    @Override
    public final Object invoke(final Object invokeOnboardingCharacter, final Object changed) {
        switch (this.type) {
            default: {
                final KesselMotion kesselMotion = (KesselMotion) this.variant;
                final b1.o_2 $composer = (b1.o_2) invokeOnboardingCharacter;
                return OnboardingCommonKt.recomposeMotionContent(this.exaggeration, this.emotion, kesselMotion, this.modifier, this.defaults, $composer, (int) changed);
            }
            case 0: {
                final CharacterEmotion characterEmotion = (CharacterEmotion) this.variant;
                final b1.o_2 $composer = (b1.o_2) invokeOnboardingCharacter;
                return OnboardingCharacterKt.invokeOnboardingCharacter(characterEmotion, this.emotion, this.exaggeration, this.modifier, this.defaults, $composer, (int) changed);
            }
        }
    }
}
