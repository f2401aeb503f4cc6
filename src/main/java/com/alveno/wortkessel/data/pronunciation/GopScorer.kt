package com.alveno.wortkessel.data.pronunciation

import kotlin.math.exp
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Mispronunciation detection via Goodness of Pronunciation. The expected
 * phoneme string is force-aligned to the model's frame posteriors, and each
 * phoneme is scored by its average log-probability under the model.
 *
 * The alignment is CTC-style: the expected phonemes are separated by blanks,
 * and each frame is assigned to a sequence position (blank or phoneme).
 * GOP for a phoneme = mean over its assigned frames of
 * (log p(phoneme) - framewise max log p). Closer to 0 means the model heard
 * that phoneme directly in that slot.
 */
object GopScorer {

    /**
     * Per-phoneme GOP goodness in [0, 1): values near 1 mean the model heard
     * this phoneme where expected; 0 means another phoneme (or silence) was
     * more likely, or the phoneme got no frames at all.
     */
    data class Result(
        /** Aligned to the expected-phoneme array passed in. */
        val perPhonemeGoodness: List<Double>,
        /** Mean per-frame (log p(ph) - framewise max log p) in (-inf, 0]; 0 = perfectly top-1, more negative = model barely heard this phoneme. Aligned to expected. */
        val perPhonemeRawGop: List<Double>,
        /** 0..100, from the mean per-phoneme goodness. */
        val overall: Int,
        val tier: PronunciationTier,
        /** Auxiliary: forced-alignment score normalized by frame count. */
        val seqLogProbPerFrame: Double,
    )

