@file:JvmName("LocalizedWordKt")

package com.alveno.wortkessel.core.model

// Examples without a given id get one derived from the word id and their position.
fun Word.asWordSource(exampleIds: List<String> = emptyList()): WordSource = WordSource(
    wordId = id,
    german = german,
    level = level,
    partOfSpeech = partOfSpeech,
    article = article,
    plural = plural,
    verbForms = verbForms,
    rektion = rektion,
    examples = examples.mapIndexed { index, example ->
        SourceExample(
            exampleId = exampleIds.getOrNull(index) ?: "$id-ex-$index",
            german = example.german,
            contexts = example.contexts,
        )
    },
    tags = tags,
)
