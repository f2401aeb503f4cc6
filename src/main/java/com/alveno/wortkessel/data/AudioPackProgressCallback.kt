package com.alveno.wortkessel.data

import com.alveno.wortkessel.core.model.AudioPackRemoteChunk
import kotlin.jvm.internal.u_2

/**
 * Per-download progress adapter: forwards a chunk download's progress value into the
 * overall pack progress via [AudioPackManager.chunkProgress].
 */
class AudioPackProgressCallback(
    val scope: u_2,
    val chunk: AudioPackRemoteChunk,
    val chunkIndex: Int,
    val manager: AudioPackManager,
    val packId: String,
    val chunkCount: Int,
    val entries: List<*>?,
) : Function1<Double, Unit> {
    override fun invoke(p1: Double) {
        // Passes the progress value through unchanged; combining it with chunkIndex and chunkCount
        // into pack progress is left to chunkProgress.
        AudioPackManager.chunkProgress(scope, chunk, chunkIndex, manager, packId, chunkCount, entries, p1)
    }
}
