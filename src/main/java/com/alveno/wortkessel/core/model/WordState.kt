/*
 * Serializable enum of learning stages, each paired with a lowercase string value.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
enum class WordState(val value: String) {
    NEW("new"),
    LEARNING("learning"),
    RIPENING("ripening"),
    RIPE("ripe");

    companion object {
        /**
         * Matches on the string value and returns null when nothing matches, including for null
         * input.
         */
        fun fromValue(value: String?): WordState? = entries.find { it.value == value }
    }
}
