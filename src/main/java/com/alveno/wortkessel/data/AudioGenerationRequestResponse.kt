/*
 * Decoded reply to an audio generation request; only status is required, while id and
 * alreadyRequested default to null and false.
 */
package com.alveno.wortkessel.data

import com.alveno.wortkessel.core.model.AudioGenerationStatus
import kotlinx.serialization.Serializable

@Serializable
data class AudioGenerationRequestResponse(
    val id: String? = null,
    val status: AudioGenerationStatus,
    val alreadyRequested: Boolean = false,
)
