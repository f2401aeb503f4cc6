/*
 * Serializable description of a test at one CEFR level; the question list may be null, and
 * hasGenerator defaults to false.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class TestDefinition(
    val id: String,
    val title: String,
    val subtitle: String,
    val level: CEFRLevel,
    val description: String,
    val questionCount: Int,
    val passingScore: Double,
    val questions: List<TestQuestion>? = null,
    val hasGenerator: Boolean = false,
)
