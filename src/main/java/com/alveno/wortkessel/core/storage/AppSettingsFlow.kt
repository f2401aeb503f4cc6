/*
 * Turns a flow of stored strings into a flow of AppSettings. Each collect call collects the source
 * once, wrapping the caller's collector in an AppSettingsCollector.
 */
package com.alveno.wortkessel.core.storage

import com.alveno.wortkessel.core.model.AppSettings
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps stored settings strings to decoded [AppSettings]. */
internal class AppSettingsFlow(
    private val source: Flow<String?>, private val prefs: Prefs
) : Flow<AppSettings> {
    /**
     * Suspends until the source completes; errors from the source or from decoding propagate to
     * the caller.
     */
    override suspend fun collect(collector: FlowCollector<AppSettings>) {
        source.collect(
            AppSettingsCollector(
                collector, prefs
            )
        )
    }
}
