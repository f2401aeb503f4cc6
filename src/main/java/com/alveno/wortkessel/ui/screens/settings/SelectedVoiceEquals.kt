package com.alveno.wortkessel.ui.screens.settings

import com.alveno.wortkessel.core.model.AudioVoice

// Checks whether a voice is the selected translation voice.
internal class SelectedVoiceEquals(private val selectedTranslationVoice: String?) :
    (AudioVoice) -> Boolean {
    /**
     * Selection is fixed at construction, unlike CurrentVoiceMatch, which reads state on each
     * call.
     */
    override fun invoke(voice: AudioVoice): Boolean = voice.value == selectedTranslationVoice
}
