/*
 * Presents a flow of stored strings as a flow of nullable StoredAccountAccess values. Each collect
 * call collects the source once through a StoredAccountAccessCollector.
 */
package com.alveno.wortkessel.core.storage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps stored strings to decoded [StoredAccountAccess] values. */
internal class StoredAccountAccessFlow(
    private val source: Flow<String?>, private val prefs: Prefs
) : Flow<StoredAccountAccess?> {
    /**
     * Suspends until the source completes; errors from the source or from decoding reach the
     * caller.
     */
    override suspend fun collect(collector: FlowCollector<StoredAccountAccess?>) {
        source.collect(
            StoredAccountAccessCollector(
                collector, prefs
            )
        )
    }
}