    /**
     * Scores the expected phoneme sequence against [logPosteriors] via
     * CTC forced alignment. [baseline] gives each phoneme's baseline GOP
     * for relative scoring; a missing entry (or one at or below -50)
     * scores that phoneme by its raw GOP instead. Returns a POOR result
     * when there is no input or no valid alignment.
     */
    fun score(
        logPosteriors: Array<FloatArray>,
        expected: IntArray,
        blankId: Int,
        baseline: DoubleArray = DoubleArray(0),
    ): Result {
        val t = logPosteriors.size
        val n = expected.size

        fun poorResult(): Result = Result(
            perPhonemeGoodness = List(n) { 0.0 },
            perPhonemeRawGop = List(n) { Double.NEGATIVE_INFINITY },
            overall = 0,
            tier = PronunciationTier.POOR,
            seqLogProbPerFrame = Double.NEGATIVE_INFINITY,
        )

        fun sigmoid(x: Double): Double = 1.0 / (exp(-x) + 1.0)

        if (n == 0 || t == 0) return poorResult()
        val v = logPosteriors[0].size

        /**
         * Even states are blanks and odd state s holds expected[(s - 1) / 2]; for example, state 3
         * is expected[1] and state 4 is the blank after it.
         */
        fun labelAt(state: Int): Int = if (state % 2 == 0) blankId else expected[(state - 1) / 2]
        fun lp(tt: Int, label: Int): Double {
            // An id outside the vocabulary scores -inf. Every path must pass through every phoneme
            // state, so one such id makes the whole alignment fail and the result POOR.
            if (label < 0 || label >= v) return Double.NEGATIVE_INFINITY
            return logPosteriors[tt][label].toDouble()
        }

        // Interleaved sequence: blank, e1, blank, e2, ..., en, blank.
        val states = 2 * n + 1
        // dp[t][s] and backtrack[t][s]: predecessor state index, with
        // -1 meaning "started here at t=0".
        val dp = Array(t) { DoubleArray(states) { Double.NEGATIVE_INFINITY } }
        val bt = Array(t) { IntArray(states) { -1 } }
        /**
         * A path may start on the leading blank or directly on the first phoneme.
         */
        dp[0][0] = lp(0, blankId)
        if (states > 1) dp[0][1] = lp(0, labelAt(1))

        for (tt in 1 until t) {
            for (s in 0 until states) {
                val cur = labelAt(s)
                // This is Viterbi (max, not sum). The predecessors are staying in the same state,
                // stepping from s - 1, or skipping a blank from s - 2.
                var bestPrev = dp[tt - 1][s]
                var bestS = s
                if (s - 1 >= 0 && dp[tt - 1][s - 1] > bestPrev) {
                    bestPrev = dp[tt - 1][s - 1]; bestS = s - 1
                }
                // A blank may be skipped only between two different phonemes. For a repeated
                // phoneme the blank is the only thing separating the two occurrences.
                if (s - 2 >= 0 && cur != blankId && labelAt(s) != labelAt(s - 2) &&
                    dp[tt - 1][s - 2] > bestPrev
                ) {
                    bestPrev = dp[tt - 1][s - 2]; bestS = s - 2
                }
                // Unreachable states keep -inf and a backtrack of -1.
                if (bestPrev != Double.NEGATIVE_INFINITY) {
                    dp[tt][s] = bestPrev + lp(tt, cur)
                    bt[tt][s] = bestS
                }
            }
        }

        // Valid endings: last blank, or last phoneme.
        var endState = states - 1
        /**
         * Strict > prefers the trailing blank when both endings tie.
         */
        var endVal = dp[t - 1][endState]
        if (states - 2 >= 0 && dp[t - 1][states - 2] > endVal) {
            endVal = dp[t - 1][states - 2]; endState = states - 2
        }
        /**
         * No ending is reachable when there are too few frames. Each phoneme needs a frame, plus
         * one blank between repeats, so expected [5, 5] needs at least 3 frames.
         */
        if (endVal <= Double.NEGATIVE_INFINITY) return poorResult()

        // Reconstruct the state path, then the per-frame maxima and the
        // per-phoneme GOP over the frames aligned to each phoneme.
        val path = IntArray(t)
        var s = endState
        for (tt in t - 1 downTo 0) {
            path[tt] = s
            // At tt = 0 the backtrack is -1, so s stays on the start state.
            if (tt > 0 && bt[tt][s] >= 0) s = bt[tt][s]
        }
        val frameMax = DoubleArray(t) { Double.NEGATIVE_INFINITY }
        for (tt in 0 until t) {
            var m = Double.NEGATIVE_INFINITY
            // The maximum includes the blank, so every per-frame GOP term is <= 0.
            for (lp2 in logPosteriors[tt]) if (lp2 > m) m = lp2.toDouble()
            frameMax[tt] = m
        }
        val gopSum = DoubleArray(n)
        val frameCount = IntArray(n)
        for (tt in 0 until t) {
            val ps = path[tt]
            // Frames aligned to blank states count towards no phoneme.
            if (ps % 2 == 1) {
                val i = (ps - 1) / 2
                gopSum[i] += lp(tt, expected[i]) - frameMax[tt]
                frameCount[i]++
            }
        }
        val rawGop = DoubleArray(n) { i ->
            if (frameCount[i] > 0) gopSum[i] / frameCount[i] else Double.NEGATIVE_INFINITY
        }

        // Goodness is a sigmoid over GOP. With a usable baseline the
        // phoneme is scored relative to it, clamped so it never scores
        // better than the baseline itself (min(0, ..)).
        val slope = 1.5
        val baselineMidpoint = -1.0
        val rawMidpoint = -1.5
        val goodness = DoubleArray(n) { i ->
            val gop = rawGop[i]
            when {
                gop == Double.NEGATIVE_INFINITY -> 0.0
                // Example: a GOP equal to its baseline gives sigmoid(1.5) ≈ 0.82, which is the
                // ceiling with a baseline. A GOP 1.0 below the baseline gives 0.5.
                i < baseline.size && baseline[i] > -50.0 ->
                    sigmoid((min(0.0, gop - baseline[i]) - baselineMidpoint) * slope)
                else -> sigmoid((gop - rawMidpoint) * slope)
            }
        }
        /**
         * n > 0 is guaranteed by the early return above.
         */
        val uniformMean = goodness.sum() / n
        /**
         * endVal sums one log-probability per frame, so dividing by t gives a per-frame average.
         */
        val seqLogProbPerFrame = endVal / t
        // The sequence term is kept at weight 0; the overall score is the
        // mean per-phoneme goodness.
        val sequenceWeight = 0.0
        val goodnessWeight = 1.0
        val sequenceMidpoint = -3.5
        val sequenceSlope = 1.0
        val combined = sigmoid((seqLogProbPerFrame - sequenceMidpoint) * sequenceSlope) * sequenceWeight +
            uniformMean * goodnessWeight
        /**
         * Example: a mean goodness of 0.734 gives 73.
         */
        val overall = max(0, min(100, (combined * 100).roundToInt()))
        return Result(
            perPhonemeGoodness = goodness.toList(),
            perPhonemeRawGop = rawGop.toList(),
            overall = overall,
            tier = PronunciationTuning.tierForOverall(overall),
            seqLogProbPerFrame = seqLogProbPerFrame,
        )
    }
}
