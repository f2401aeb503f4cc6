/*
 * Serializable progress record whose defaults let absent fields deserialize to state "berlin" with
 * no ids or exam attempts.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class LidProgress(
    val selectedState: String = "berlin",
    val wrongIds: List<String> = emptyList(),
    val examHistory: List<LidExamAttempt> = emptyList()
) {
    companion object {
        const val PASS_CITIZENSHIP = 17
        const val EXAM_GENERAL = 30
        const val PASS_LID = 15
        const val EXAM_STATE = 3
        /**
         * Evaluates to 3600 seconds.
         */
        const val EXAM_DURATION_SECONDS = 60 * 60
    }
}
