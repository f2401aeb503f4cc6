/*
 * Bridges a stored-string flow to a nullable DailyStats collector, decoding each emission with the
 * DailyStats serializer.
 */
package com.alveno.wortkessel.core.storage

import com.alveno.wortkessel.core.model.DailyStats
import kotlinx.coroutines.flow.FlowCollector

internal class DailyStatsCollector(
    private val downstream: FlowCollector<DailyStats?>, private val prefs: Prefs
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // Downstream is nullable, so whatever decodeZustand returns is forwarded unchanged.
        downstream.emit(
            prefs.decodeZustand(
                value,
                DailyStats.serializer()
            )
        )
    }
}
