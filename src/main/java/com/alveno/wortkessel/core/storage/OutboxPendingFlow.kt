/*
 * Maps each raw string from the given flow to its pending outbox operations, or an empty list when
 * the value is absent or unreadable.
 */
package com.alveno.wortkessel.core.storage

import com.alveno.wortkessel.core.model.OutboxOp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun Prefs.outboxPendingFlow(source: Flow<String?>): Flow<List<OutboxOp>> = source.map {
    decodeZustand(it, OutboxState.serializer())?.pending ?: emptyList()
}
