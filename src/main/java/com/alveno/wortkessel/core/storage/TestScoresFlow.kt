/*
 * Maps each raw string from the given flow to its stored test scores by key, or an empty map when
 * the value is absent or unreadable.
 */
package com.alveno.wortkessel.core.storage

import com.alveno.wortkessel.core.model.TestScore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun Prefs.testScoresFlow(source: Flow<String?>): Flow<Map<String, TestScore>> = source.map {
    decodeZustand(it, TestScoresState.serializer())?.scores ?: emptyMap()
}
