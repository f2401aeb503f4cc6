/*
 * Snapshot of an audio pack install; the defaults mean not busy, with no progress and no source.
 */
package com.alveno.wortkessel.data

import com.alveno.wortkessel.core.model.AudioPackDownloadProgress

data class AudioPackInstallState(
    val busy: Boolean = false,
    val progress: AudioPackDownloadProgress? = null,
    val source: AudioPackInstallSource? = null,
)
