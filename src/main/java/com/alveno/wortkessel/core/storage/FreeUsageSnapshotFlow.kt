/*
 * Presents a flow of stored strings as a flow of nullable FreeUsageSnapshot values. Each collect
 * call collects the source once through a FreeUsageSnapshotCollector.
 */
package com.alveno.wortkessel.core.storage

import com.alveno.wortkessel.core.model.FreeUsageSnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps stored strings to decoded [FreeUsageSnapshot]s. */
internal class FreeUsageSnapshotFlow(
    private val source: Flow<String?>, private val prefs: Prefs
) : Flow<FreeUsageSnapshot?> {
    /**
     * Suspends until the source completes; errors from the source or from decoding reach the
     * caller.
     */
    override suspend fun collect(collector: FlowCollector<FreeUsageSnapshot?>) {
        source.collect(
            FreeUsageSnapshotCollector(
                collector, prefs
            )
        )
    }
}
