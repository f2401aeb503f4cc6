/*
 * A serializable pair: a numeric content base version and its checksum string.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ContentBaseDescriptor(
    val version: Long,
    val checksum: String
)
