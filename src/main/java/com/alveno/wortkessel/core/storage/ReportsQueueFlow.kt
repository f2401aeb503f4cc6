/*
 * Maps each raw string from the given flow to its reports queue as a list, or an empty list when
 * the value is absent or unreadable.
 */
package com.alveno.wortkessel.core.storage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.JsonElement

fun Prefs.reportsQueueFlow(source: Flow<String?>): Flow<List<JsonElement>> = source.map {
    decodeZustand(it, ReportsState.serializer())?.queue?.toList() ?: emptyList()
}
