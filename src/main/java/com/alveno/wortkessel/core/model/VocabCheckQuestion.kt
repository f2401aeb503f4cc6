/*
 * Serializable test question pairing a German word with a shown translation, plus the correct
 * translation and a separate isCorrectPair flag.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("vocab-check")
data class VocabCheckQuestion(
    override val id: String,
    val german: String,
    val translation: String,
    val correctTranslation: String,
    val isCorrectPair: Boolean,
    override val explanation: String? = null,
    override val word: TestWordRef? = null,
    override val audioWord: Word? = null,
) : TestQuestion()
