/*
 * Error kinds for multilingual content problems, each an IllegalStateException with a fixed
 * message; the data-class cases also keep the offending locale, word id or example id as a field.
 */
package com.alveno.wortkessel.core.db

sealed class MultilingualContentException(message: String) : IllegalStateException(message) {
    data object InvalidBase : MultilingualContentException("invalid multilingual base")
    data object MissingRussianPack : MultilingualContentException("missing Russian locale pack")
    data class IncompletePack(val locale: String) : MultilingualContentException("incomplete locale pack: $locale")
    data class StaleWord(val wordId: String) : MultilingualContentException("stale word translation: $wordId")
    data class StaleExample(val exampleId: String) : MultilingualContentException("stale example translation: $exampleId")
}
