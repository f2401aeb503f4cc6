/*
 * Renders each pager page from its TUTORIAL_SLIDES entry and index, so the page count must not
 * exceed the slide list.
 */
package com.alveno.wortkessel.ui.screens.onboarding

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable

internal val tutorialPageContent: @Composable PagerScope.(Int) -> Unit = { page ->
    TutorialSlideContent(TUTORIAL_SLIDES[page], page)
}
