/*
 * Holds whether adding is allowed and, optionally, which free-limit paywall trigger applies.
 */
package com.alveno.wortkessel.data

import com.alveno.wortkessel.core.model.FreeLimitPaywallTrigger

data class ReviewListAddGate(
    val allowed: Boolean,
    val trigger: FreeLimitPaywallTrigger? = null,
)
