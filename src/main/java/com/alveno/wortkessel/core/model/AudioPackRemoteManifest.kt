/*
 * Remote audio pack description decoded via kotlinx.serialization; only version, generatedAt and
 * source are required, and the other fields default to null when absent.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AudioPackRemoteManifest(
    val version: String,
    val generatedAt: String,
    val packFormat: Int? = null,
    val chunkStrategy: String? = null,
    val archive: AudioPackArchive? = null,
    val chunks: List<AudioPackRemoteChunk>? = null,
    val source: AudioPackSource,
)
