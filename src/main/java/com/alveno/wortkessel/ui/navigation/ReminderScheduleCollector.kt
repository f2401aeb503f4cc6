/*
 * Passes each ReminderSettings emission to the notification scheduler's syncReminderSchedule with
 * its enabled, hour and minute values, followed by two false flags.
 */
package com.alveno.wortkessel.ui.navigation

import android.util.Log
import com.alveno.wortkessel.core.model.ReminderSettings
import kotlinx.coroutines.flow.FlowCollector

internal class ReminderScheduleCollector(private val controller: AppShellController) :
    FlowCollector<ReminderSettings> {
    override suspend fun emit(settings: ReminderSettings) {
        try {
            controller.container.notificationScheduler.syncReminderSchedule(
                settings.enabled,
                settings.hour,
                settings.minute,
                false,
                false,
            )
        } catch (error: Throwable) {
            // The failure is logged as a warning and not rethrown, so emit returns normally and
            // later emissions still reach the scheduler.
            Log.w("AppShellController", "syncReminderSchedule failed", error)
        }
    }
}
