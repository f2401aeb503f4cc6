/*
 * Trash-button action that removes the word from the selection at once, then removes it from the
 * dictionary in the background.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import androidx.compose.runtime.MutableState
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.Word
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WordRemoveAction(
    private val word: Word,
    private val scope: CoroutineScope,
    private val selectedIds: MutableState<List<String>>,
    private val container: AppContainer,
) : () -> Unit {
    override fun invoke() {
        selectedIds.value = selectedIds.value - word.id
        // The removal runs in the given scope and stops if that scope is cancelled.
        scope.launch { RemoveFromDictionaryAction(container, word)() }
    }
}
