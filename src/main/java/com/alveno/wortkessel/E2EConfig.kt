package com.alveno.wortkessel

import com.alveno.wortkessel.core.model.Entitlement
import com.alveno.wortkessel.core.model.EntitlementTier

/**
 * Runtime switches for end-to-end runs; a set [studioTier] overrides the
 * entitlement's own tier.
 */
object E2EConfig {
    fun reviewSettingsTier(entitlement: Entitlement): EntitlementTier = studioTier ?: entitlement.tier

    /**
     * Each switch is volatile, so a value written on one thread is seen by readers on other
     * threads without locking.
     */
    @Volatile
    var storeScreenshots: Boolean = false

    @Volatile
    var studioTier: EntitlementTier? = null

    @Volatile
    var expiredTrial: Boolean = false

    @Volatile
    var noRetry: Boolean = false
}
