/*
 * Two-argument composable lambda storing an untyped payload, an int and a type code. On invoke it
 * passes the payload, the int, the composer and the changed flags to one of six screen functions.
 * Codes 0 to 4 cast the payload to b0_2, and any other code casts it to TutorialEmotion.
 */
package com.alveno.wortkessel.ui.screens.onboarding;

import app.dispatch.o_2;

import p5.b0_2;

/**
 * Composable lambda dispatching to the onboarding finish, tutorial and welcome screens.
 */
public final class OnboardingScreenLambda implements ia.e_2 {

    public final Object alpha;
    public final int type;
    public final int card;

    /**
     * The first argument, named n, is stored in card and forwarded as the second parameter to
     * every target. The second argument picks the branch.
     */
    public OnboardingScreenLambda(final int n, final int type, final Object alpha) {
        this.type = type;
        this.alpha = alpha;
        this.card = n;
    }

    @Override
    public final Object invoke(final Object composerArg, final Object changedArg) {
        final int type = this.type;
        // Codes 0, 1 and 2 go to the three finish-screen recomposers, 3 goes to the tutorial
        // screen and 4 to the welcome screen. Code 5 or -1 reaches the default, which needs a
        // TutorialEmotion payload or the cast throws.
        switch (type) {
            case 0: {
                final o_2 $composer = (o_2) composerArg;
                return OnboardingFinishScreensKt.recomposeFirstFinishScreen((b0_2) this.alpha, this.card, $composer, (int) changedArg);
            }
            case 1: {
                final o_2 $composer = (o_2) composerArg;
                return OnboardingFinishScreensKt.recomposeSecondFinishScreen((b0_2) this.alpha, this.card, $composer, (int) changedArg);
            }
            case 2: {
                final o_2 $composer = (o_2) composerArg;
                return OnboardingFinishScreensKt.recomposeThirdFinishScreen((b0_2) this.alpha, this.card, $composer, (int) changedArg);
            }
            case 3: {
                final o_2 $composer = (o_2) composerArg;
                return OnboardingTutorialScreenKt.recomposeTutorialScreen((b0_2) this.alpha, this.card, $composer, (int) changedArg);
            }
            case 4: {
                final o_2 $composer = (o_2) composerArg;
                return OnboardingWelcomeScreenKt.recomposeWelcomeScreen((b0_2) this.alpha, this.card, $composer, (int) changedArg);
            }
            default: {
                final o_2 $composer = (o_2) composerArg;
                return OnboardingTutorialScreenKt.recomposeTutorialEmotion((TutorialEmotion) this.alpha, this.card, $composer, (int) changedArg);
            }
        }
    }
}
