/*
 * Renders one row of a lazy word list. It picks the word by index and looks up its progress. It
 * then wires a WordRow to the shared expanded, selected and progress state. Click handlers are
 * small callable classes kept with remember, so they keep their identity across recompositions.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.AppSettings
import com.alveno.wortkessel.core.model.UserWordProgress
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.components.WkSeparator
import com.alveno.wortkessel.ui.components.WordRow
import com.alveno.wortkessel.ui.theme.WortkesselColors
import kotlinx.coroutines.CoroutineScope

class WordListItemContent(
    private val items: List<Word>,
    private val container: AppContainer,
    private val settings: State<AppSettings>,
    private val progressById: MutableState<Map<String, UserWordProgress>>,
    private val expandedId: MutableState<String?>,
    private val selectedIds: MutableState<List<String>>,
    private val colors: WortkesselColors,
    private val scope: CoroutineScope,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val word = items[index]
        // A separator is drawn before every row except the first, so none leads or trails the
        // list.
        if (index > 0) WkSeparator()
        val progress = progressById.value[word.id]
        // Words without progress count as zero review cycles, and WordRowTrailing then hides its
        // badge.
        val cycles = progress?.reviewCycles ?: 0
        // The toggle is keyed on word, so a reused slot that shows another word gets a fresh
        // toggle. The select toggle has no key, so the slot keeps the first selectedIds it saw.
        WordRow(
            word = word,
            onExpandClick = remember(word) { WordExpandToggle(word, expandedId) },
            highlighted = false,
            leading = { WordSelectionSquareContent(word, selectedIds)() },
            onSelectClick = remember { WordSelectToggle(selectedIds) },
            trailing = { with(WordRowTrailing(cycles, colors, word, scope, container, selectedIds)) { invoke() } },
            onPlayAudio = remember(container, word, settings) { PlayFullWordAudioAction(container, word, settings) },
            expanded = expandedId.value == word.id,
            details = { WordExpandedDetailsContent(word, progress)() },
        )
    }
}
