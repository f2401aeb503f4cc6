/*
 * Saves the reminder switch and time into settings, first asking for notification permission when
 * reminders are turned on. If permission is refused, reminders are stored as disabled and an alert
 * pair is raised. Otherwise enabled, hour and minute are written together, and a failed write
 * raises a different alert.
 */
package com.alveno.wortkessel.ui.screens.settings

import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.AppSettings

private fun AppSettings.withRemindersDisabled() =
    copy(reminders = reminders.copy(enabled = false))

internal suspend fun applyReminders(
    enabled: Boolean,
    container: AppContainer,
    setReminderAlert: (Pair<String, String>?) -> Unit,
    hour: Int,
    minute: Int
) {
    val notificationsAllowed = if (enabled) {
        // A thrown permission request counts the same as a refusal.
        runCatching { container.notificationScheduler.requestNotificationPermissions() }.getOrDefault(false)
    } else {
        true
    }
    if (enabled && !notificationsAllowed) {
        // Only the enabled flag changes here; the stored hour and minute are kept.
        container.settingsRepository.update { current ->
            current.withRemindersDisabled()
        }
        setReminderAlert(
            tr(R.string.ui_auto_d9b830e82b60) to
                tr(R.string.ui_auto_a33dc1c088b4)
        )
        return
    }
    val result = runCatching {
        container.settingsRepository.update { current ->
            current.copy(
                reminders = current.reminders.copy(
                    enabled = enabled,
                    hour = hour,
                    minute = minute
                )
            )
        }
    }
    // On success the alert setter is not called at all.
    if (result.isFailure) {
        setReminderAlert(
            tr(R.string.ui_auto_bf22dfeeba8b) to
                tr(R.string.ui_auto_90af6dabc9a6)
        )
    }
}
