/*
 * Serializable response holding a content version, checksum and unchanged flag alongside lists of
 * words, examples and verb forms, each of which decodes to empty when missing.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ContentBaseResponse(
    val version: Long,
    val checksum: String,
    val unchanged: Boolean,
    val sourceLocale: String,
    val words: List<ContentBaseWordPayload> = emptyList(),
    val examples: List<ContentBaseExamplePayload> = emptyList(),
    val verbForms: List<VerbFormIndexEntry> = emptyList()
)
