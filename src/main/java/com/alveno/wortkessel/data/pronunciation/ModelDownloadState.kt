/*
 * Immutable snapshot of busy flag, phase, progress and error; defaults mean idle with no error.
 */
package com.alveno.wortkessel.data.pronunciation

data class ModelDownloadState(
    val busy: Boolean = false,
    val phase: ModelDownloadPhase = ModelDownloadPhase.IDLE,
    val progress: Double = 0.0,
    val error: String? = null,
)
