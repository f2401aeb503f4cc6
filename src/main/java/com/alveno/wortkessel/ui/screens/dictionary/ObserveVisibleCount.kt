/*
 * Streams the last visible row index of a lazy list into VisibleCountUpdater, which may raise the
 * rendered word count as the user scrolls.
 */
package com.alveno.wortkessel.ui.screens.dictionary

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.alveno.wortkessel.core.model.Word

internal suspend fun observeVisibleCount(
    listState: LazyListState,
    dictionaryWords: List<Word>,
    filteredWords: State<List<Word>?>,
    visibleCount: MutableIntState
) {
    // With no visible items the flow emits 0.
    snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
        .collect(VisibleCountUpdater(dictionaryWords, filteredWords, visibleCount))
}
