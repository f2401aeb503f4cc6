/*
 * Serializable response with a version, words and verb-form entries; if unchanged, words or
 * verbForms are missing from the input, they decode to their defaults.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class WordsAllResponse(
    val version: Long,
    val unchanged: Boolean = false,
    val words: List<Word> = emptyList(),
    val verbForms: List<VerbFormIndexEntry> = emptyList(),
)
