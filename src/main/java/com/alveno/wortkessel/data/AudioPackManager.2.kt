package com.alveno.wortkessel.data

import android.content.Context
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.AudioPackDownloadProgress
import com.alveno.wortkessel.core.model.AudioPackInstallDraft
import com.alveno.wortkessel.core.model.AudioPackInstallMeta
import com.alveno.wortkessel.core.model.AudioPackInstallPhase
import com.alveno.wortkessel.core.model.AudioPackProgressPhase
import com.alveno.wortkessel.core.model.AudioPackProgressUnit
import com.alveno.wortkessel.core.storage.Prefs
import java.io.File
import java.net.URL
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class AudioPackManager(
    context: Context,
    private val prefs: Prefs,
    private val now: () -> Long,
) {
    private val _installState = MutableStateFlow(AudioPackInstallState())
    private var lastEmitAt = 0L
    private var lastPhase: AudioPackProgressPhase? = null
    /**
     * Starts at -1 so the first progress update always passes the throttle.
     */
    private var lastPercent = -1
    private var lastChunk: Int? = null

    private val appContext = context.applicationContext

    companion object

    private suspend fun discardPendingInstall(archive: File? = null) {
        // The pending marker is cleared before files are removed, so a crash midway leaves no
        // record pointing at half-deleted data.
        prefs.writeAudioPackPendingInstall(null)
        withContext(Dispatchers.IO) {
            archive?.delete()
            AudioClipFiles.staging(appContext).deleteRecursively()
        }
    }

    private fun deleteNeuralZipArchives() {
        for (archive in AudioClipFiles.neuralZipArchives(appContext)) {
            // Failures are ignored so one undeletable archive does not stop the rest.
            runCatching { archive.delete() }
        }
    }

    private fun dirNonEmpty(dir: File): Boolean {
        // A missing or unreadable directory, where `list()` returns null, counts as empty.
        return dir.isDirectory && (dir.list()?.isNotEmpty() == true)
    }

    private suspend fun downloadArchiveWithProgress(
        urlStr: String,
        file: File,
        totalBytes: Long,
        onProgress: (Double) -> Unit,
    ) {
        withContext(Dispatchers.IO) {
            file.parentFile?.mkdirs()
            URL(urlStr).openStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    var downloaded = 0L
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        downloaded += read
                        emitDownloadProgress(downloaded, totalBytes)
                        // Without a known size, no fractional progress is reported to the caller.
                        if (totalBytes > 0L) onProgress(downloaded.toDouble() / totalBytes)
                    }
                }
            }
        }
    }

    private suspend fun extractFullPack(draft: AudioPackInstallDraft, archiveEx: File) {
        prefs.writeAudioPackPendingInstall(
            draft.copy(phase = AudioPackInstallPhase.EXTRACT, updatedAt = now())
        )
        val staging = AudioClipFiles.staging(appContext)
        val unzippedCount = unzipWithProgress(archiveEx, staging) { progress ->
            val percent = (70 + (progress * 28).roundToInt()).coerceAtMost(98)
            emitProgress(
                AudioPackDownloadProgress(
                    currentUnits = (draft.totalClips * progress).roundToInt().toLong(),
                    totalUnits = draft.totalClips.toLong(),
                    percent = percent,
                    phase = AudioPackProgressPhase.EXTRACT,
                    unit = AudioPackProgressUnit.CLIPS,
                )
            )
        }
        if (!dirNonEmpty(staging)) {
            throw IllegalStateException(tr(R.string.ui_auto_2a6d758fa6c4))
        }
        // A partial or oversized archive fails here, before validation, and the live pack is left
        // untouched.
        if (unzippedCount != draft.totalClips) {
            throw IllegalStateException("audio pack clip count mismatch: expected ${draft.totalClips}, got $unzippedCount")
        }
        validateExtractedAudioPack(staging, draft)
    }

    private suspend fun finalizeFullPack(draft: AudioPackInstallDraft, archiveEx: File) {
        // The INSTALL phase is recorded before the directory swap, so an interrupted swap can be
        // recognised later.
        prefs.writeAudioPackPendingInstall(
            draft.copy(phase = AudioPackInstallPhase.INSTALL, updatedAt = now())
        )
        emitProgress(
            AudioPackDownloadProgress(
                currentUnits = draft.totalClips.toLong(),
                totalUnits = draft.totalClips.toLong(),
                percent = 98,
                phase = AudioPackProgressPhase.INSTALL,
                unit = AudioPackProgressUnit.CLIPS,
            )
        )
        val root = AudioClipFiles.root(appContext)
        val staging = AudioClipFiles.staging(appContext)
        val backup = AudioClipFiles.backup(appContext)
        // Swap the staged pack into place, keeping the previous one as backup
        withContext(Dispatchers.IO) {
            backup.deleteRecursively()
            // The old pack is moved aside, not deleted, so it still exists until the new metadata
            // is written.
            if (root.exists()) root.renameTo(backup)
            staging.renameTo(root)
        }
        val meta = AudioPackInstallMeta(
            draft.version,
            draft.archiveFile,
            draft.archiveSizeBytes,
            draft.sha256,
            draft.totalClips,
            now(),
        )
        // Metadata is written before the pending marker is cleared, and the backup is removed only
        // after both.
        prefs.writeAudioPackInstallMeta(meta)
        prefs.writeAudioPackPendingInstall(null)
        withContext(Dispatchers.IO) {
            AudioClipFiles.backup(appContext).deleteRecursively()
            archiveEx.delete()
        }
        emitProgress(
            AudioPackDownloadProgress(
                currentUnits = draft.totalClips.toLong(),
                totalUnits = draft.totalClips.toLong(),
                percent = 100,
                phase = AudioPackProgressPhase.DONE,
                unit = AudioPackProgressUnit.CLIPS,
            )
        )
    }

    private fun emitDownloadProgress(downloadedBytes: Long, totalBytes: Long) {
        // Download fills 0–70 of the overall bar. For example, 5 MB of 10 MB gives 0.5 × 70 = 35.
        // With an unknown size (0 or less), it stays at 0.
        val percent = ((if (totalBytes > 0L) downloadedBytes.toDouble() / totalBytes else 0.0) * 70)
            .roundToInt()
            .coerceIn(0, 100)
        emitProgress(
            AudioPackDownloadProgress(
                currentUnits = downloadedBytes,
                totalUnits = totalBytes,
                percent = percent,
                phase = if (totalBytes > 0L && downloadedBytes >= totalBytes) {
                    AudioPackProgressPhase.FINALIZE
                } else {
                    AudioPackProgressPhase.DOWNLOAD
                },
                unit = AudioPackProgressUnit.BYTES,
            )
        )
    }

    /**
     * Publishes only when phase, percent or chunk changes, or when at least 750 ms have passed
     * since the last publish. Byte counts alone therefore update the state at most every 750 ms.
     */
    private fun emitProgress(progress: AudioPackDownloadProgress) {
        val nowMs = now()
        val shouldEmit =
            progress.phase != lastPhase ||
                progress.percent != lastPercent ||
                progress.currentChunk != lastChunk ||
                nowMs - lastEmitAt >= 750
        if (!shouldEmit) return
        lastEmitAt = nowMs
        lastPhase = progress.phase
        lastPercent = progress.percent
        lastChunk = progress.currentChunk
        _installState.value = _installState.value.copy(progress = progress)
    }

    private fun finishState() {
        _installState.value = AudioPackInstallState()
    }

    private fun hasLocalFiles(): Boolean {
        return AudioClipFiles.root(appContext).exists() ||
            AudioClipFiles.staging(appContext).exists() ||
            AudioClipFiles.backup(appContext).exists() ||
            AudioClipFiles.neuralZipArchives(appContext).isNotEmpty() ||
            AudioClipFiles.legacyCacheDir(appContext).listFiles()
                ?.any { it.isFile && it.name.endsWith(".ogg") } == true
    }
}
