/*
 * Holds tunable spaced-repetition parameters, serializable with kotlinx.serialization, so any
 * field missing from the input takes the default shown here.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class SrsConfig(
    val algorithm: SrsAlgorithm = SrsAlgorithm.LEITNER,
    val initialEaseFactor: Double = 2.5,
    val minEaseFactor: Double = 1.3,
    val firstInterval: Int = 1,
    val secondInterval: Int = 6,
    val boxIntervals: List<Int> = listOf(1, 2, 4, 7, 14, 30),
) {
    public companion object {
        /** Default SRS configuration. */
        public val DEFAULT: SrsConfig = SrsConfig()
    }
}
