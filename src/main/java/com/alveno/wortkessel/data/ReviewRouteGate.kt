/*
 * Holds whether a review route may open, with an optional word limit and paywall trigger.
 */
package com.alveno.wortkessel.data

import com.alveno.wortkessel.core.model.FreeLimitPaywallTrigger

data class ReviewRouteGate(
    val allowed: Boolean,
    val wordLimit: Int? = null,
    val trigger: FreeLimitPaywallTrigger? = null,
)
