/*
 * Maps stored mode strings to flashcard modes; fromValue returns DEFAULT for null or unknown
 * strings.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

enum class FlashcardMode(val value: String) {
    DEFAULT("default"),
    PARTIZIP("partizip"),
    REKTION("rektion"),
    PRATERITUM("prateritum"),
    PRESENS("presens");

    companion object {
        fun fromValue(value: String?): FlashcardMode = entries.firstOrNull { it.value == value } ?: DEFAULT
    }
}
