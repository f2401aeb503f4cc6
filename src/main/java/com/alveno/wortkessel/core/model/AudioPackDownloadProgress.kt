/*
 * Immutable snapshot of audio pack download progress, with zero or null defaults for every field.
 */
package com.alveno.wortkessel.core.model

/**
 * Percent is stored as its own value, not computed from completed and total.
 */
data class AudioPackDownloadProgress(
    val completed: Long = 0L,
    val total: Long = 0L,
    val percent: Int = 0,
    val phase: AudioPackProgressPhase? = null,
    val unit: AudioPackProgressUnit? = null,
    val currentWordId: String? = null,
    val currentVoice: AudioVoice? = null,
    val currentChunk: Int? = null,
    val totalChunks: Int? = null,
)
