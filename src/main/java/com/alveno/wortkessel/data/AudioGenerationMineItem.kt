/*
 * Serializable generation entry that holds its id, word id, clip type as a raw string, voice and
 * generation status.
 */
package com.alveno.wortkessel.data

import com.alveno.wortkessel.core.model.AudioGenerationStatus
import com.alveno.wortkessel.core.model.AudioVoice
import kotlinx.serialization.Serializable

@Serializable
data class AudioGenerationMineItem(
    val id: String,
    val wordId: String,
    val clipType: String,
    val voice: AudioVoice,
    val status: AudioGenerationStatus,
)
