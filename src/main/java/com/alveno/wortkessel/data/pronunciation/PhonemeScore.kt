package com.alveno.wortkessel.data.pronunciation

/**
 * One scored phoneme of a word part.
 *
 * @property symbol         the phoneme symbol.
 * @property displayHint    human articulation guidance from [PhonemeHints].
 * @property goodness       goodness-of-pronunciation score of this phoneme.
 * @property isWeak         true when this phoneme is flagged as weak.
 * @property graphemeStart  char offset of the grapheme this phoneme belongs to
 *                          within the scored text; -1 when unmapped.
 * @property graphemeLength length of that grapheme span in chars.
 */
data class PhonemeScore(
    val symbol: String,
    val displayHint: String,
    val goodness: Double,
    val isWeak: Boolean,
    val graphemeStart: Int = -1,
    val graphemeLength: Int = 0,
)
