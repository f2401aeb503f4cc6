/*
 * Three-argument composable lambda holding one b0_2 value. It passes that value, with the incoming
 * scope, composer and changed flags, to the finish or the welcome screen content, depending on its
 * type code.
 */
package com.alveno.wortkessel.ui.screens.onboarding;

import app.dispatch.o_2;

import c0.z_2;

import p5.b0_2;

/**
 * Composable content lambda for the finish or welcome screen.
 */
public final class OnboardingStateLambda implements ia.f_2 {

    public final b0_2 content;
    public final int type;

    public OnboardingStateLambda(final b0_2 onboardingCard, final int type) {
        this.type = type;
        this.content = onboardingCard;
    }

    @Override
    public final Object invoke(final Object onboardingCard, final Object composerArg, final Object changed) {
        final int type = this.type;
        // Type 0 selects finishScreenContent and any other value selects welcomeScreenContent.
        // Both branches cast the first argument to the z_2 scope and the third to an int.
        switch (type) {
            default: {
                final z_2 cardScope = (z_2) onboardingCard;
                final o_2 $composer = (o_2) composerArg;
                return OnboardingWelcomeScreenKt.welcomeScreenContent(this.content, cardScope, $composer, (int) changed);
            }
            case 0: {
                final z_2 cardScope = (z_2) onboardingCard;
                final o_2 $composer = (o_2) composerArg;
                return OnboardingFinishScreensKt.finishScreenContent(this.content, cardScope, $composer, (int) changed);
            }
        }
    }
}
