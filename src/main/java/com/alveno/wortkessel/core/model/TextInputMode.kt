/*
 * Serializable enum of text input modes, each constant carrying a string value.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class TextInputMode(val value: String) {
    /**
     * Each SerialName repeats its constant's value, so the serialized form carries the same string
     * as value.
     */
    @SerialName("plural")
    PLURAL("plural"),

    @SerialName("strong-verb")
    STRONG_VERB("strong-verb"),

    @SerialName("partizip2")
    PARTIZIP2("partizip2"),

    @SerialName("prateritum")
    PRATERITUM("prateritum"),

    @SerialName("rektion-preposition")
    REKTION_PREPOSITION("rektion-preposition"),
}
