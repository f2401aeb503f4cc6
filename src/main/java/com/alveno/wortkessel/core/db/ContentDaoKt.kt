/*
 * Builds translated copies of source words and drops every word that has no entry in
 * wordTranslations. Each example takes the translation of the example id at the same index.
 */
package com.alveno.wortkessel.core.db

import com.alveno.wortkessel.core.model.Example
import com.alveno.wortkessel.core.model.Word

fun projectLocalizedWords(
    sourceWords: List<Word>,
    wordTranslations: Map<String, String>,
    exampleIds: Map<String, List<String>>,
    exampleTranslations: Map<String, String>,
): List<Word> =
    sourceWords.mapNotNull { sourceWord ->
        val wordTranslation = wordTranslations[sourceWord.id] ?: return@mapNotNull null
        // Matching is by position: example 1 uses id 1. A missing or shorter id list leaves the
        // trailing examples unchanged.
        val orderedExampleIds = exampleIds[sourceWord.id].orEmpty()
        sourceWord.copy(
            translation = wordTranslation,
            examples =
                sourceWord.examples.mapIndexed { index, example ->
                    // Beispiele ohne Übersetzung bleiben unverändert.
                    val exampleTranslation = orderedExampleIds.getOrNull(index)?.let(exampleTranslations::get)
                    if (exampleTranslation != null) {
                        example.copy(translation = exampleTranslation)
                    } else {
                        example
                    }
                },
        )
    }
