/*
 * Joins a word's source with one locale's text and example texts, and lays them over a legacy Word
 * for display.
 */
package com.alveno.wortkessel.core.model

data class LocalizedWord(
    val source: WordSource,
    val locale: LearningLocale,
    val text: String,
    val alternatives: List<String>,
    val examples: List<LocalizedExample>,
) {
    /**
     * The id comes from the source, not from a field of its own.
     */
    val wordId: String
        get() = source.wordId

    // Examples are matched to the source by position; untranslated ones keep the legacy translation.
    fun asDisplayWord(legacy: Word): Word {
        // If two examples share an id, associate keeps the last text.
        val translationsById = examples.associate { it.exampleId to it.text }
        // A legacy example past the end of source.examples keeps its old translation.
        return legacy.copy(
            translation = text,
            examples = legacy.examples.mapIndexed { index, example ->
                example.copy(
                    translation = source.examples.getOrNull(index)?.exampleId
                        ?.let(translationsById::get)
                        ?: example.translation,
                )
            },
        )
    }
}
