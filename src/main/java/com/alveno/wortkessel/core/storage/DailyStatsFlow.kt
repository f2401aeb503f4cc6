/*
 * Presents a flow of stored strings as a flow of nullable DailyStats. Each collect call collects
 * the source once through a DailyStatsCollector.
 */
package com.alveno.wortkessel.core.storage

import com.alveno.wortkessel.core.model.DailyStats
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps stored strings to decoded [DailyStats]. */
internal class DailyStatsFlow(
    private val source: Flow<String?>, private val prefs: Prefs
) : Flow<DailyStats?> {
    /**
     * Suspends until the source completes; errors from the source or from decoding reach the
     * caller.
     */
    override suspend fun collect(collector: FlowCollector<DailyStats?>) {
        source.collect(
            DailyStatsCollector(
                collector, prefs
            )
        )
    }
}
