/*
 * Serializable promotion record with optional store-specific offer identifiers; decoding only
 * requires code, name and active.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class BillingPromotion(
    val code: String,
    val name: String,
    val active: Boolean,
    val startsAt: String? = null,
    val endsAt: String? = null,
    val discountPercent: Int = 0,
    val durationMonths: Int = 0,
    val googleOfferTag: String? = null,
    val appleOfferCode: String? = null,
    val appleRedemptionUrl: String? = null,
    val polarDiscountCode: String? = null,
)
