/*
 * Suspending wrapper that forwards one game type to the settings repository's toggle.
 */
package com.alveno.wortkessel.ui.screens.settings

import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.GameType

internal suspend fun toggleGameTypeAction(container: AppContainer, gameType: GameType) {
    container.settingsRepository.toggleGameType(gameType)
}
