/*
 * Supplies the welcome-screen body as a top-level composable lambda, which OnboardingWelcomeScreen
 * passes into its scaffold.
 */
package com.alveno.wortkessel.ui.screens.onboarding

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.ui.components.KesselMotion

/**
 * Uses the same layout as the success content but with the hello motion, and the text under the
 * title joins two translated strings with no separator added here.
 */
internal val welcomeContent: @Composable ColumnScope.() -> Unit = {
    OnboardingMascotHero(motion = KesselMotion.Hello)
    OnboardingTitleBlock(
        tr(R.string.ui_auto_2001260085cf),
        Modifier.padding(top = 26.dp),
        tr(R.string.ui_auto_921b95ccc06c) + tr(R.string.ui_auto_b16b996c0e52),
        titleSize = 34,
    )
}
