/*
 * Holds plans decoded from JSON; a missing items field yields an empty list.
 */
package com.alveno.wortkessel.data

import com.alveno.wortkessel.core.model.Plan
import kotlinx.serialization.Serializable

@Serializable
internal data class PlansResponse(
    val items: List<Plan> = emptyList(),
)
