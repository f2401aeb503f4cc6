package com.alveno.wortkessel.ui.screens.statistics

import androidx.compose.runtime.State
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.Word

/** Reads the progress snapshot and the word list and folds them into [WordStats]. */
internal suspend fun loadWordStats(container: AppContainer, wordsState: State<List<Word>>): WordStats {
    val progress = container.progressRepository.getProgressSnapshot().values
    // The word list is read only after the snapshot load resumes, so it is current then.
    val words = wordsState.value
    return WordStats(progress, words)
}
