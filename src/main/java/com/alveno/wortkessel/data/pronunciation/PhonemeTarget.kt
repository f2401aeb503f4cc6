package com.alveno.wortkessel.data.pronunciation

/**
 * The expected phoneme target for one word part, read from `phoneme-targets.db`:
 * the expected symbol sequence, its ids, and the phoneme→grapheme spans used to
 * map per-phoneme scores onto the displayed word.
 */
data class PhonemeTarget(
    val partIndex: Int,
    val text: String,
    val phonemeIds: IntArray,
    val symbols: List<String>,
    val graphemeSpans: List<GraphemeSpan>,
    /**
     * Baseline goodness-of-pronunciation values for the part's phonemes.
     *
     * A DoubleArray — structural equality does NOT hold.
     */
    val baselineGop: DoubleArray,
)
