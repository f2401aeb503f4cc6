/*
 * Passes the level list that getCefrLevelsThrough returns for the chosen level to the settings
 * repository's setEnabledLevels.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.getCefrLevelsThrough

internal suspend fun setLevelsThrough(container: AppContainer, level: CEFRLevel) {
    container.settingsRepository.setEnabledLevels(getCefrLevelsThrough(level))
}
