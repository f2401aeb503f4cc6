/*
 * Pairs a word id with the time of its next review.
 */
package com.alveno.wortkessel.core.db

data class UpcomingDueCandidate(
    val wordId: String,
    val nextReviewAt: Long,
)
