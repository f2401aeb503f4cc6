/*
 * Suspending extension that only delegates to the controller's watchForegroundAppOpened call.
 */
package com.alveno.wortkessel.ui.navigation

internal suspend fun AppShellController.runWatchForegroundAppOpened() = watchForegroundAppOpened()
