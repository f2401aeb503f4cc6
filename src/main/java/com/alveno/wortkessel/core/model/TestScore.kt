/*
 * Serializable summary kept per test: best score and grade, pass flag, attempt count and last
 * attempt time. Its defaults are zero attempts, a 0.0 score, grade F and not passed.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class TestScore(
    val testId: String,
    val level: CEFRLevel? = null,
    val bestScore: Double = 0.0,
    val bestGrade: TestGrade = TestGrade.F,
    val passed: Boolean = false,
    val attempts: Int = 0,
    val lastAttemptAt: Long = 0L,
)
