/*
 * Serializable record of one answered question: an optional choice index, optional keyed text
 * answers, correctness and answer timestamp.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class TestAnswer(
    val questionId: String,
    val selectedIndex: Int? = null,
    val textAnswers: Map<String, String>? = null,
    val correct: Boolean,
    val answeredAt: Long
)
