/*
 * Serializable prompt with its options; absent fields decode to empty defaults.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class LidTranslationEntry(
    val prompt: String = "",
    val options: List<String> = emptyList()
)
