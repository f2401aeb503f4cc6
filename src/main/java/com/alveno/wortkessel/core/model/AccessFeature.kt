/*
 * Lists the gated features, and each wire name equals its value. fromValue maps a string back with
 * an exact, case-sensitive match, returning null for null or for text such as "Sync".
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AccessFeature(val value: String) {
    @SerialName("sync") SYNC("sync"),
    @SerialName("neuralAudio") NEURAL_AUDIO("neuralAudio"),
    @SerialName("offlineAudioPacks") OFFLINE_AUDIO_PACKS("offlineAudioPacks"),
    @SerialName("paywall") PAYWALL("paywall");

    companion object {
        fun fromValue(value: String?): AccessFeature? = entries.firstOrNull { it.value == value }
    }
}
