/*
 * Serializable test question answered by typing into one or more fields; the serial name
 * "text-input" marks this subtype when TestQuestion values are encoded polymorphically.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("text-input")
data class TextInputQuestion(
  override val id: String,
  val mode: TextInputMode,
  val prompt: String,
  val translation: String? = null,
  val helper: String? = null,
  val fields: List<TextInputField>,
  override val explanation: String? = null,
  override val word: TestWordRef? = null,
  override val audioWord: Word? = null,
) : TestQuestion()
