package com.alveno.wortkessel.data.pronunciation;

/**
 * Tunable constants for pronunciation scoring.
 */
public final class PronunciationTuning {
    public static final PronunciationTuning INSTANCE = new PronunciationTuning();

    public static final double SIGMOID_A = 1.5;

    public static final double SIGMOID_B = -1.5;

    public static final double BASELINE_SIGMOID_A = 1.5;

    public static final double BASELINE_SIGMOID_B = -1.0;

    public static final double WEAK_PHONEME_GOODNESS = 0.5;

    public static final double SEQ_WEIGHT = 0.0;

    public static final double SEQ_SIGMOID_A = 1.0;

    public static final double SEQ_SIGMOID_B = -3.5;

    public static final double IMPROVEMENT_CEILING = 0.85;

    public static final double PHONEME_WEIGHT = 1.0;

    /** At or above this overall score: GREAT. */
    public static final int GREAT_THRESHOLD = 72;

    /** Below [GREAT_THRESHOLD] but at or above this: OK. Below: POOR. */
    public static final int OK_THRESHOLD = 48;

    private PronunciationTuning() {
    }

    /** Maps an overall score to its tier. */
    public final PronunciationTier tierForOverall(int overall) {
        // For example 72 gives GREAT, 71 and 48 give OK, 47 gives POOR; OK_THRESHOLD must stay
        // below GREAT_THRESHOLD or OK is never returned.
        return overall >= GREAT_THRESHOLD ? PronunciationTier.GREAT
                : (overall >= OK_THRESHOLD ? PronunciationTier.OK : PronunciationTier.POOR);
    }
}
