/*
 * Deletes the stored pack for the currently selected voice, then refreshes the shared pack status
 * so the screen reflects it.
 */
package com.alveno.wortkessel.ui.screens.settings

import androidx.compose.runtime.MutableState
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.AudioVoice
import com.alveno.wortkessel.core.model.NeuralAudioPackStatus

internal suspend fun clearVoicePack(
    selectedPackVoice: MutableState<AudioVoice>,
    container: AppContainer,
    packStatus: MutableState<NeuralAudioPackStatus?>,
) {
    runCatching { container.audioPackManager.clearVoicePack(selectedPackVoice.value) }
    // Runs even if clearing threw; if reading the status throws, the status becomes null.
    packStatus.value = runCatching { container.audioPackManager.getNeuralAudioPackStatus() }.getOrNull()
}
