/*
 * Two word set modes, serialized as lowercase strings that match each entry's value.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class WordSetMode(val value: String) {
    @SerialName("manual")
    MANUAL("manual"),

    @SerialName("rule")
    RULE("rule")
}
