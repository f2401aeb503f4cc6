/*
 * Serializable dictionary entry that points to its word by a bare ID, a Word or a custom Word; all
 * three may be null, leaving no resolved ID.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class DictionaryItem(
    val id: Long,
    val wordId: String? = null,
    val word: Word? = null,
    val customWord: Word? = null,
    val createdAt: Long = 0L,
) {
    // wordId, word, customWord 순서로 단어 ID를 찾는다.
    val resolvedWordId: String? get() = wordId ?: word?.id ?: customWord?.id
}
