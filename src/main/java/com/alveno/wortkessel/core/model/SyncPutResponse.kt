package com.alveno.wortkessel.core.model

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.Serializable

/**
 * Unlike SyncEnvelope, data here is fixed to JsonElement, not generic.
 */
@Serializable
data class SyncPutResponse(
    val data: JsonElement,
    val updatedAt: Long
)
