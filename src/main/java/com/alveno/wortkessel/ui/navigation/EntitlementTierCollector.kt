/*
 * Keeps the last seen entitlement tier in a shared reference and sends a subscription_changed
 * analytics event with the old tier, the new tier and the entitlement source whenever a later
 * emission brings a different tier.
 */
package com.alveno.wortkessel.ui.navigation

import com.alveno.wortkessel.core.model.AccountCapabilities
import com.alveno.wortkessel.core.model.EntitlementTier
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class EntitlementTierCollector(private val previous: Ref.ObjectRef<EntitlementTier?>, private val controller: AppShellController) :
    FlowCollector<AccountCapabilities> {
    override suspend fun emit(capabilities: AccountCapabilities) {
        val tier = capabilities.entitlement.tier
        val old = previous.element
        previous.element = tier
        // The first emission only seeds the reference because old is null, so tiers A, A, B
        // produce a single event from A to B.
        if (old != null && old != tier) {
            controller.container.analyticsManager.track(
                "subscription_changed",
                mapOf(
                    "from" to old.value,
                    "to" to tier.value,
                    "source" to capabilities.entitlement.source.value,
                ),
            )
        }
    }
}
