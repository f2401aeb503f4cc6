/*
 * Serializable entitlement record holding a tier, a source, and optional expiry and trial dates
 * kept as strings.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class Entitlement(
    val tier: EntitlementTier = EntitlementTier.PLUS,
    val source: EntitlementSource = EntitlementSource.TRIAL,
    val expiresAt: String? = null,
    val trialDaysLeft: Int? = null,
    val trialStartedAt: String? = null,
    val trialEndsAt: String? = null,
) {
    /**
     * The constructor defaults already give PLUS from TRIAL, so DEFAULT differs from them only by
     * setting trialDaysLeft to 14.
     */
    companion object {
        // 기본값: 14일 남은 PLUS 트라이얼
        val DEFAULT = Entitlement(
            tier = EntitlementTier.PLUS,
            source = EntitlementSource.TRIAL,
            trialDaysLeft = 14,
        )
    }
}
