/*
 * Builds a voice's display label from that voice and the manifest held in state; a null manifest
 * is passed to voiceLabel unchanged.
 */
package com.alveno.wortkessel.ui.screens.settings

import androidx.compose.runtime.State
import com.alveno.wortkessel.core.model.AudioManifest
import com.alveno.wortkessel.core.model.AudioVoice

internal class PackVoiceLabelMapper(
    private val audioManifestState: State<AudioManifest?>,
) : (AudioVoice) -> String {
    override fun invoke(voice: AudioVoice): String = voiceLabel(voice, audioManifestState.value)
}
