/*
 * Serializable example sentence. When russian is not empty, translations defaults to a single "ru"
 * entry. The transient translation copies russian and is not serialized.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class Example(
    val german: String,
    val russian: String = "",
    val contexts: List<ExampleContext>? = null,
    val id: String? = null,
    val translations: Map<String, String> = if (russian.isEmpty()) emptyMap() else mapOf("ru" to russian),
    @Transient
    val translation: String = russian
)
