package com.alveno.wortkessel.ui.navigation

import com.alveno.wortkessel.core.model.AppSettings
import com.alveno.wortkessel.core.model.ReminderSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Derives a [ReminderSettings]-only flow from an [AppSettings] flow by mapping each value
 * to its reminder settings.
 */
class ReminderSettingsFlow(private val source: Flow<AppSettings>) : Flow<ReminderSettings> {
    /**
     * Each collect call collects source anew and caches or deduplicates nothing.
     */
    override suspend fun collect(collector: FlowCollector<ReminderSettings>) {
        source.collect(ReminderMappingCollector(collector))
    }
}
