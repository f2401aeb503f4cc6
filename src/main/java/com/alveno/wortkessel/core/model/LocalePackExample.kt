/*
 * Holds one example's text in a locale pack, linked to its word by wordId.
 */
package com.alveno.wortkessel.core.model

data class LocalePackExample(
    val exampleId: String,
    val wordId: String,
    val text: String,
    val qualityStatus: TranslationQualityStatus,
    val sourceHash: String,
)
