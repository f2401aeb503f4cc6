package com.alveno.wortkessel.ui.screens.settings

import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.AppSettings

internal object UpdateFlagOneAction {
    /**
     * Only hapticFeedback changes; every other field is carried over unchanged by copy.
     */
    fun applyChecked(checked: Boolean, settings: AppSettings): AppSettings =
        settings.copy(hapticFeedback = checked)

    suspend fun update(container: AppContainer, checked: Boolean) {
        container.settingsRepository.update { applyChecked(checked, it) }
    }
}
