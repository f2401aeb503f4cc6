/*
 * Holds one voice's identity, locale and storage details as an immutable, serializable value.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

/**
 * Encoded keys follow the property names, so renaming a property changes the serialized form.
 */
@Serializable
data class VoiceDescriptor(
    val id: String,
    val locale: String,
    val gender: String,
    val role: String,
    val storageAlias: String,
    val packVersion: String
)
