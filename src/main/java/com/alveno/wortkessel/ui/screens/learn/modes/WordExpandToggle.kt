/*
 * Expand toggle for one word row; all rows share one expanded id, so at most one word is open.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import androidx.compose.runtime.MutableState
import com.alveno.wortkessel.core.model.Word

class WordExpandToggle(
    private val word: Word,
    private val expandedId: MutableState<String?>,
) : (String) -> Unit {
    override fun invoke(id: String) {
        // Tapping the open word collapses it, and tapping any other word replaces the id.
        expandedId.value = if (expandedId.value == word.id) null else word.id
    }
}
