/*
 * Removes a word from the dictionary by its id through the progress repository.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.Word

class RemoveFromDictionaryAction(
    private val container: AppContainer,
    private val word: Word,
) {
    /**
     * This suspends, so callers must run it inside a coroutine.
     */
    suspend operator fun invoke() {
        container.progressRepository.removeFromDictionary(word.id)
    }
}
