/*
 * Carries one optional raw-JSON envelope per sync domain from a combined reply; absent domains
 * deserialize as null, and envelope picks the field for a domain.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.Serializable

@Serializable
data class SyncAllResponse(
    val progress: SyncEnvelope<JsonElement>? = null,
    val settings: SyncEnvelope<JsonElement>? = null,
    val review: SyncEnvelope<JsonElement>? = null,
    val testScores: SyncEnvelope<JsonElement>? = null,
) {
    /** Returns the envelope for [domain], or `null` if not present in this response. */
    fun envelope(domain: SyncDomain): SyncEnvelope<JsonElement>? = when (domain) {
        // The when has no else branch, so it compiles only while it covers every SyncDomain value.
        SyncDomain.PROGRESS    -> progress
        SyncDomain.SETTINGS    -> settings
        SyncDomain.REVIEW      -> review
        SyncDomain.TEST_SCORES -> testScores
    }
}
