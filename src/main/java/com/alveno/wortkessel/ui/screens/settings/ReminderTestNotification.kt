/*
 * Schedules a reminder test notification and always reports the result through setReminderAlert as
 * a title and message pair.
 */
package com.alveno.wortkessel.ui.screens.settings

import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr

internal suspend fun sendReminderTestNotification(
    container: AppContainer,
    setReminderAlert: (Pair<String, String>?) -> Unit
) {
    val result = runCatching {
        container.notificationScheduler.scheduleReminderTestNotification()
    }
    setReminderAlert(
        if (result.isSuccess) {
            // A false return, rather than an exception, reuses the title of the refused-permission
            // alert in applyReminders.
            if (result.getOrThrow()) {
                tr(R.string.ui_auto_167d1ef30586) to
                    tr(R.string.ui_auto_c52414f51227)
            } else {
                tr(R.string.ui_auto_d9b830e82b60) to
                    tr(R.string.ui_auto_ab42fb7729b1)
            }
        } else {
            // Any thrown exception ends up here, with the same title as a failed reminder save.
            tr(R.string.ui_auto_bf22dfeeba8b) to
                tr(R.string.ui_auto_68e679c84051)
        }
    )
}
