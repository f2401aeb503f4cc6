/*
 * Serializable word entry; alternatives default to empty, so decoded input may omit them.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ContentLocaleWordPayload(
    val wordId: String,
    val text: String,
    val alternatives: List<String> = emptyList(),
    val sourceHash: String,
)
