/*
 * Raises the translation-options setting by one, passing the companion's pure function to the
 * settings repository's update.
 */
package com.alveno.wortkessel.ui.screens.settings

import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.AppSettings

internal class IncreaseTranslationOptionsUpdate(
    private val container: AppContainer,
) {
    suspend operator fun invoke() {
        container.settingsRepository.update(::increaseTranslationOptions)
    }

    internal companion object {
        fun increaseTranslationOptions(settings: AppSettings): AppSettings {
            // At the ceiling, 6 plus 1 is 7 and coerceIn returns 6; a stored 0 becomes 2.
            return settings.copy(translationOptions = (settings.translationOptions + 1).coerceIn(2, 6))
        }
    }
}
