/*
 * Serializable map from string keys to entries; empty when the field is absent.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class LidTranslationsFile(
    val questions: Map<String, LidTranslationEntry> = emptyMap()
)
