package com.alveno.wortkessel.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Wire strings are set by @SerialName and match `value`.
@Serializable
enum class AudioRepeatMode(val value: String) {
    /**
     * Changing a SerialName changes the encoded string, so previously serialized values stop
     * decoding.
     */
    @SerialName("word")
    WORD_ONLY("word"),

    @SerialName("word-example")
    WORD_AND_EXAMPLE("word-example"),
}
