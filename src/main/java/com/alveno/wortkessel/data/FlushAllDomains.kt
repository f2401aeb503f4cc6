package com.alveno.wortkessel.data

import com.alveno.wortkessel.core.model.SyncDomain
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/** Snapshots the given sync domains, uploading each concurrently and awaiting them in order. */
internal suspend inline fun SyncManager.flushAllDomains(domains: List<SyncDomain>) = coroutineScope {
    // All uploads start before any await, and flushDomain never throws, so one failure cannot
    // cancel the others.
    domains.map { domain -> async { flushDomain(domain) } }.forEach { it.await() }
}
