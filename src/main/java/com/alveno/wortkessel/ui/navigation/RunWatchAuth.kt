/*
 * Suspending extension that only delegates to the controller's watchAuth call.
 */
package com.alveno.wortkessel.ui.navigation

internal suspend fun AppShellController.runWatchAuth() = watchAuth()
