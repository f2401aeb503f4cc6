/*
 * Serializable tier enum in which each constant is written and read as the same lowercase string
 * it holds in value.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class EntitlementTier(val value: String) {
    @SerialName("free") FREE("free"),
    @SerialName("plus") PLUS("plus"),
    @SerialName("pro")  PRO("pro")
}
