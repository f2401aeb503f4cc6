/*
 * Serializable translation with main text plus alternatives, which default to an empty list.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CustomWordTranslation(
    val text: String,
    val alternatives: List<String> = emptyList()
)
