/*
 * Three-argument composable lambda whose stored state picks between the finish-screen and
 * welcome-screen content factories. On invoke it casts its arguments to a scope, a composer and an
 * int and returns the factory's result.
 */
package com.alveno.wortkessel.ui.screens.onboarding;

import app.dispatch.o_2;

import c0.z_2;

/**
 * Composable lambda dispatching to the finish or welcome screen singletons.
 */
public final class OnboardingComposableLambda implements ia.f_2 {

    public final int state;

    public OnboardingComposableLambda(final int state) {
        this.state = state;
    }

    @Override
    public final Object invoke(final Object DockIcons, final Object dockIcon, final Object dockTextIcon) {
        // State 0 selects the finish content, and every other value, including negative ones,
        // selects the welcome content.
        switch (this.state) {
            default: {
                final z_2 cardScope = (z_2) DockIcons;
                final o_2 $composer = (o_2) dockIcon;
                return ComposableSingletons$OnboardingWelcomeScreenKt.createWelcomeScreenContent(cardScope, $composer, (int) dockTextIcon);
            }
            case 0: {
                final z_2 cardScope = (z_2) DockIcons;
                final o_2 $composer = (o_2) dockIcon;
                return ComposableSingletons$OnboardingFinishScreensKt.createFinishScreenContent(cardScope, $composer, (int) dockTextIcon);
            }
        }
    }
}
