/*
 * Serializable record of account capabilities and their last fetch time; a null lastFetchedAt
 * means no fetch time is stored.
 */
package com.alveno.wortkessel.core.storage

import com.alveno.wortkessel.core.model.AccountCapabilities
import kotlinx.serialization.Serializable

@Serializable
data class StoredAccountAccess(
    val capabilities: AccountCapabilities = AccountCapabilities.DEFAULT,
    val lastFetchedAt: Long? = null,
)
