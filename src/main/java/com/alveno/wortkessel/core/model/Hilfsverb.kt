/*
 * Enumerates haben and sein, each serialized and looked up by the same lowercase string.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class Hilfsverb(val value: String) {
    @SerialName("haben") HABEN("haben"),
    @SerialName("sein")  SEIN("sein");

    companion object {
        /**
         * Null or any unmatched string returns null rather than throwing.
         */
        fun fromValue(value: String?): Hilfsverb? = entries.firstOrNull { it.value == value }
    }
}
