/*
 * Letter grades derived from a fractional score.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
enum class TestGrade {
    A, B, C, D, F;

    companion object {
        /**
         * Thresholds are checked from highest down, so the first match wins: 0.85 gives B, 0.6
         * gives D, anything below 0.6 gives F.
         */
        fun fromScore(score: Double): TestGrade = when {
            score >= 0.9 -> A
            score >= 0.8 -> B
            score >= 0.7 -> C
            score >= 0.6 -> D
            else -> F
        }
    }
}
