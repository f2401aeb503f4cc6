/*
 * Maps pager pages onto item indices for a looping card list. pagerState, baseOffset and itemCount
 * must be set first; until then currentIndex is 0 and scrolls are ignored.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import androidx.compose.foundation.pager.PagerState

class LoopingCardListState {
    internal var pagerState: PagerState? = null
    internal var baseOffset: Int = 0
    internal var itemCount: Int = 0

    val currentIndex: Int
        get() {
            val pager = pagerState ?: return 0
            if (itemCount <= 0) return 0
            // The double modulo keeps pages before baseOffset non-negative, so page 8, offset 10
            // and 3 items give index 1.
            return ((pager.currentPage - baseOffset) % itemCount + itemCount) % itemCount
        }

    suspend fun scrollToIndex(index: Int, animate: Boolean = false) {
        val pager = pagerState ?: return
        if (itemCount <= 0) return
        val target = baseOffset + index.coerceIn(0, itemCount - 1)
        if (animate) pager.animateScrollToPage(target) else pager.scrollToPage(target)
    }
}
