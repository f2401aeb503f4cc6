/*
 * Pairs one recognizer transcript with its confidence score.
 */
package com.alveno.wortkessel.data

data class RecognitionAlternative(
    val transcript: String,
    val confidence: Double,
)
