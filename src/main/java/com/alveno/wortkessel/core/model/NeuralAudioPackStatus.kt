/*
 * Summarizes the download state of a neural audio pack: status for each voice, clip counts,
 * archive size, version and last download time.
 */
package com.alveno.wortkessel.core.model

data class NeuralAudioPackStatus(
    val voices: List<AudioPackStatus>,
    val downloadedClips: Int,
    val totalClips: Int,
    val archiveSizeBytes: Long?,
    val hasLocalFiles: Boolean,
    val isDownloaded: Boolean,
    val isCurrentVersion: Boolean,
    val manifestVersion: String?,
    val lastDownloadedAt: Long?
)
