/*
 * Suspending extension that only delegates to the controller's watchNetworkRestore call.
 */
package com.alveno.wortkessel.ui.navigation

internal suspend fun AppShellController.runWatchNetworkRestore() = watchNetworkRestore()
