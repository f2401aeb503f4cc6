/*
 * Decodes a create response; existingWord defaults to null and duplicate to false.
 */
package com.alveno.wortkessel.ui.screens.dictionary

import com.alveno.wortkessel.core.model.Word
import kotlinx.serialization.Serializable

@Serializable
data class WordSubmissionCreateResponse(
    val submission: WordSubmission,
    val existingWord: Word? = null,
    val duplicate: Boolean = false,
)
