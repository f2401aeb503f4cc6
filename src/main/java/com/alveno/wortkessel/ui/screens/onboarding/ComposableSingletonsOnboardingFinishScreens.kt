/*
 * Supplies the success-screen body as a composable lambda held in a top-level val, so the same
 * lambda instance is reused.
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
 * Stacks the mascot in its success motion over a translated title and text, pushed 26dp down,
 * title size 34.
 */
internal val onboardingSuccessContent: @Composable ColumnScope.() -> Unit = {
    OnboardingMascotHero(motion = KesselMotion.Success)
    OnboardingTitleBlock(
        tr(R.string.ui_auto_90f15da1290a),
        Modifier.padding(top = 26.dp),
        tr(R.string.ui_auto_9555a8efde34),
        titleSize = 34,
    )
}
