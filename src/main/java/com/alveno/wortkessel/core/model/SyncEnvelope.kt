/*
 * Serializable wrapper pairing a payload of any type with its updatedAt timestamp.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class SyncEnvelope<T>(
    val data: T,
    val updatedAt: Long
)
