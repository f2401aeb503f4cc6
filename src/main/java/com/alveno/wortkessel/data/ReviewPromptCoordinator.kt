/*
 * Records each completed session in the persisted review-prompt state and, when the policy allows,
 * shows the Play in-app review flow. The policy is checked twice under one mutex: once right after
 * recording the session, and again after a two-second pause. The request itself is written to the
 * state only on the second check, so a later caller checks state that already includes it. The
 * native flow runs on the main dispatcher, fetching review info first and then launching it.
 */
package com.alveno.wortkessel.data

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.alveno.wortkessel.core.model.ReviewPromptPolicy
import com.alveno.wortkessel.core.storage.Prefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

class ReviewPromptCoordinator(
    context: Context,
    private val prefs: Prefs,
) {
    private val manager: ReviewManager = ReviewManagerFactory.create(context.applicationContext)
    /**
     * Guards each read-modify-write of the prompt state in Prefs, so overlapping calls don't
     * overwrite each other's updates.
     */
    private val mutex = Mutex()

    suspend fun recordCompletionAndMaybeRequest(activity: Activity) {
        val shouldRequest = mutex.withLock {
            val now = System.currentTimeMillis()
            val updatedCompletionState =
                ReviewPromptPolicy.recordCompletedSession(
                    state = prefs.readReviewPromptState(),
                    now = now,
                )
            prefs.writeReviewPromptState(updatedCompletionState)
            ReviewPromptPolicy.shouldRequest(updatedCompletionState, now)
        }
        if (!shouldRequest) {
            return
        }

        // Give the UI a moment to settle before showing the review prompt.
        delay(2_000L)

        // Re-check under the lock, since the state may have changed during the delay.
        val shouldRequestAfterDelay =
            mutex.withLock {
                val now = System.currentTimeMillis()
                val currentState = prefs.readReviewPromptState()
                if (!ReviewPromptPolicy.shouldRequest(currentState, now)) {
                    false
                } else {
                    // The request is recorded inside the same lock as the check, so a caller
                    // waiting on the mutex reads the updated state.
                    prefs.writeReviewPromptState(
                        ReviewPromptPolicy.recordRequest(currentState, now),
                    )
                    true
                }
            }
        if (!shouldRequestAfterDelay) {
            return
        }

        withContext(Dispatchers.Main.immediate) {
            requestNativeReview(activity)
        }
    }

    private suspend fun requestNativeReview(activity: Activity) {
        // A failed review-info task resumes with null, and the method then returns without
        // launching the flow.
        val reviewInfo =
            suspendCancellableCoroutine<ReviewInfo?> { continuation ->
                manager
                    .requestReviewFlow()
                    .addOnCompleteListener { task ->
                        continuation.resume(if (task.isSuccessful) task.result else null)
                    }
            } ?: return

        suspendCancellableCoroutine<Unit> { continuation ->
            manager
                .launchReviewFlow(activity, reviewInfo)
                .addOnCompleteListener {
                    // Resumes on completion whether or not the launch task succeeded, because its
                    // outcome is never inspected.
                    continuation.resume(Unit)
                }
        }
    }
}
