package com.alveno.wortkessel.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When encoded polymorphically as a TestQuestion, "verb-form" is the type tag, so renaming it
 * stops data encoded under the old tag from decoding.
 */
@Serializable
@SerialName("verb-form")
data class VerbFormQuestion(
    override val id: String,
    val sentenceBefore: String,       // text before the gap
    val sentenceAfter: String,        // text after the gap
    val infinitive: String,
    val options: List<String>,        // conjugated forms to choose from
    val correctIndex: Int,            // index into options
    override val explanation: String? = null,
    override val word: TestWordRef? = null,
    override val audioWord: Word? = null,
    val audioWordId: String? = null,
    val audioClipType: ClipType? = null,
) : TestQuestion()
