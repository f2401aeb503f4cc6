/*
 * Four-level review grade that serializes as lowercase text instead of the constant name.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ReviewQuality(val value: String) {
    /**
     * Each SerialName matches its value string, so encoded text and value agree.
     */
    @SerialName("again")
    AGAIN("again"),

    @SerialName("hard")
    HARD("hard"),

    @SerialName("good")
    GOOD("good"),

    @SerialName("easy")
    EASY("easy")
}
