/*
 * Ranks the six CEFR levels so their string codes can be compared.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
enum class CEFRLevel(val value: String, val rank: Int) {
    A1("A1", 0),
    A2("A2", 1),
    B1("B1", 2),
    B2("B2", 3),
    C1("C1", 4),
    C2("C2", 5);

    companion object {
        fun fromValue(value: String?): CEFRLevel? = entries.firstOrNull { it.value == value }
        /**
         * Unknown or null values get rank 0, the same as A1.
         */
        fun rankOf(value: String?): Int = fromValue(value)?.rank ?: 0
    }
}
