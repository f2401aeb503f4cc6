/*
 * Serializable pending audio requests by string key; an absent field decodes as empty.
 */
package com.alveno.wortkessel.core.storage

import com.alveno.wortkessel.core.model.PendingAudioRequest
import kotlinx.serialization.Serializable

@Serializable
internal data class AudioRequestsState(
    val pending: Map<String, PendingAudioRequest> = emptyMap(),
)
