/*
 * Lists the billing intervals a plan can use.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PlanInterval(val value: String) {
    /**
     * SerialName and value match, so serialized and stored strings agree.
     */
    @SerialName("month") MONTH("month"),
    @SerialName("year") YEAR("year"),
}
