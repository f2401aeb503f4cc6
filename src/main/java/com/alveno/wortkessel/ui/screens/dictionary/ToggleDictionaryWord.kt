/*
 * Flips whether a word is in the user's dictionary by id, based on its current progress record.
 */
package com.alveno.wortkessel.ui.screens.dictionary

import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.UserWordProgress
import com.alveno.wortkessel.core.model.Word

internal suspend fun toggleDictionaryWord(
    progress: UserWordProgress?,
    container: AppContainer,
    word: Word
) {
    // A null progress counts as absent, so the word is added.
    if (progress?.inDictionary == true) {
        container.progressRepository.removeFromDictionary(word.id)
    } else {
        container.progressRepository.addToDictionary(word.id)
    }
}
