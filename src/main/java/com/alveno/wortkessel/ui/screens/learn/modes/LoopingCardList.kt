/*
 * A horizontal card pager that, when it has more than one item and no end card, puts a clone of
 * the last item before the first page and a clone of the first item after the last page. When the
 * pager settles on one of these clones, it jumps to the matching real page. With an end card, it
 * adds one closing page instead. On each composition the pager, item count and offset are written
 * into the passed LoopingCardListState. The current page is mapped to an item index and reported
 * through onIndexChange.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.ui.components.KesselMascot
import com.alveno.wortkessel.ui.components.KesselMotion
import com.alveno.wortkessel.ui.components.StudioPrimaryButton
import com.alveno.wortkessel.ui.components.StudioSecondaryButton
import com.alveno.wortkessel.ui.components.WkIcons
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import androidx.compose.ui.text.font.FontWeight
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Horizontal card pager that wraps around endlessly when it holds more than one
 * item and shows no end card.
 *
 * Raw pager pages are looped by jumping onto the opposite clone once the pager
 * settles on one of the two clone pages.
 */
@Composable
fun <T> LoopingCardList(
    items: List<T>,
    keyExtractor: (T) -> String,
    onIndexChange: (Int) -> Unit,
    modifier: Modifier = Modifier,
    state: LoopingCardListState = rememberLoopingCardListState(),
    showsEndCard: Boolean = false,
    onFinish: (() -> Unit)? = null,
    pageContent: @Composable (T) -> Unit,
) {
    // Looping needs at least two items, so an empty or single-item list gets plain pages.
    val loop = !showsEndCard && items.size > 1
    val baseOffset = if (loop) 1 else 0
    // For example, 3 looping items give 5 raw pages: a clone of item 2, then items 0, 1 and 2,
    // then a clone of item 0. With an end card, 3 items give 4 pages, and the last is the end
    // card.
    val pageCount = when {
        loop -> items.size + 2
        showsEndCard && items.isNotEmpty() -> items.size + 1
        else -> items.size
    }

    // When looping, the pager starts on raw page 1 so the first real item shows instead of the
    // leading clone.
    val pagerState = rememberPagerState(initialPage = baseOffset, pageCount = { pageCount })

    state.pagerState = pagerState
    state.itemCount = items.size
    state.baseOffset = baseOffset

    // Lets the long-running effects below call the newest callback without restarting.
    val currentOnIndexChange by rememberUpdatedState(onIndexChange)

    LaunchedEffect(pagerState, items.size, showsEndCard) {
        if (items.isNotEmpty()) {
            snapshotFlow { pagerState.currentPage }.distinctUntilChanged().collect { rawPage ->
                val logical = when {
                    // Reports items.size, one past the last item index, while the end card is
                    // shown.
                    showsEndCard && rawPage >= items.size -> items.size
                    // For example, with 3 items, raw page 4 maps to (4-1).mod(3) = 0 and raw page
                    // 0 maps to (-1).mod(3) = 2, so each clone reports the item it copies.
                    loop -> ((rawPage - baseOffset).mod(items.size))
                    else -> rawPage % items.size
                }
                currentOnIndexChange(logical)
            }
        }
    }

    if (loop) {
        LaunchedEffect(pagerState, items.size) {
            // The settled page changes only once a swipe comes to rest, so the jump never cuts
            // into a drag; the collected value is a raw page number.
            snapshotFlow { pagerState.settledPage }.collect { logicalIndex ->
                when {
                    // The trailing clone, raw page items.size + 1, jumps without animation to raw
                    // page 1, which holds the same item.
                    logicalIndex >= items.size + 1 -> {
                        pagerState.scrollToPage(1)
                        currentOnIndexChange(0)
                    }
                    // The leading clone, raw page 0, jumps to raw page items.size, the real last
                    // item.
                    logicalIndex <= 0 -> {
                        pagerState.scrollToPage(items.size)
                        currentOnIndexChange(items.size - 1)
                    }
                }
            }
        }
    }

    // Keep the current page inside the pager when the list shrinks.
    LaunchedEffect(items.size) {
        // Compares against the page count from this composition; the jump target is the last real
        // item, shifted by the leading clone when looping.
        if (items.isNotEmpty() && pagerState.currentPage >= pageCount) {
            pagerState.scrollToPage(items.size - 1 + baseOffset)
        }
    }

    // Button clicks run outside any coroutine, so the restart scroll is launched in this scope.
    val scope = rememberCoroutineScope()

    HorizontalPager(
        state = pagerState,
        modifier = modifier.fillMaxSize(),
        beyondViewportPageCount = 1,
        key = { page ->
            when {
                showsEndCard && page >= items.size -> "__end-card__"
                // Pager keys must be unique, so each clone gets a suffix that keeps it apart from
                // the real page of the same item.
                loop && page == 0 -> keyExtractor(items.last()) + "-loop-end"
                loop && page >= items.size + 1 -> keyExtractor(items[0]) + "-loop-start"
                loop -> keyExtractor(items[page - 1])
                else -> keyExtractor(items[page % items.size.coerceAtLeast(1)])
            }
        },
    ) { page ->
        when {
            showsEndCard && page >= items.size -> {
                // Restart goes to page 0, which is the first item because an end card rules out
                // the leading clone.
                LoopingEndCard(
                    onRestart = { scope.launch { pagerState.scrollToPage(0) } },
                    onFinish = onFinish,
                )
            }
            items.isNotEmpty() -> {
                // Uses the same mapping as the index reporting, so each clone page renders the
                // item it copies.
                val realIndex = if (loop) {
                    ((page - 1).mod(items.size))
                } else {
                    page % items.size
                }
                pageContent(items[realIndex])
            }
        }
    }
}

/**
 * Centers a mascot and a title; with an onFinish callback, finishing is the primary button and
 * restarting the secondary one, and without it restarting becomes the primary button.
 */
@Composable
private fun LoopingEndCard(
    onRestart: () -> Unit,
    onFinish: (() -> Unit)?,
) {
    val colors = WortkesselTheme.colors
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 28.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        KesselMascot(
            size = 150.dp,
            motion = KesselMotion.Cards,
        )
        Text(
            tr(R.string.ui_auto_00ddf551d4e7),
            modifier = Modifier.padding(top = 16.dp),
            color = colors.foreground,
            textAlign = TextAlign.Center,
            style = appFont(size = 24, weight = FontWeight.ExtraBold),
        )
        if (onFinish != null) {
            StudioPrimaryButton(
                text = tr(R.string.ui_auto_ef05d57959cf),
                onClick = onFinish,
                modifier = Modifier.padding(top = 22.dp),
            )
            StudioSecondaryButton(
                text = tr(R.string.ui_auto_5f07fb930701),
                onClick = onRestart,
                modifier = Modifier.padding(top = 10.dp),
                leadingIcon = WkIcons.RefreshCw,
            )
        } else {
            StudioPrimaryButton(
                text = tr(R.string.ui_auto_5f07fb930701),
                onClick = onRestart,
                modifier = Modifier.padding(top = 22.dp),
                icon = WkIcons.RefreshCw,
            )
        }
    }
}

/**
 * remember keeps one state object per call site across recompositions.
 */
@Composable
fun rememberLoopingCardListState(): LoopingCardListState = remember { LoopingCardListState() }
