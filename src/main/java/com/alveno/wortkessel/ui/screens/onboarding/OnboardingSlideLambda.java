/*
 * Two-argument composable lambda carrying untyped content plus two ints. By type code it
 * recomposes either a tutorial slide or a common element, using the composer and changed flags
 * that invoke receives.
 */
package com.alveno.wortkessel.ui.screens.onboarding;

import app.dispatch.o_2;

/**
 * Composable lambda for a tutorial slide or a common onboarding element.
 */
public final class OnboardingSlideLambda implements ia.e_2 {

    public final int fillDp;
    public final int type;
    public final int color;
    public final Object content;

    public OnboardingSlideLambda(final Object content, final int fillDp, final int color, final int type) {
        this.type = type;
        this.content = content;
        this.fillDp = fillDp;
        this.color = color;
    }

    @Override
    public final Object invoke(final Object invokeOnboardingCharacter, final Object changed) {
        // Type 0 casts content to TutorialSlide, and every other type casts it to r1.o_2. The
        // content given to the constructor must therefore match the type code, or invoke throws
        // ClassCastException.
        switch (this.type) {
            default: {
                final o_2 $composer = (o_2) invokeOnboardingCharacter;
                return OnboardingCommonKt.recomposeWithModifier((r1.o_2) this.content, this.fillDp, this.color, $composer, (int) changed);
            }
            case 0: {
                final o_2 $composer = (o_2) invokeOnboardingCharacter;
                return OnboardingTutorialScreenKt.recomposeTutorialSlide((TutorialSlide) this.content, this.fillDp, this.color, $composer, (int) changed);
            }
        }
    }
}
