/*
 * Forwards only the reminders part of each AppSettings emission to the wrapped collector, which
 * ReminderSettingsFlow supplies when it collects its settings source.
 */
package com.alveno.wortkessel.ui.navigation

import com.alveno.wortkessel.core.model.AppSettings
import com.alveno.wortkessel.core.model.ReminderSettings
import kotlinx.coroutines.flow.FlowCollector

/** Collector that maps AppSettings to ReminderSettings before forwarding downstream. */
class ReminderMappingCollector(
    private val collector: FlowCollector<ReminderSettings>,
) : FlowCollector<AppSettings> {
    override suspend fun emit(value: AppSettings) {
        collector.emit(value.reminders)
    }
}
