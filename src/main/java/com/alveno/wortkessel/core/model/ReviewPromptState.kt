/*
 * Serializable review-prompt history; every field has a default, so an empty state needs no
 * arguments.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ReviewPromptState(
    val completedSessions: Int = 0,
    val firstCompletedSessionAt: Long? = null,
    val requestDates: List<Long> = emptyList()
)
