/*
 * Metadata for one downloadable audio pack file: URL path, byte size and SHA-256 checksum.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AudioPackArchive(
    val file: String,
    val urlPath: String,
    val sizeBytes: Long,
    val sha256: String,
)
