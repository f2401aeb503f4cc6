package com.alveno.wortkessel.data.pronunciation

/**
 * Score for one word of a phrase plus its phoneme-level evaluation. The tip is
 * aggregated from the weakest phonemes' hints: deduplicated by hint text,
 * the poorest marks rank first, at most two are shown.
 */
data class WordPronunciationScore(
    val overall: Int,
    val tier: PronunciationTier,
    val wordText: String,
    val phonemes: List<PhonemeScore>,
) {
    val improvementHints: List<PhonemeScore>
        get() = phonemes
            .filter { it.displayHint.isNotEmpty() && it.goodness < 0.85 }
            .sortedBy { it.goodness }
            .distinctBy { it.displayHint }
            .take(2)
}
