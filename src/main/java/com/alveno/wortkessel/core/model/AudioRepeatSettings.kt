/*
 * Serializable audio repeat settings with defaults for every field.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AudioRepeatSettings(
    val mode: AudioRepeatMode = AudioRepeatMode.WORD_ONLY,
    val pauseSeconds: Double = 1.2,
    val withTranslations: Boolean = false,
    val playbackSpeed: Float = 1.0f,
) {
    companion object {
        /**
         * Word only, 1.2-second pause, no translations, normal speed.
         */
        val DEFAULT = AudioRepeatSettings()
    }
}
