package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

/**
 * Optional voiceId and locale default to null, so serialized payloads that omit them still decode.
 */
@Serializable
data class AudioPackRemoteChunk(
    val id: String,
    val voice: AudioVoice,
    val voiceId: String? = null,
    val locale: String? = null,
    val level: String,
    val archive: AudioPackArchive,
    val totalClips: Int,
    val totalSizeBytes: Long,
) {
    // A candidate matches either the voice itself or the raw voice id.
    fun matches(candidate: AudioVoice): Boolean = voice == candidate || voiceId == candidate.value
}
