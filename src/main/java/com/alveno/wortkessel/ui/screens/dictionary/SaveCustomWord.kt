/*
 * Saves a user-made word through the word repository, updating the existing entry when editing and
 * adding a new one otherwise.
 */
package com.alveno.wortkessel.ui.screens.dictionary

import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.Word

internal suspend fun saveCustomWord(
    isEdit: Boolean,
    container: AppContainer,
    word: Word
) {
    if (isEdit) {
        container.wordRepository.updateCustomWord(word)
    } else {
        container.wordRepository.addCustomWord(word)
    }
}
