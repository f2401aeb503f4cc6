/*
 * Raises words-per-session by one, passing the companion's pure function to the settings
 * repository's update.
 */
package com.alveno.wortkessel.ui.screens.settings

import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.AppSettings

internal class IncreaseWordsPerSessionUpdate(
    private val container: AppContainer,
) {
    suspend operator fun invoke() {
        container.settingsRepository.update(::increaseWordsPerSession)
    }

    internal companion object {
        fun increaseWordsPerSession(settings: AppSettings): AppSettings {
            // At 20 the result stays 20, since 21 is clamped down; a stored 0 becomes 1.
            return settings.copy(wordsPerSession = (settings.wordsPerSession + 1).coerceIn(1, 20))
        }
    }
}
