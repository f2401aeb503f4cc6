/*
 * Suspending extension that only delegates to the controller's watchEntitlementTier call.
 */
package com.alveno.wortkessel.ui.navigation

internal suspend fun AppShellController.runWatchEntitlementTier() = watchEntitlementTier()
