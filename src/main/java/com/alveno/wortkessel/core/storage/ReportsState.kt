/*
 * Serializable holder for a queue stored as raw JSON, empty by default.
 */
package com.alveno.wortkessel.core.storage

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonArray

@Serializable
internal data class ReportsState(
    val queue: JsonArray = JsonArray(emptyList()),
)
