/*
 * Lowers the translation-options setting by one, passing the companion's pure function to the
 * settings repository's update.
 */
package com.alveno.wortkessel.ui.screens.settings

import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.AppSettings

internal class DecreaseTranslationOptionsUpdate(
    private val container: AppContainer,
) {
    suspend operator fun invoke() {
        container.settingsRepository.update(::decreaseTranslationOptions)
    }

    internal companion object {
        fun decreaseTranslationOptions(settings: AppSettings): AppSettings {
            // At the floor, 2 minus 1 is 1 and coerceIn returns 2; a stored 9 becomes 6.
            return settings.copy(translationOptions = (settings.translationOptions - 1).coerceIn(2, 6))
        }
    }
}
