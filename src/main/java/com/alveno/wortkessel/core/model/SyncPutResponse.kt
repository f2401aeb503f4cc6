package com.alveno.wortkessel.core.model

import ib.m_2
import kotlinx.serialization.Serializable

/**
 * Unlike SyncEnvelope, data here is fixed to m_2, not generic.
 */
@Serializable
data class SyncPutResponse(
    val data: m_2,
    val updatedAt: Long
)
