package com.alveno.wortkessel.data

import android.content.Context
import com.alveno.wortkessel.core.model.AudioPackDownloadProgress
import com.alveno.wortkessel.core.model.AudioPackProgressPhase
import com.alveno.wortkessel.core.model.AudioPackProgressUnit
import com.alveno.wortkessel.core.model.AudioPackRemoteChunk
import com.alveno.wortkessel.core.model.AudioPackRemoteManifest
import com.alveno.wortkessel.core.storage.Prefs
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AudioPackManager(private val context: Context) {
    private val appContext = context.applicationContext
    private val prefs = Prefs(appContext)

    /**
     * Installs the chunks of [voice] that the stored install meta does not list yet, one after
     * another. With [restartFull] the voice's chunks are installed again even if already recorded.
     */
    private suspend fun installChunked(
        manifest: AudioPackRemoteManifest,
        chunks: List<AudioPackRemoteChunk>,
        voice: String,
        restartFull: Boolean,
    ) {
        val voiceChunks = chunks.filter { it.matches(voice) }
        if (voiceChunks.isEmpty()) {
            throw IllegalStateException("audio pack chunks missing for voice $voice")
        }
        val meta = prefs.readAudioPackInstallMeta()
        // Recorded chunks count only when the stored meta matches the manifest version; after a
        // version change every chunk of the voice is installed again.
        val installed = if (meta?.version == manifest.version) {
            meta?.installedChunks.orEmpty().toMutableSet()
        } else {
            mutableSetOf()
        }

        if (restartFull) {
            // Only this voice's chunk ids are dropped, so chunks recorded for other voices stay
            // installed.
            installed.removeAll(voiceChunks.map { it.id }.toSet())
        }

        val pending = voiceChunks.filter { it.id !in installed }
        // Nothing pending returns before any cleanup and without emitting DONE progress.
        if (pending.isEmpty()) return

        prefs.writeAudioPackPendingInstall(null)
        withContext(Dispatchers.IO) {
            AudioClipFiles.staging(appContext).deleteRecursively()
            AudioClipFiles.backup(appContext).deleteRecursively()
            deleteNeuralZipArchives()
        }

        // Totals cover pending chunks only. With pending archives of 300 and 700 bytes, 200 bytes
        // into the second gives (300 + 200) * 100 / 1000 = 50 percent.
        val totalBytes = pending.sumOf { it.archive.sizeBytes }
        val totalClips = pending.sumOf { it.totalClips }
        val installRoot = AudioClipFiles.root(appContext)
        var completedBytes = 0L
        var completedClips = 0L

        pending.forEachIndexed { index, chunk ->
            val archiveFile = File(appContext.cacheDir, chunk.archive.file)
            try {
                val downloadUrl = requestPackDownloadUrl(chunk.archive.file)
                downloadArchiveWithProgress(
                    downloadUrl,
                    archiveFile,
                    chunk.archive.sizeBytes,
                ) { fileDownloaded ->
                    val aggBytes = completedBytes + fileDownloaded
                    emitProgress(AudioPackDownloadProgress(
                        downloadedBytes = aggBytes,
                        totalBytes = totalBytes,
                        percent = (aggBytes * 100 / totalBytes.coerceAtLeast(1L)).toInt().coerceIn(0, 100),
                        phase = AudioPackProgressPhase.DOWNLOADING,
                        currentFile = pending[index].id,
                        unit = AudioPackProgressUnit.BYTES,
                    ))
                }

                val extractedClips = unzipWithProgress(archiveFile, installRoot) { fileProcessed ->
                    val aggClips = completedClips + fileProcessed
                    emitProgress(AudioPackDownloadProgress(
                        downloadedBytes = aggClips.toLong(),
                        totalBytes = totalClips.toLong(),
                        percent = (aggClips * 100 / totalClips.coerceAtLeast(1)).toInt().coerceIn(0, 100),
                        phase = AudioPackProgressPhase.UNPACKING,
                        currentFile = chunk.id,
                        unit = AudioPackProgressUnit.CLIPS,
                    ))
                }

                // A chunk is recorded only after validation passes.
                validateChunkInstall(manifest, chunk, extractedClips)
                installed.add(chunk.id)
                // Meta is written after each chunk, so an interrupted install resumes at the first
                // unrecorded chunk.
                writeChunkedInstallMeta(manifest, chunks, installed)
                withContext(Dispatchers.IO) {
                    archiveFile.delete()
                }

                // Totals advance only after the chunk is recorded, so the next chunk's progress
                // starts from its end.
                completedBytes += chunk.archive.sizeBytes
                completedClips += chunk.totalClips
            } catch (e: CancellationException) {
                // A cancelled install leaves no partial archive behind.
                runCatching { archiveFile.delete() }
                throw e
            } catch (e: Exception) {
                // Only the failing chunk's archive is removed; chunks already recorded stay
                // installed.
                withContext(Dispatchers.IO) {
                    archiveFile.delete()
                }
                throw e
            }
        }

        emitProgress(AudioPackDownloadProgress(
            downloadedBytes = totalClips.toLong(),
            totalBytes = totalClips.toLong(),
            percent = 100,
            phase = AudioPackProgressPhase.DONE,
            unit = AudioPackProgressUnit.CLIPS,
        ))
    }

}
