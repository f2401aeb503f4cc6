/*
 * Click handler that plays a word's full audio through the container's audio manager.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import androidx.compose.runtime.State
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.AppSettings
import com.alveno.wortkessel.core.model.Word

class PlayFullWordAudioAction(
    private val container: AppContainer,
    private val word: Word,
    private val settings: State<AppSettings>,
) : () -> Unit {
    override fun invoke() {
        // The voice is read from settings on each call, so later changes to the setting apply
        // without rebuilding the handler.
        container.audioManager.playFullWordAudio(word, settings.value.audioVoice)
    }
}
