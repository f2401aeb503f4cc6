/*
 * Holds a word's locale-pack text, with alternatives defaulting to an empty list.
 */
package com.alveno.wortkessel.core.model

data class LocalePackWord(
    val wordId: String,
    val text: String,
    val alternatives: List<String> = emptyList(),
    val qualityStatus: TranslationQualityStatus,
    val sourceHash: String,
)
