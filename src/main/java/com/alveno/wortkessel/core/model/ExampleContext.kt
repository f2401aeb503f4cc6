/*
 * Serializable grammar-context tag for examples, in which each constant's serial name equals its
 * value string.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ExampleContext(val value: String) {
    @SerialName("partizip-ii")    PARTIZIP_II("partizip-ii"),
    @SerialName("prateritum")     PRATERITUM("prateritum"),
    @SerialName("starke-verben")  STARKE_VERBEN("starke-verben")
}
