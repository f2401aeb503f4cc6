package com.alveno.wortkessel.ui.screens.settings

import androidx.compose.runtime.State
import com.alveno.wortkessel.core.model.AppSettings
import com.alveno.wortkessel.core.model.AudioVoice

// Checks whether a voice is the one currently selected in the settings.
internal class CurrentVoiceMatch(private val settingsState: State<AppSettings>) :
    (AudioVoice) -> Boolean {
    /**
     * Reads the state on each call, so the match follows later settings changes; compares raw
     * values.
     */
    override fun invoke(voice: AudioVoice): Boolean = voice.value == settingsState.value.audioVoice.value
}
