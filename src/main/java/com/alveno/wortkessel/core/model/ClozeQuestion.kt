/*
 * Holds a fill-in-the-gap question: the text before and after the gap, the answer options with the
 * correct one's index, and optional explanation and audio references.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The name "cloze" identifies this subtype when TestQuestion is serialized polymorphically.
 */
@Serializable
@SerialName("cloze")
data class ClozeQuestion(
    override val id: String,
    val sentenceBefore: String,
    val sentenceAfter: String,
    val options: List<String>,
    val correctIndex: Int,
    override val explanation: String? = null,
    override val word: TestWordRef? = null,
    override val audioWord: Word? = null,
    val audioWordId: String? = null,
    val audioClipType: ClipType? = null
) : TestQuestion()
