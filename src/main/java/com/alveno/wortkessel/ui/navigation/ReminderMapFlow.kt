/*
 * Exposes an AppSettings flow as a ReminderSettings flow, so collecting it collects the upstream
 * through ReminderMapCollector and each settings emission yields its reminders.
 */
package com.alveno.wortkessel.ui.navigation

import com.alveno.wortkessel.core.model.AppSettings
import com.alveno.wortkessel.core.model.ReminderSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class ReminderMapFlow(private val upstream: Flow<AppSettings>) : Flow<ReminderSettings> {
    override suspend fun collect(collector: FlowCollector<ReminderSettings>) {
        upstream.collect(ReminderMapCollector(collector))
    }
}
