/*
 * Callback for voice selection that starts one coroutine per call and hands the voice's string
 * value to UpdateVoiceAction.
 */
package com.alveno.wortkessel.ui.screens.settings

import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.AudioVoice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Persists the selected voice into AppSettings.
internal class VoiceSelectHandler(
    private val scope: CoroutineScope,
    private val container: AppContainer,
) : (AudioVoice) -> Unit {
    override fun invoke(voice: AudioVoice) {
        // Unwraps to voice.value because UpdateVoiceAction takes a plain string.
        scope.launch { UpdateVoiceAction.update(container, voice.value) }
    }
}
