/*
 * Serializable wrapper that carries a list of BatchOpInput operations in one request.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class BatchRequest(
    val ops:                List<BatchOpInput>,
)
