/*
 * Holds account capabilities whose flags all default to true. As a result, DEFAULT and any decoded
 * JSON missing a flag both grant sync and both audio features.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AccountCapabilities(
    val sync: Boolean = true,
    val neuralAudio: Boolean = true,
    val offlineAudioPacks: Boolean = true,
    val billingAccountToken: String? = null,
    val entitlement: Entitlement = Entitlement.DEFAULT,
) {
    companion object {
        val DEFAULT = AccountCapabilities()
    }
}
