/*
 * Carries three serializable boolean flags, each of which defaults to false when its field is
 * absent.
 */
package com.alveno.wortkessel.data

import kotlinx.serialization.Serializable

@Serializable
data class DeleteAccountResponse(
    val ok: Boolean = false,
    val anonymized: Boolean = false,
    val alreadyDeleted: Boolean = false,
)
