package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

/** Wire type for one localized example sentence inside [ContentLocaleResponse]. */
@Serializable
public data class ContentLocaleExamplePayload(
    val exampleId: String,
    val wordId: String,
    val text: String,
    val sourceHash: String,
)
