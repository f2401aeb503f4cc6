/*
 * Serializable record of one German example sentence linked to a word by wordId; contexts defaults
 * to an empty list when absent.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ContentBaseExamplePayload(
    val exampleId: String,
    val wordId: String,
    val position: Int,
    val german: String,
    val contexts: List<ExampleContext> = emptyList(),
    val sourceHash: String
)
