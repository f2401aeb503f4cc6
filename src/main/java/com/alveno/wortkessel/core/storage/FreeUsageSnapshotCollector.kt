/*
 * Bridges a stored-string flow to a nullable FreeUsageSnapshot collector, decoding each emission
 * with the FreeUsageSnapshot serializer.
 */
package com.alveno.wortkessel.core.storage

import com.alveno.wortkessel.core.model.FreeUsageSnapshot
import kotlinx.coroutines.flow.FlowCollector

internal class FreeUsageSnapshotCollector(
    private val downstream: FlowCollector<FreeUsageSnapshot?>, private val prefs: Prefs
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // Downstream is nullable, so the result of decodeZustand passes through unchanged, null
        // included.
        downstream.emit(
            prefs.decodeZustand(
                value,
                FreeUsageSnapshot.serializer()
            )
        )
    }
}
