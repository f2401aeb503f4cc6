/*
 * Immutable record of one German word with its level, part of speech and examples, plus nullable
 * grammar details such as article or plural.
 */
package com.alveno.wortkessel.core.model

data class WordSource(
    val wordId: String,
    val german: String,
    val level: CEFRLevel,
    val partOfSpeech: PartOfSpeech,
    val article: Article?,
    val plural: String?,
    val verbForms: VerbForms?,
    val rektion: Rektion?,
    val examples: List<SourceExample>,
    val tags: List<String>?,
)
