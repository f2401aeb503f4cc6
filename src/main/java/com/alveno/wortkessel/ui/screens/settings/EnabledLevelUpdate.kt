/*
 * On invoke, passes a one-element list holding the level fixed at construction to the settings
 * repository's setEnabledLevels.
 */
package com.alveno.wortkessel.ui.screens.settings

import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.CEFRLevel

internal class EnabledLevelUpdate(
    private val container: AppContainer,
    private val level: CEFRLevel,
) {
    suspend operator fun invoke() {
        container.settingsRepository.setEnabledLevels(listOf(level))
    }
}
