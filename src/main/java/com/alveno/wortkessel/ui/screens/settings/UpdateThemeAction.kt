package com.alveno.wortkessel.ui.screens.settings

import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.AppSettings
import com.alveno.wortkessel.core.model.ThemeMode

internal object UpdateThemeAction {
    /**
     * Only theme differs in the result; applying the same mode twice yields equal settings.
     */
    fun applyTheme(mode: ThemeMode, settings: AppSettings): AppSettings =
        settings.copy(theme = mode)

    suspend fun update(container: AppContainer, mode: ThemeMode) {
        container.settingsRepository.update { applyTheme(mode, it) }
    }
}
