/*
 * Serializable record of one content set's id, name and optional description.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ContentLocaleSetPayload(
    val setId: String,
    val name: String,
    val description: String? = null,
)
