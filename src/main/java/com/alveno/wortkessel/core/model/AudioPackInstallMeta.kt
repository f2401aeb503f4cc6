/*
 * Serializable record of an installed audio pack's version, archive, checksum, clip count, install
 * time, chunks and voices.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

/**
 * When decoding, only version is required; absent fields take these defaults.
 */
@Serializable
data class AudioPackInstallMeta(
    val version: String,
    val archiveFile: String? = null,
    val sizeBytes: Long = 0,
    val sha256: String? = null,
    val totalClips: Int = 0,
    val installedAt: Long = 0,
    val chunked: Boolean? = null,
    val installedChunks: List<String>? = null,
    val installedVoices: List<AudioVoice>? = null,
)
