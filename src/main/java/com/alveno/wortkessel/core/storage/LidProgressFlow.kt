/*
 * Decodes each raw string from a caller-supplied flow into LidProgress, defaulting when missing or
 * invalid; equal values are not filtered.
 */
package com.alveno.wortkessel.core.storage

import com.alveno.wortkessel.core.model.LidProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

fun Prefs.lidProgressFlow(source: Flow<String?>): Flow<LidProgress> = source.map {
    decodeZustand(it, LidProgress.serializer()) ?: LidProgress()
}
