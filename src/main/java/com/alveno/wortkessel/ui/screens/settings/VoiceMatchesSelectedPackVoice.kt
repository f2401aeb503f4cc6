/*
 * Tells whether a voice equals the currently selected pack voice, reading the state anew on every
 * call.
 */
package com.alveno.wortkessel.ui.screens.settings

import androidx.compose.runtime.MutableState
import com.alveno.wortkessel.core.model.AudioVoice

internal class VoiceMatchesSelectedPackVoice(
    private val selectedPackVoice: MutableState<AudioVoice>,
) : (AudioVoice) -> Boolean {
    override fun invoke(voice: AudioVoice): Boolean = voice == selectedPackVoice.value
}
