/*
 * Serializable ordered list of pending outbox operations; absent field decodes as empty.
 */
package com.alveno.wortkessel.core.storage

import com.alveno.wortkessel.core.model.OutboxOp
import kotlinx.serialization.Serializable

@Serializable
internal data class OutboxState(
    val pending: List<OutboxOp> = emptyList(),
)
