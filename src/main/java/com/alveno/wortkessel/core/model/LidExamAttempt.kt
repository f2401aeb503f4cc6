/*
 * Serializable record of one exam attempt; no field has a default, so every field must appear when
 * decoding.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class LidExamAttempt(
    val id: String,
    val at: Long,
    val state: String,
    val score: Int,
    val total: Int,
    val passed: Boolean
)
