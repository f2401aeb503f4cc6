package com.alveno.wortkessel.core.model

import ib.m_2
import kotlinx.serialization.Serializable

/**
 * Each domain is nullable with a null default, so a response may carry any subset of domains.
 */
@Serializable
data class SyncAllResponse(
    val progress: SyncEnvelope<m_2>? = null,
    val settings: SyncEnvelope<m_2>? = null,
    val review: SyncEnvelope<m_2>? = null,
    val testScores: SyncEnvelope<m_2>? = null,
) {
    /** Returns the envelope for [domain], or `null` if not present in this response. */
    fun envelope(domain: SyncDomain): SyncEnvelope<m_2>? = when (domain) {
        SyncDomain.PROGRESS    -> progress
        SyncDomain.SETTINGS    -> settings
        SyncDomain.REVIEW      -> review
        SyncDomain.TEST_SCORES -> testScores
    }
}
