package com.alveno.wortkessel.ui.navigation

import com.alveno.wortkessel.core.model.AppSettings
import com.alveno.wortkessel.data.SyncManager
import kotlinx.coroutines.flow.FlowCollector

/**
 * Schedules a settings sync whenever the settings flow emits.
 */
internal class SettingsAutoPutCollector(
    private val syncManager: SyncManager,
) : FlowCollector<AppSettings> {
    /**
     * The settings value is never read, so every emission schedules a sync.
     */
    override suspend fun emit(value: AppSettings) {
        syncManager.scheduleSyncSettings()
    }
}
