package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

/** A clip generation request sent to the server and not yet done. */
@Serializable
data class PendingAudioRequest(
    val id: String? = null,
    val wordId: String,
    val clipType: ClipType,
    val voice: AudioVoice,
    val requestedAt: Long,
)
