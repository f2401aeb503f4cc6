/*
 * Lowers words-per-review by one, passing the companion's pure function to the settings
 * repository's update.
 */
package com.alveno.wortkessel.ui.screens.settings

import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.AppSettings

internal class DecreaseWordsPerReviewUpdate(
    private val container: AppContainer,
) {
    suspend operator fun invoke() {
        container.settingsRepository.update(::decreaseWordsPerReview)
    }

    internal companion object {
        fun decreaseWordsPerReview(settings: AppSettings): AppSettings {
            // At 1 the result stays 1, since 0 is clamped up; a stored 40 becomes 30.
            return settings.copy(wordsPerReview = (settings.wordsPerReview - 1).coerceIn(1, 30))
        }
    }
}
