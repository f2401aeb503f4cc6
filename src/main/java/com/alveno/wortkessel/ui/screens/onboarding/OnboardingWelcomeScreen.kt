/*
 * Shows the welcome content in the onboarding scaffold with a single call-to-action button that
 * navigates to the onboarding/tutorial route.
 */
package com.alveno.wortkessel.ui.screens.onboarding

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr

@Composable
fun OnboardingWelcomeScreen(nav: NavController) {
    OnboardingScreenScaffold(
        {
            OnboardingCta(tr(R.string.ui_auto_4bf43dbdc5e2), { nav.navigate("onboarding/tutorial") })
        },
        welcomeContent,
    )
}
