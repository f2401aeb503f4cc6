/*
 * Holds one word submission: optional German, Russian and context input, plus its processing
 * status, links to existing or candidate words, and a rejection reason.
 */
package com.alveno.wortkessel.ui.screens.dictionary

import kotlinx.serialization.Serializable

/**
 * Only id is required when decoding; any other missing field falls back to its default (null,
 * "app", empty string or QUEUED).
 */
@Serializable
data class WordSubmission(
    val id: String,
    val inputGerman: String? = null,
    val inputRussian: String? = null,
    val inputContext: String? = null,
    val source: String = "app",
    val normalizedGerman: String = "",
    val status: WordSubmissionStatus = WordSubmissionStatus.QUEUED,
    val existingWordId: String? = null,
    val candidateId: String? = null,
    val rejectionReason: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null
)
