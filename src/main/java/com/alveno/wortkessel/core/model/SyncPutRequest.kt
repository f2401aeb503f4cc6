/*
 * Serializable write request; baseUpdatedAt defaults to 0 when the caller supplies none.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class SyncPutRequest<T>(
    val data: T,
    val baseUpdatedAt: Long = 0
)
