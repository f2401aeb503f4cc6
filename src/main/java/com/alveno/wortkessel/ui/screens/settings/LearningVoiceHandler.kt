/*
 * Acts as a voice-click callback that starts one coroutine per call, so the caller returns at once
 * while the locale repository write runs in the supplied scope.
 */
package com.alveno.wortkessel.ui.screens.settings

import androidx.compose.runtime.State
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.AudioVoice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Stores the selected voice as the translation voice of the current learning locale.
internal class LearningVoiceHandler(
    private val scope: CoroutineScope,
    private val container: AppContainer,
    private val learningLocaleState: State<String>,
) : (AudioVoice) -> Unit {
    override fun invoke(voice: AudioVoice) {
        scope.launch {
            // The learning locale is read when the coroutine runs, not when the handler was built.
            container.localeRepository.setTranslationVoice(
                learningLocaleState.value,
                voice,
            )
        }
    }
}
