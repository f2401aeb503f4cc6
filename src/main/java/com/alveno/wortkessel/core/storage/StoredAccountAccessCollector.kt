/*
 * Bridges a stored-string flow to a nullable StoredAccountAccess collector, decoding each emission
 * with its serializer.
 */
package com.alveno.wortkessel.core.storage

import kotlinx.coroutines.flow.FlowCollector

internal class StoredAccountAccessCollector(
    private val downstream: FlowCollector<StoredAccountAccess?>, private val prefs: Prefs
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        // Downstream is nullable, so the result of decodeZustand is forwarded unchanged, null
        // included.
        downstream.emit(
            prefs.decodeZustand(
                value,
                StoredAccountAccess.serializer()
            )
        )
    }
}
