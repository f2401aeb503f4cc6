package com.alveno.wortkessel.ui.screens.dictionary

import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.core.model.localizedCustomWord

/**
 * Resolve [customWords] for the given [locale]; words without a localized form are dropped.
 */
fun localizedDictionaryCustomWords(customWords: List<Word>, locale: String): List<Word> =
    customWords.mapNotNull { it.localizedCustomWord(locale) }
