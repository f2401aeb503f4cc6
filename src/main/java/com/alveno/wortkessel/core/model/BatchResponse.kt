/*
 * Serializable holder for batch results; an absent results field decodes as empty.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class BatchResponse(val results: List<BatchOpResult> = emptyList())
