/*
 * Holds one finished test attempt: score, grade, pass flag, correct and total counts, and the
 * questions with their answers, plus a completion time.
 */
package com.alveno.wortkessel.core.model

data class TestResult(
    val testId: String,
    val level: CEFRLevel? = null,
    val score: Double,
    val grade: TestGrade,
    val passed: Boolean,
    val correctCount: Int,
    val totalCount: Int,
    val questions: List<TestQuestion>,
    val answers: List<TestAnswer>,
    val completedAt: Long,
)
