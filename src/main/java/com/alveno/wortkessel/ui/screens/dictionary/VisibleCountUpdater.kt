/*
 * Grows a paged render count for the unfiltered word list as the user nears its end, in steps of
 * 48 capped at the list size.
 */
package com.alveno.wortkessel.ui.screens.dictionary

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import com.alveno.wortkessel.core.model.Word
import kotlinx.coroutines.flow.FlowCollector

internal class VisibleCountUpdater(
    private val dictionaryWords: List<Word>,
    private val filteredWords: State<List<Word>?>,
    private val visibleCount: MutableIntState
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Paging is skipped whenever filteredWords holds a list.
        if (filteredWords.value != null) return
        val count = visibleCount.intValue.coerceAtMost(dictionaryWords.size)
        val lastVisibleIndex = value
        val remainingDistance = count - lastVisibleIndex
        // Render the next batch once the list is scrolled within 9 items of the rendered end.
        if (count >= dictionaryWords.size || remainingDistance > 9) return
        // Example: 1000 words, count 96, last visible 90 gives distance 6, not above 9, so count
        // becomes 144.
        visibleCount.intValue = (count + 48).coerceAtMost(dictionaryWords.size)
    }
}
