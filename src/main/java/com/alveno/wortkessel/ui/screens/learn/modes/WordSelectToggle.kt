/*
 * Adds a word id to the shared selection list or removes it if already present.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import androidx.compose.runtime.MutableState

class WordSelectToggle(
    private val selectedIds: MutableState<List<String>>,
) : (String) -> Unit {
    override fun invoke(id: String) {
        val ids = selectedIds.value
        // Example: with [a, b], tapping b gives [a] and tapping c gives [a, b, c].
        selectedIds.value = if (ids.contains(id)) ids - id else ids + id
    }
}
