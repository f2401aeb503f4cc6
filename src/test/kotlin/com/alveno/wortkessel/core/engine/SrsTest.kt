/*
 * Checks Srs scheduling for the default Leitner boxes and for SM-2, and how a session's answers
 * become a ReviewQuality. Every timestamp is t0 plus whole days, so each nextReviewAt asserted is
 * the review time plus the interval in days.
 */
package com.alveno.wortkessel.core.engine

import com.alveno.wortkessel.core.model.ReviewQuality
import com.alveno.wortkessel.core.model.SrsAlgorithm
import com.alveno.wortkessel.core.model.SrsConfig
import com.alveno.wortkessel.core.model.UserWordProgress
import com.alveno.wortkessel.core.model.WordState
import org.junit.Assert.assertEquals
import org.junit.Test

class SrsTest {
    private val day = 24 * 60 * 60 * 1000L
    private val t0 = 1_700_000_000_000L

    @Test
    fun leitnerClimbsTheBoxesRipensAndFallsBackToTheFirstBoxOnALapse() {
        val fresh = UserWordProgress(wordId = "w", introducedAt = t0)

        // First GOOD review: box 1, a two-day interval, state RIPENING.
        val first = Srs.applyReview(fresh, ReviewQuality.GOOD, nowMillis = t0)
        assertEquals(1, first.repetition)
        assertEquals(2, first.interval)
        assertEquals(t0 + 2 * day, first.nextReviewAt)
        assertEquals(t0, first.lastPracticed)
        assertEquals(WordState.RIPENING, first.state)
        // due exactly at nextReviewAt counts as ripe
        assertEquals(WordState.RIPE, first.derivedState(t0 + 2 * day))

        val second = Srs.applyReview(first, ReviewQuality.HARD, nowMillis = t0 + 2 * day)
        // HARD on the next review still moves the word up: the interval goes from 2 to 4 days.
        assertEquals(4, second.interval)

        // AGAIN at t0 + 6 days drops to repetition 0 with a one-day interval, so the next review
        // falls at t0 + 7 days.
        val lapse = Srs.applyReview(second, ReviewQuality.AGAIN, nowMillis = t0 + 6 * day)
        assertEquals(0, lapse.repetition)
        assertEquals(1, lapse.interval)
        assertEquals(t0 + 7 * day, lapse.nextReviewAt)
        // Leitner never touches the ease factor
        assertEquals(fresh.easeFactor, lapse.easeFactor, 0.0)

        // a repetition past the last box stays in the last box
        val top = Srs.applyReview(fresh.copy(repetition = 9), ReviewQuality.GOOD, nowMillis = t0)
        // Repetition 9 clamps to the last box, 5, whose interval is 30 days.
        assertEquals(5, top.repetition)
        assertEquals(30, top.interval)
    }

    @Test
    fun aSessionIsJudgedByItsShareOfCorrectAnswersAndWhetherTheWordFailed() {
        // 2 of 2 correct with no failure is EASY, 4 of 5 with a failure is HARD, and 1 of 3 with a
        // failure is AGAIN.
        assertEquals(ReviewQuality.EASY, Srs.assessQuality(2, 2, false))
        assertEquals(ReviewQuality.HARD, Srs.assessQuality(5, 4, true))
        assertEquals(ReviewQuality.AGAIN, Srs.assessQuality(3, 1, true))
    }

    @Test
    fun sm2GrowsTheIntervalByEaseAndAgainResetsTheStreak() {
        val config = SrsConfig(algorithm = SrsAlgorithm.SM2)
        fun review(p: UserWordProgress, q: ReviewQuality) = Srs.applyReview(p, q, config, t0)

        val r1 = review(UserWordProgress(wordId = "w", introducedAt = t0), ReviewQuality.GOOD)
        val r2 = review(r1, ReviewQuality.GOOD)
        val r3 = review(r2, ReviewQuality.GOOD)
        // SM-2 steps run 1 day, then 6, then 6 × 2.5 = 15. GOOD leaves the 2.5 ease unchanged.
        assertEquals(listOf(1, 6, 15), listOf(r1.interval, r2.interval, r3.interval))
        assertEquals(2.5, r3.easeFactor, 1e-9)
        assertEquals(t0 + 15 * day, r3.nextReviewAt)

        val lapse = review(r3, ReviewQuality.AGAIN)
        assertEquals(0, lapse.repetition)
        assertEquals(1, lapse.interval)
        // AGAIN takes 0.54 off the ease, so 2.5 becomes 1.96.
        assertEquals(1.96, lapse.easeFactor, 1e-9)

        // EASY from the second success on gets a 1.3 bonus: 6 days become 8
        val easy = review(r1, ReviewQuality.EASY)
        assertEquals(8, easy.interval)
        // EASY adds 0.1 to the ease, taking 2.5 to 2.6.
        assertEquals(2.6, easy.easeFactor, 1e-9)

        // the ease never drops below the minimum; an unset ease starts at the initial value
        assertEquals(1.3, review(r3.copy(easeFactor = 1.35), ReviewQuality.AGAIN).easeFactor, 1e-9)
        // An ease of 0.0 is read as 2.5, so this lapse ends at 1.96 just like the one above.
        assertEquals(1.96, review(r3.copy(easeFactor = 0.0), ReviewQuality.AGAIN).easeFactor, 1e-9)
    }
}
