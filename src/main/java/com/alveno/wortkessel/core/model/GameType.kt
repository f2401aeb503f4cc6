/*
 * Enumerates the six review game types, each carrying the kebab-case string used both as its
 * serial name and as the key that fromValue matches against.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The six review game types.
 * [value] matches the serialized kebab-case name of each entry.
 */
@Serializable
enum class GameType(val value: String) {
    @SerialName("choose-de-ru")     CHOOSE_DE_RU("choose-de-ru"),
    @SerialName("choose-ru-de")     CHOOSE_RU_DE("choose-ru-de"),
    @SerialName("letter-puzzle")    LETTER_PUZZLE("letter-puzzle"),
    @SerialName("type-word")        TYPE_WORD("type-word"),
    @SerialName("speak-word")       SPEAK_WORD("speak-word"),
    @SerialName("yesno")            YESNO("yesno");

    companion object {
        /**
         * Exact, case-sensitive match on value; null or any unknown string yields null instead of
         * throwing.
         */
        fun fromValue(value: String?): GameType? = entries.firstOrNull { it.value == value }
    }
}
