/*
 * Stages of audio generation; each stage is serialized as the same lowercase string its value
 * property holds.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AudioGenerationStatus(val value: String) {
    @SerialName("pending") PENDING("pending"),
    @SerialName("processing") PROCESSING("processing"),
    @SerialName("done") DONE("done"),
    @SerialName("failed") FAILED("failed"),
}
