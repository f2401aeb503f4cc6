/*
 * Serializable record of one word's level, word class, optional grammar forms, tags and source
 * hash.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be missing when decoding; the other five fields are required.
 */
@Serializable
data class ContentBaseWordPayload(
    val wordId: String,
    val german: String,
    val level: CEFRLevel,
    val partOfSpeech: PartOfSpeech,
    val article: Article? = null,
    val plural: String? = null,
    val verbForms: VerbForms? = null,
    val rektion: Rektion? = null,
    val tags: List<String> = emptyList(),
    val sourceHash: String,
)
