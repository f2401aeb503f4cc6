/*
 * Shows items in a horizontal pager that wraps around. With two or more items it pads the list
 * with edge copies and starts on page 1. One effect turns the current page into an item index for
 * onIndexChange. A second effect jumps from a settled copy page to the real page it stands for. An
 * optional controller's request scrolls to an index shifted by the same offset.
 */
package com.alveno.wortkessel.ui.screens.grammar

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier

@Composable
fun <T> LoopingCardPager(
    items: List<T>,
    itemKey: (T) -> String,
    onIndexChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
    controller: LoopingPagerController? = null,
    pageContent: @Composable (T) -> Unit,
) {
    val loop = items.size > 1
    // With more than one item, a copy of the last item is put in front and a copy of the first at the end
    val pages = remember(items) {
        if (loop) listOf(items.last()) + items + items.first() else items
    }
    val offset = if (loop) 1 else 0
    val state = rememberPagerState(initialPage = offset) { pages.size }

    LaunchedEffect(state, items.size) {
        snapshotFlow { state.currentPage }.collect { page ->
            if (items.isEmpty()) return@collect
            // Maps a padded page back to an item index; for example, with 3 items page 0 gives
            // ((0-1)%3+3)%3 = 2 and page 4 gives 0.
            val real = ((page - offset) % items.size + items.size) % items.size
            onIndexChange(real)
        }
    }

    // Once a copy page has settled, jump to the real page it stands for
    LaunchedEffect(state, items.size) {
        snapshotFlow { state.settledPage }.collect  { page ->
            if (!loop) return@collect
            when {
                // Page 0 holds the copy of the last item, whose real page is items.size; page
                // items.size+1 holds the copy of the first item, whose real page is 1.
                page <= 0 -> {
                    state.scrollToPage(items.size)
                    onIndexChange(items.size - 1)
                }

                page >= items.size + 1 -> {
                    state.scrollToPage(1)
                    onIndexChange(0)
                }
            }
        }
    }
    val r = controller?.request
    // A new request object, even for the same index, restarts the effect because its token
    // differs.
    LaunchedEffect(r) {
        r?.let {
            if (items.isNotEmpty())
                // Indices past the end land on the last item, shifted by the offset.
                state.scrollToPage(it.index.coerceAtMost(items.size - 1) + offset)
        }
    }

    HorizontalPager(
        state = state,
        modifier = modifier.fillMaxSize(),
        key = { page ->
            when {
                // Copy pages get suffixed keys because their items' plain keys are already used by
                // the real pages, and pager keys must be distinct.
                loop && page == 0 -> itemKey(items.last()) + "-loop-end"
                loop && page >= items.size + 1 -> itemKey(items.first()) + "-loop-start"
                else -> itemKey(pages[page])
            }
        },
    ) { page ->
        pageContent(pages[page])
    }
}
