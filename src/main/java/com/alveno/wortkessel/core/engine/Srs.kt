/*
 * Turns a review outcome into a new spaced-repetition schedule for a word. Callers score a session
 * with mapToQuality or assessQuality and pass that quality to applyReview, which calls
 * calculateNextReview and copies the result into the progress record. The config picks the SM-2 or
 * Leitner scheduler, and each sets the next review to now plus whole days. No state is kept, and
 * the time defaults to the system clock.
 */
package com.alveno.wortkessel.core.engine

import com.alveno.wortkessel.core.model.ReviewQuality
import com.alveno.wortkessel.core.model.SrsAlgorithm
import com.alveno.wortkessel.core.model.SrsConfig
import com.alveno.wortkessel.core.model.UserWordProgress
import kotlin.math.max
import kotlin.math.roundToInt

object Srs {
    data class SrsResult(
        val easeFactor: Double,
        val interval: Int,
        val repetition: Int,
        val nextReviewAt: Long,
    )

    /**
     * The Long literal keeps interval * DAY_MS in Long arithmetic, so long intervals do not
     * overflow Int.
     */
    private const val DAY_MS = 24 * 60 * 60 * 1000L

    fun mapToQuality(isCorrect: Boolean): ReviewQuality {
        return if (isCorrect) ReviewQuality.GOOD else ReviewQuality.AGAIN
    }

    fun assessQuality(totalAttempts: Int, correctAnswers: Int, hadError: Boolean): ReviewQuality {
        // Zero attempts would divide by zero, so they are scored as GOOD.
        if (totalAttempts == 0) return ReviewQuality.GOOD
        val accuracy = correctAnswers.toDouble() / totalAttempts
        // Example: 4 of 5 correct gives 0.8, which is GOOD without an error and HARD with one;
        // below 0.5 is AGAIN.
        if (accuracy == 1.0 && !hadError) return ReviewQuality.EASY
        if (accuracy >= 0.8 && !hadError) return ReviewQuality.GOOD
        if (accuracy >= 0.5) return ReviewQuality.HARD
        return ReviewQuality.AGAIN
    }

    fun applyReview(
        p: UserWordProgress,
        quality: ReviewQuality,
        config: SrsConfig = SrsConfig.DEFAULT,
        nowMillis: Long = System.currentTimeMillis()
    ): UserWordProgress {
        val result = calculateNextReview(p, quality, config, nowMillis)

        // lastPracticed gets the same now used for nextReviewAt, and withDerivedState runs only
        // after the scheduling fields are copied in.
        return p.copy(
            lastPracticed = nowMillis,
            nextReviewAt = result.nextReviewAt,
            easeFactor = result.easeFactor,
            interval = result.interval,
            repetition = result.repetition
        ).withDerivedState(now = nowMillis)
    }

    fun calculateNextReview(
        progress: UserWordProgress,
        quality: ReviewQuality,
        config: SrsConfig = SrsConfig.DEFAULT,
        nowMillis: Long = System.currentTimeMillis()
    ): SrsResult {
        return when (config.algorithm) {
            SrsAlgorithm.SM2 -> sm2(progress, quality, config, nowMillis)
            SrsAlgorithm.LEITNER -> leitner(progress, quality, config, nowMillis)
        }
    }

    private fun leitner(
        progress: UserWordProgress,
        quality: ReviewQuality,
        config: SrsConfig,
        nowMillis: Long
    ): SrsResult {
        val boxes = config.boxIntervals
        // Leitner keeps the box index in repetition and leaves easeFactor unchanged.
        val currentBox = progress.repetition
        val boxMaxIndex = boxes.lastIndex
        // Clamping covers a stored box past the last configured one. Example: boxes [1, 3, 7], box
        // 1 and GOOD move to box 2 and wait 7 days.
        val safeCurrentBox = minOf(currentBox, boxMaxIndex)
        val targetBox = if (quality == ReviewQuality.AGAIN) {
            0
        } else {
            minOf(safeCurrentBox + 1, boxMaxIndex)
        }
        // With no boxes the index is invalid, so the wait falls back to 1 day.
        val daysToWait = boxes.getOrNull(targetBox) ?: 1
        return SrsResult(
            easeFactor = progress.easeFactor,
            interval = daysToWait,
            repetition = targetBox,
            nextReviewAt = nowMillis + (daysToWait * DAY_MS)
        )
    }

    private fun sm2(
        progress: UserWordProgress,
        quality: ReviewQuality,
        config: SrsConfig,
        nowMillis: Long
    ): SrsResult {
        val q = when (quality) {
            ReviewQuality.AGAIN -> 1
            ReviewQuality.HARD -> 3
            ReviewQuality.GOOD -> 4
            ReviewQuality.EASY -> 5
        }
        // A stored 0.0 is treated as an unset ease factor.
        var ef = if (progress.easeFactor == 0.0) config.initialEaseFactor else progress.easeFactor
        var reps = progress.repetition
        var interval = progress.interval

        // Change per quality: EASY +0.1, GOOD 0, HARD -0.14, AGAIN -0.54, never below
        // minEaseFactor.
        ef = max(
            config.minEaseFactor,
            ef + (0.1 - (5 - q) * (0.08 + (5 - q) * 0.02))
        )

        // Only AGAIN maps below 3, so it alone resets the streak.
        if (q < 3) {
            reps = 0
            interval = config.firstInterval
        } else {
            reps += 1
            // From the third success the previous interval grows by the updated ease factor: 6
            // days at 2.5 becomes 15.
            interval = when (reps) {
                1 -> config.firstInterval
                2 -> config.secondInterval
                else -> (interval * ef).roundToInt()
            }
        }

        // The 30% EASY bonus only starts at the second success, so the first interval stays as
        // configured.
        if (quality == ReviewQuality.EASY && reps >= 2) {
            interval = (interval * 1.3).roundToInt()
        }

        return SrsResult(
            easeFactor = ef,
            interval = interval,
            repetition = reps,
            nextReviewAt = nowMillis + (interval * DAY_MS)
        )
    }
}
