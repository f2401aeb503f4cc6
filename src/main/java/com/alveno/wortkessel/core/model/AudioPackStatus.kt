package com.alveno.wortkessel.core.model

// Per-voice audio pack status.
data class AudioPackStatus(
    val voice: AudioVoice,
    val manifestVersion: String?,
    val downloadedClips: Int,
    val totalClips: Int,
    val archiveSizeBytes: Long?,
    val isDownloaded: Boolean,
    val isCurrentVersion: Boolean,
    val lastDownloadedAt: Long?,
)
