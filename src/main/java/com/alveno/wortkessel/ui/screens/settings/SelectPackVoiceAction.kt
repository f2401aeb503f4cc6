package com.alveno.wortkessel.ui.screens.settings

import androidx.compose.runtime.MutableState
import com.alveno.wortkessel.core.model.AudioVoice

/**
 * Writing the state value makes Compose readers of the selected voice recompose.
 */
internal class SelectPackVoiceAction(
    private val selectedPackVoiceDelegate: MutableState<AudioVoice>,
) : (AudioVoice) -> Unit {
    override fun invoke(it: AudioVoice) {
        selectedPackVoiceDelegate.value = it
    }
}
