/*
 * Lowers words-per-session by one, passing the companion's pure function to the settings
 * repository's update.
 */
package com.alveno.wortkessel.ui.screens.settings

import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.AppSettings

internal class DecreaseWordsPerSessionUpdate(
    private val container: AppContainer,
) {
    suspend operator fun invoke() {
        container.settingsRepository.update(::decreaseWordsPerSession)
    }

    internal companion object {
        fun decreaseWordsPerSession(settings: AppSettings): AppSettings {
            // At 1 the result stays 1, since 0 is clamped up; a stored 25 becomes 20.
            return settings.copy(wordsPerSession = (settings.wordsPerSession - 1).coerceIn(1, 20))
        }
    }
}
