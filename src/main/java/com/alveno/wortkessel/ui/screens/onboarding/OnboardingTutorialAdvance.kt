/*
 * Animates the pager one page forward from its current page and suspends until the scroll
 * finishes.
 */
package com.alveno.wortkessel.ui.screens.onboarding

import androidx.compose.foundation.pager.PagerState

internal suspend fun advanceTutorialPage(pagerState: PagerState) {
    pagerState.animateScrollToPage(pagerState.currentPage + 1)
}
