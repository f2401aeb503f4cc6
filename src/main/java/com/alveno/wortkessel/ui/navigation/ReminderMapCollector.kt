/*
 * Turns an AppSettings collector into one for ReminderSettings by passing only the reminders field
 * of each value downstream.
 */
package com.alveno.wortkessel.ui.navigation

import com.alveno.wortkessel.core.model.AppSettings
import com.alveno.wortkessel.core.model.ReminderSettings
import kotlinx.coroutines.flow.FlowCollector

internal class ReminderMapCollector(private val downstream: FlowCollector<ReminderSettings>) :
    FlowCollector<AppSettings> {
    override suspend fun emit(value: AppSettings) {
        downstream.emit(value.reminders)
    }
}
