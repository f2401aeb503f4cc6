package com.alveno.wortkessel.ui.screens.settings

import androidx.compose.runtime.State
import com.alveno.wortkessel.core.model.AudioManifest
import com.alveno.wortkessel.core.model.AudioVoice

// Builds the display label of a voice from the current audio manifest.
internal class VoiceLabelFormatter(private val audioManifestState: State<AudioManifest?>) :
    (AudioVoice) -> String {
    /**
     * The manifest may still be null; voiceLabel receives it as is on every call.
     */
    override fun invoke(voice: AudioVoice): String =
        voiceLabel(voice, audioManifestState.value)
}
