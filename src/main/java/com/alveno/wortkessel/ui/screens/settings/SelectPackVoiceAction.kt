/*
 * Callback that writes the chosen voice into the selected pack voice state, replacing the previous
 * value without any check.
 */
package com.alveno.wortkessel.ui.screens.settings

import androidx.compose.runtime.MutableState
import com.alveno.wortkessel.core.model.AudioVoice

internal class SelectPackVoiceAction(
    private val selectedPackVoice: MutableState<AudioVoice>,
) : (AudioVoice) -> Unit {
    override fun invoke(voice: AudioVoice) {
        selectedPackVoice.value = voice
    }
}
