/*
 * Stateless four-argument lambda that casts its scope, page index, composer and changed flags,
 * hands them to the shared tutorial page content factory and returns its result.
 */
package com.alveno.wortkessel.ui.screens.onboarding;

import app.dispatch.o_2;

import g0.v_2;

import ia.g_2;

/**
 * Composable lambda for a page of the onboarding tutorial.
 */
public final class OnboardingTutorialComposable implements g_2 {

    @Override
    public final Object invoke(final Object scope, final Object page, final Object composer, final Object changed) {
        return ComposableSingletons$OnboardingTutorialScreenKt.createTutorialPageContent((v_2) scope, (int) page, (o_2) composer, (int) changed);
    }
}
