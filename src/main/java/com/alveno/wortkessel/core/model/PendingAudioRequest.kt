package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

/** A clip generation request sent to the server and not yet done, as its answer reported it. */
@Serializable
data class PendingAudioRequest(
    val id: String? = null,
    val status: AudioGenerationStatus,
)
