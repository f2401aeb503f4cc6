/*
 * Holds one serializable subscription plan: entitlement tier, integer price, currency, billing
 * interval and optional store product identifiers, which default to null when absent.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class Plan(
    val id: String,
    val displayName: String,
    val tier: EntitlementTier,
    val priceCents: Int,
    val currency: String,
    val interval: PlanInterval,
    val appleProductId: String? = null,
    val googleProductId: String? = null,
    val googleBasePlanId: String? = null,
    val polarProductId: String? = null,
)
