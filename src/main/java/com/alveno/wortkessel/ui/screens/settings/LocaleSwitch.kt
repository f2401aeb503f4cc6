/*
 * Stores the new learning locale and only then reloads words from the content cache.
 */
package com.alveno.wortkessel.ui.screens.settings

import com.alveno.wortkessel.AppContainer

internal suspend fun switchLearningLocale(
    container: AppContainer,
    nextLocale: com.alveno.wortkessel.core.model.LearningLocale
) {
    container.localeRepository.setLearningLocale(nextLocale)
    container.wordRepository.reloadFromContentCache()
}
