/*
 * Immutable snapshot of a test session; the current question and progress are computed from
 * questions and currentIndex.
 */
package com.alveno.wortkessel.ui.screens.tests

import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.TestAnswer
import com.alveno.wortkessel.core.model.TestQuestion
import com.alveno.wortkessel.core.model.TestResult

data class TestSessionUiState(
    val activeTestId: String? = null,
    val activeLevel: CEFRLevel? = null,
    val questions: List<TestQuestion> = emptyList(),
    val currentIndex: Int = 0,
    val answers: List<TestAnswer> = emptyList(),
    val phase: TestPhase? = null,
    val result: TestResult? = null,
    val starting: Boolean = false,
) {
    /**
     * Null when the list is empty or currentIndex lies outside it.
     */
    val currentQuestion: TestQuestion? get() = questions.getOrNull(currentIndex)
    /**
     * Index 0 of 4 gives 0.25 and the last index gives 1.0; an empty list gives 0 instead of
     * dividing by zero.
     */
    val progress: Float get() = if (questions.isEmpty()) 0f else (currentIndex + 1).toFloat() / questions.size
}
