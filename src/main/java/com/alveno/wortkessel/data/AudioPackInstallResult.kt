/*
 * Outcome of an audio pack install: its status plus a failure count that defaults to zero.
 */
package com.alveno.wortkessel.data

import com.alveno.wortkessel.core.model.NeuralAudioPackStatus

data class AudioPackInstallResult(
    val status: NeuralAudioPackStatus,
    val failedCount: Int = 0,
)
