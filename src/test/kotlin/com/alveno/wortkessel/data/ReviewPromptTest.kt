/*
 * Checks when the app asks for a store review. One test drives the real review-prompt coordinator
 * through the app container, with the session count kept in prefs. The other calls
 * ReviewPromptPolicy.shouldRequest directly with states it builds. The coordinator reads and
 * writes ReviewPromptState through container.prefs, so each completion sees the one before it, and
 * the assertions see them all.
 */
package com.alveno.wortkessel.data

import android.app.Activity
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.alveno.wortkessel.WortkesselApp
import com.alveno.wortkessel.core.model.ReviewPromptPolicy
import com.alveno.wortkessel.core.model.ReviewPromptState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReviewPromptTest {
    /**
     * The Robolectric application's container holds the coordinator and the prefs it uses, so the
     * state written here is the state the coordinator reads.
     */
    private val container = ApplicationProvider.getApplicationContext<WortkesselApp>().container

    /** What a lesson's summary screen does: records the completed session on the main thread's behalf. */
    private fun completeLesson(activity: Activity) {
        // The call runs off the test thread. Anything it posts to the main looper runs only when
        // this thread idles that looper, so the loop below idles it every 10 ms instead of
        // blocking on the job.
        val done = CoroutineScope(Dispatchers.Default).launch { container.reviewPromptCoordinator.recordCompletionAndMaybeRequest(activity) }
        // The job gets ten seconds of wall time at most; the assertion below fails the test if it
        // is still running then.
        val end = System.currentTimeMillis() + 10_000
        while (!done.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("the request never finished", done.isCompleted)
    }

    /**
     * The test starts with two sessions, the first eight days ago. The third completion asks
     * nothing. The fourth, more than seven days in, records one request date. The fifth comes
     * right after it and adds none.
     */
    @Test
    fun theFourthLessonAWeekAfterTheFirstAsksForAReviewOnce() = runBlocking { // job 67
        val firstAt = System.currentTimeMillis() - 8 * DAY
        container.prefs.writeReviewPromptState(ReviewPromptState(completedSessions = 2, firstCompletedSessionAt = firstAt))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        completeLesson(activity)
        assertEquals(ReviewPromptState(3, firstAt), container.prefs.readReviewPromptState())
        completeLesson(activity)
        val asked = container.prefs.readReviewPromptState()
        assertEquals(4, asked.completedSessions)
        assertEquals(1, asked.requestDates.size)
        completeLesson(activity)
        assertEquals(ReviewPromptState(5, firstAt, asked.requestDates), container.prefs.readReviewPromptState())
    }

    @Test
    fun promptsComeAWeekInThen14And30DaysApartAtMostThreeAYear() {
        val t0 = 1_000 * DAY
        val four = ReviewPromptState(4, t0)
        // Each check runs the policy at t0 plus whole days. The cut-offs are exact: at day 6 it
        // does not ask, at day 7 it does.
        fun asks(state: ReviewPromptState, daysAfterFirst: Long) = ReviewPromptPolicy.shouldRequest(state, t0 + daysAfterFirst * DAY)
        assertFalse(asks(ReviewPromptState(3, t0), 30))
        assertFalse(asks(four, 6))
        assertTrue(asks(four, 7))
        val once = four.copy(requestDates = listOf(t0 + 7 * DAY))
        assertFalse(asks(once, 20))
        // The second prompt needs 14 days after the first (7 + 14 = 21). The third needs 30 days
        // after the second (21 + 30 = 51).
        assertTrue(asks(once, 21))
        val twice = once.copy(requestDates = once.requestDates + (t0 + 21 * DAY))
        assertFalse(asks(twice, 50))
        assertTrue(asks(twice, 51))
        val thrice = twice.copy(requestDates = twice.requestDates + (t0 + 51 * DAY))
        assertFalse(asks(thrice, 300))
        // A year after the first prompt, it no longer counts.
        assertTrue(asks(thrice, 7 + 365))
    }

    private companion object {
        const val DAY = 86_400_000L
    }
}
