/*
 * Describes a serializable test question with a prompt, a list of answer options and the index of
 * the correct option, plus optional audio references.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("multiple-choice")
data class MultipleChoiceQuestion(
    override val id: String,
    val prompt: String,
    val options: List<String>,
    val correctIndex: Int,
    override val explanation: String? = null,
    override val word: TestWordRef? = null,
    override val audioWord: Word? = null,
    val audioWordId: String? = null,
    val audioClipType:ClipType? = null
) : TestQuestion()
