/*
 * Downloads the neural audio pack for one voice and reports the result through two shared UI
 * states: a translated error message if the download fails, and the refreshed pack status
 * afterwards.
 */
package com.alveno.wortkessel.ui.screens.settings

import android.util.Log
import androidx.compose.runtime.MutableState
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.AudioVoice
import com.alveno.wortkessel.core.model.NeuralAudioPackStatus

internal suspend fun downloadVoicePack(
    packError: MutableState<String?>,
    container: AppContainer,
    forceDownload: Boolean,
    voice: AudioVoice,
    packStatus: MutableState<NeuralAudioPackStatus?>,
) {
    // Cleared first so that a successful retry leaves no message from an earlier failure.
    packError.value = null
    runCatching { container.audioPackManager.downloadNeuralAudioPack(forceDownload, voice) }
        .onFailure { error ->
            Log.e(
                "OfflineAudioSection",
                "voice pack download failed for ${voice.value}",
                error,
            )
            packError.value = tr(R.string.ui_auto_3c7968c75bce)
        }
    // Runs whether or not the download failed; if reading the status throws, the status becomes
    // null.
    packStatus.value = runCatching { container.audioPackManager.getNeuralAudioPackStatus() }.getOrNull()
}
