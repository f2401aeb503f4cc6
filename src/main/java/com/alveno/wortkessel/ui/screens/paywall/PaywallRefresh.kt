/*
 * Hands the screen's mutable state holders to loadPlans for a fresh plan load, and drops the
 * refreshing flag only once that suspend call has finished.
 */
package com.alveno.wortkessel.ui.screens.paywall

import androidx.compose.runtime.MutableState
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.EntitlementTier
import com.alveno.wortkessel.core.model.Plan
import com.alveno.wortkessel.core.model.PlanInterval
import com.alveno.wortkessel.data.BillingManager

/** Reloads the plans, then clears the refreshing flag. */
internal suspend fun runPlanRefresh(
    container: AppContainer,
    error: MutableState<String?>,
    storeProducts: MutableState<Map<String, BillingManager.StoreProductInfo>>,
    plans: MutableState<List<Plan>>,
    selectedTier: MutableState<EntitlementTier>,
    selectedInterval: MutableState<PlanInterval>,
    refreshing: MutableState<Boolean>,
) {
    // Suspends here until loadPlans completes, so the flag below is never cleared while loading is
    // still underway.
    loadPlans(container, error, storeProducts, plans, selectedTier, selectedInterval)
    // Reached only when loadPlans returns normally; an exception from it propagates and leaves the
    // flag unchanged.
    refreshing.value = false
}
