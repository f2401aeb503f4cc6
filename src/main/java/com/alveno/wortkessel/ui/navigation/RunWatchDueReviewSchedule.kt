/*
 * Suspending extension that only delegates to the controller's watchDueReviewSchedule call.
 */
package com.alveno.wortkessel.ui.navigation

internal suspend fun AppShellController.runWatchDueReviewSchedule() = watchDueReviewSchedule()
