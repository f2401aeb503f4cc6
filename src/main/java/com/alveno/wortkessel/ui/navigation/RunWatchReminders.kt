/*
 * Suspending extension that only delegates to the controller's watchReminders call.
 */
package com.alveno.wortkessel.ui.navigation

internal suspend fun AppShellController.runWatchReminders() = watchReminders()
