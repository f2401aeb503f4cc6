/*
 * Decides when to show a review prompt based on a ReviewPromptState. Callers record finished
 * sessions and shown prompts, and ask shouldRequest in between. Every function returns a new state
 * or a Boolean, without changing its input.
 */
package com.alveno.wortkessel.core.model

object ReviewPromptPolicy {
    private const val DAY_MILLIS = 86_400_000L
    private const val ANNUAL_WINDOW_MILLIS = 365L * DAY_MILLIS
    private const val MINIMUM_COMPLETED_SESSIONS = 4
    private const val MAXIMUM_ANNUAL_REQUESTS = 3

    /**
     * Keeps the first timestamp once it is set, so only the first session sets
     * firstCompletedSessionAt.
     */
    fun recordCompletedSession(
        state: ReviewPromptState,
        now: Long,
    ): ReviewPromptState =
        state.copy(
            completedSessions = state.completedSessions + 1,
            firstCompletedSessionAt = state.firstCompletedSessionAt ?: now,
        )

    fun shouldRequest(
        state: ReviewPromptState,
        now: Long,
    ): Boolean {
        val firstCompletedSessionAt = state.firstCompletedSessionAt ?: return false
        // A clock earlier than the first session also blocks the prompt.
        if (state.completedSessions < MINIMUM_COMPLETED_SESSIONS || now < firstCompletedSessionAt) return false

        val requestsInWindow =
            state.requestDates.count { requestedAt ->
                val age = now - requestedAt
                // Only prompts from the last 365 days count, and future timestamps with a negative
                // age are ignored.
                age in 0 until ANNUAL_WINDOW_MILLIS
            }
        if (requestsInWindow >= MAXIMUM_ANNUAL_REQUESTS) return false

        // First prompt a week after the first session, then 14 days, then 30 days apart.
        val lastRequestedAt = state.requestDates.lastOrNull()
        return if (lastRequestedAt == null) {
            now - firstCompletedSessionAt >= 7 * DAY_MILLIS
        } else {
            // The gap is measured from the last entry, which recordRequest appends. For example,
            // one prompt on day 10 allows the next on day 24, and after that each needs 30 days.
            now - lastRequestedAt >= if (state.requestDates.size == 1) 14 * DAY_MILLIS else 30 * DAY_MILLIS
        }
    }

    fun recordRequest(
        state: ReviewPromptState,
        now: Long,
    ): ReviewPromptState = state.copy(requestDates = state.requestDates + now)
}
