package com.alveno.wortkessel.data.pronunciation

/** Tunable constants for pronunciation scoring. */
object PronunciationTuning {
    const val SIGMOID_A = 1.5
    const val SIGMOID_B = -1.5
    const val BASELINE_SIGMOID_A = 1.5
    const val BASELINE_SIGMOID_B = -1.0
    const val WEAK_PHONEME_GOODNESS = 0.5
    const val SEQ_WEIGHT = 0.0
    const val SEQ_SIGMOID_A = 1.0
    const val SEQ_SIGMOID_B = -3.5
    const val IMPROVEMENT_CEILING = 0.85
    const val PHONEME_WEIGHT = 1.0

    /** At or above this overall score: GREAT. */
    const val GREAT_THRESHOLD = 72

    /** Below [GREAT_THRESHOLD] but at or above this: OK. Below: POOR. */
    const val OK_THRESHOLD = 48

    /** Maps an overall score to its tier. */
    fun tierForOverall(overall: Int): PronunciationTier =
        // For example 72 gives GREAT, 71 and 48 give OK, 47 gives POOR; OK_THRESHOLD must stay
        // below GREAT_THRESHOLD or OK is never returned.
        if (overall >= GREAT_THRESHOLD) {
            PronunciationTier.GREAT
        } else if (overall >= OK_THRESHOLD) {
            PronunciationTier.OK
        } else {
            PronunciationTier.POOR
        }
}
