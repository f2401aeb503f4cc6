/*
 * Renders one row of a lazy word list for an index, taking the word from items and binding it to
 * shared Compose state. Clicking a row toggles expandedId, selection changes go through
 * setSelection with the new id set and actionMessage, deferred ids show a badge, and audio plays
 * with the current voice setting.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.AppSettings
import com.alveno.wortkessel.core.model.UserWordProgress
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.components.WkSeparator
import com.alveno.wortkessel.ui.components.WordExpandedDetails
import com.alveno.wortkessel.ui.components.WordRow

internal class WordListItemContent(
    private val items: List<Word>,
    private val container: AppContainer,
    private val settings: State<AppSettings>,
    private val progressById: MutableState<Map<String, UserWordProgress>>,
    private val expandedId: MutableState<String?>,
    private val selectedIds: MutableState<Set<String>>,
    private val actionMessage: MutableState<String?>,
    private val deferredIds: MutableState<Set<String>>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Indices outside items throw, so callers must pass indices from the list's range.
        val word = items[index]
        // Separators go between rows only: three rows get two separators.
        if (index > 0) {
            WkSeparator()
        }
        // With no progress entry pr is null and the details show zero attempts and zero streak.
        val pr = progressById.value[word.id]
        // Since expandedId holds one id, expanding row w2 while w1 is open collapses w1; clicking
        // w1 again sets it to null.
        WordRow(
            word = word,
            onClick = { expandedId.value = if (expandedId.value == word.id) null else word.id },
            selectable = true,
            showAudioButton = true,
            leading = {
                SelectionSquare(word.id in selectedIds.value)
            },
            onToggleSelection = { id ->
                setSelection(
                    selectedIds,
                    actionMessage,
                    if (id in selectedIds.value) selectedIds.value - id else selectedIds.value + id
                )
            },
            trailing = {
                if (word.id in deferredIds.value) DeferredBadge()
            },
            onAudio = { container.audioManager.playFullWordAudio(word, settings.value.audioVoice) },
            expanded = expandedId.value == word.id,
            details = {
                WordExpandedDetails(
                    word = word,
                    totalAttempts = pr?.totalAttempts ?: 0,
                    correctStreak = pr?.correctStreak ?: 0
                )
            }
        )
    }
}
