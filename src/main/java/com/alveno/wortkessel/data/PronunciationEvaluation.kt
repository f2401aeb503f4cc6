/*
 * Scores one spoken attempt. The percent getters scale and round the ratios, so a confidence of
 * 0.876 gives 88.
 */
package com.alveno.wortkessel.data

data class PronunciationEvaluation(
    val transcript: String,
    val confidence: Double,
    val matchRatio: Double,
    val quality: PronunciationQuality,
) {
    val confidencePercent: Int get() = Math.round(confidence * 100).toInt()
    val matchPercent: Int get() = Math.round(matchRatio * 100).toInt()
}
