/*
 * Draws a word's selection square, checked when the word's id is in the shared selectedIds list.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.alveno.wortkessel.core.model.Word

class WordSelectionSquareContent(
    private val word: Word,
    private val selectedIds: MutableState<List<String>>,
) {
    @Composable
    operator fun invoke() {
        // Membership is read during composition, so any change to the selection recomposes the
        // square.
        SelectionSquare(word.id in selectedIds.value)
    }
}
