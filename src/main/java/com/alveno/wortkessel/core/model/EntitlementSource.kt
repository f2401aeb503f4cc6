/*
 * Lists where an entitlement comes from.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class EntitlementSource(val value: String) {
    /**
     * Each SerialName equals its value string, so BETA_TESTER both serializes and stores as
     * beta_tester.
     */
    @SerialName("none")         NONE("none"),
    @SerialName("trial")        TRIAL("trial"),
    @SerialName("subscription") SUBSCRIPTION("subscription"),
    @SerialName("gift")         GIFT("gift"),
    @SerialName("beta_tester")  BETA_TESTER("beta_tester"),
}
