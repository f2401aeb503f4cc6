/*
 * Turns a voice into its UI test id by passing the voice's value to
 * TestIds.settingsAudioPackVoice.
 */
package com.alveno.wortkessel.ui.screens.settings

import com.alveno.wortkessel.core.model.AudioVoice
import com.alveno.wortkessel.ui.testing.TestIds

internal object PackVoiceTestIdMapper : (AudioVoice) -> String {
    override fun invoke(voice: AudioVoice): String = TestIds.settingsAudioPackVoice(voice.value)
}
