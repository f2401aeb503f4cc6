/*
 * Adapts an AppSettings collector to accept raw stored strings, decoding each emission as it
 * arrives.
 */
package com.alveno.wortkessel.core.storage

import com.alveno.wortkessel.core.model.AppSettings
import kotlinx.coroutines.flow.FlowCollector

internal class AppSettingsCollector(
    private val downstream: FlowCollector<AppSettings>, private val prefs: Prefs
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // The value, null included, goes to decodeAppSettings unchanged; the decoded settings are
        // emitted on the same coroutine.
        downstream.emit(prefs.decodeAppSettings(value))
    }
}
