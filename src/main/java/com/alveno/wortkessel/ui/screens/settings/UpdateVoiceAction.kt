/*
 * Stores a voice, given as a raw string, as the app-wide audio voice in settings.
 */
package com.alveno.wortkessel.ui.screens.settings

import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.AppSettings
import com.alveno.wortkessel.core.model.AudioVoice

internal object UpdateVoiceAction {
    /**
     * Wraps the string in AudioVoice; copy keeps every other field as it was.
     */
    fun applyVoice(voice: String, settings: AppSettings): AppSettings =
        settings.copy(audioVoice = AudioVoice(voice))

    suspend fun update(container: AppContainer, voice: String) {
        container.settingsRepository.update { applyVoice(voice, it) }
    }
}
