/*
 * Holds a decoded promo check result; ok defaults to false, while promotion must be present.
 */
package com.alveno.wortkessel.data

import com.alveno.wortkessel.core.model.BillingPromotion
import kotlinx.serialization.Serializable

@Serializable
internal data class PromoValidateResponse(
    val ok: Boolean = false,
    val promotion: BillingPromotion,

)
