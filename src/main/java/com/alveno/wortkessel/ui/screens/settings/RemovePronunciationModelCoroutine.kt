/*
 * Removes the pronunciation model, then turns off the SPEAK_WORD game if it is currently enabled.
 */
package com.alveno.wortkessel.ui.screens.settings

import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.GameType

internal suspend fun removePronunciationModel(container: AppContainer) {
    container.modelDownloadService.remove()
    // This check means the toggle runs only while SPEAK_WORD is enabled.
    if (GameType.SPEAK_WORD in container.settingsRepository.settings.value.enabledGameTypes) {
        container.settingsRepository.toggleGameType(GameType.SPEAK_WORD)
    }
}
