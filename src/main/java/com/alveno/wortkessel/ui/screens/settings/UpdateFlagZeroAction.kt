/*
 * Sets the autoPlayAudio flag through a pure copy step and a suspending repository update.
 */
package com.alveno.wortkessel.ui.screens.settings

import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.AppSettings

internal object UpdateFlagZeroAction {
    fun applyChecked(checked: Boolean, settings: AppSettings): AppSettings =
        settings.copy(autoPlayAudio = checked)

    suspend fun update(container: AppContainer, checked: Boolean) {
        // applyChecked gets whatever settings the repository passes to the lambda.
        container.settingsRepository.update { applyChecked(checked, it) }
    }
}
