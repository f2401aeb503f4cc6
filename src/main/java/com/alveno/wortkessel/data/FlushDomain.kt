package com.alveno.wortkessel.data

import android.util.Log
import com.alveno.wortkessel.core.model.SyncDomain
import java.util.concurrent.CancellationException

/** Writes one domain's current state to the server, swallowing failures (logs a warning). */
internal suspend inline fun SyncManager.flushDomain(domain: SyncDomain) {
    try {
        putDomainSnapshot(domain, "flush")
    } catch (e: Exception) {
        // Cancellation must still propagate; only real upload failures are logged and swallowed.
        if (e is CancellationException) throw e
        Log.w("SyncManager", "[sync] flush failed (${domain.key})", e)
    }
}
