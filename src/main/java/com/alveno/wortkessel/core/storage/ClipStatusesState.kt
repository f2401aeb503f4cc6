/*
 * Serializable clip statuses by string key; absent fields decode as empty.
 */
package com.alveno.wortkessel.core.storage

import com.alveno.wortkessel.core.model.ClipStatus
import kotlinx.serialization.Serializable

@Serializable
internal data class ClipStatusesState(
    val statuses: Map<String, ClipStatus> = emptyMap(),
)
