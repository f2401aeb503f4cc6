/*
 * Serializable record of an audio pack install's archive, checksum, clip count, source and phase.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization generates a serializer covering every constructor property; none has a
 * default.
 */
@Serializable
data class AudioPackInstallDraft(
    val version: String,
    val archiveFile: String,
    val archiveSizeBytes: Long,
    val sha256: String,
    val totalClips: Int,
    val sourceManifestVersion: String,
    val sourceFormat: String,
    val phase: AudioPackInstallPhase,
    val updatedAt: Long,
)
