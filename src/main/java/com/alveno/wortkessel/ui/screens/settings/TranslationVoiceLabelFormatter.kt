package com.alveno.wortkessel.ui.screens.settings

import androidx.compose.runtime.State
import com.alveno.wortkessel.core.model.AudioManifest
import com.alveno.wortkessel.core.model.AudioVoice

// Builds the display label of a translation voice from the current audio manifest.
internal class TranslationVoiceLabelFormatter(
    private val audioManifestState: State<AudioManifest?>,
) : (AudioVoice) -> String {
    /**
     * Same lookup as VoiceLabelFormatter; the manifest state is read at call time and may be null.
     */
    override fun invoke(voice: AudioVoice): String =
        voiceLabel(voice, audioManifestState.value)
}
