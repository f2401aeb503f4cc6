/*
 * Raises words-per-review by one, passing the companion's pure function to the settings
 * repository's update.
 */
package com.alveno.wortkessel.ui.screens.settings

import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.AppSettings

internal class IncreaseWordsPerReviewUpdate(
    private val container: AppContainer,
) {
    suspend operator fun invoke() {
        container.settingsRepository.update(::increaseWordsPerReview)
    }

    internal companion object {
        fun increaseWordsPerReview(settings: AppSettings): AppSettings {
            // At 30 the result stays 30, since 31 is clamped down; a stored 0 becomes 1.
            return settings.copy(wordsPerReview = (settings.wordsPerReview + 1).coerceIn(1, 30))
        }
    }
}
