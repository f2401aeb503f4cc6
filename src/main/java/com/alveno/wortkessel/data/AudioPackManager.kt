/*
 * Downloads, unpacks, checks and deletes offline neural audio clip packs, and reports their status
 * and progress. Installs go through startInstall, which hands every caller the same running
 * Deferred, and then runInstall. runInstall takes the per-voice chunk path when the remote
 * manifest lists downloadable chunks, and otherwise the full-pack path, which saves an install
 * draft in prefs so an interrupted install can resume. A full pack is unzipped into a staging
 * directory, validated, and swapped into the live root, with the old root kept as a backup until
 * the install meta is written. Progress is throttled by emitProgress into installState using the
 * last* fields that startState resets, and computeStatus merges the remote manifest, stored meta
 * and files on disk into per-voice and overall status.
 */
package com.alveno.wortkessel.data

import android.content.Context
import android.util.Log
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.AudioManifest
import com.alveno.wortkessel.core.model.AudioPackDownloadProgress
import com.alveno.wortkessel.core.model.AudioPackInstallDraft
import com.alveno.wortkessel.core.model.AudioPackInstallMeta
import com.alveno.wortkessel.core.model.AudioPackInstallPhase
import com.alveno.wortkessel.core.model.AudioPackProgressPhase
import com.alveno.wortkessel.core.model.AudioPackProgressUnit
import com.alveno.wortkessel.core.model.AudioPackRemoteChunk
import com.alveno.wortkessel.core.model.AudioPackRemoteManifest
import com.alveno.wortkessel.core.model.AudioPackStatus
import com.alveno.wortkessel.core.model.AudioVoice
import com.alveno.wortkessel.core.model.NeuralAudioPackStatus
import com.alveno.wortkessel.core.net.ApiClient
import com.alveno.wortkessel.core.net.Endpoints
import com.alveno.wortkessel.core.net.openDownloadStream
import com.alveno.wortkessel.core.storage.Prefs
import com.alveno.wortkessel.core.storage.storageJson
import java.io.File
import java.util.zip.ZipFile
import kotlin.math.roundToInt
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The default scope uses a SupervisorJob, so one failed install coroutine does not cancel the
 * scope for later installs. now supplies the timestamps written to prefs and the clock for
 * progress throttling.
 */
class AudioPackManager(
    appContext: Context,
    private val api: ApiClient,
    private val prefs: Prefs,
    private val audioManager: AudioManager,
    private val gate: NeuralAudioGate,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
    private val now: () -> Long = { System.currentTimeMillis() },
) {

    // Only the application context is kept, so this long-lived manager never holds on to a
    // shorter-lived context such as an Activity.
    private val appContext = appContext.applicationContext

    // Starts idle. startState marks it busy with a source, emitProgress replaces only its
    // progress, and finishState resets it to this default.
    private val _installState = MutableStateFlow(AudioPackInstallState())
    val installState: StateFlow<AudioPackInstallState> = _installState.asStateFlow()

    // Set under installMutex in startInstall and cleared in the install coroutine's finally block,
    // which runs on the scope's threads. The annotation makes that write visible to the next
    // startInstall.
    @Volatile
    private var activeInstall: Deferred<NeuralAudioPackStatus>? = null
    // Serializes loadAudioPackManifest, so the prefs read, remote fetch and cache writes of
    // concurrent callers do not interleave.
    private val packManifestMutex = Mutex()
    private val installMutex = Mutex()

    // Filled from prefs on first use and replaced after each successful remote fetch. It is never
    // set back to null.
    private var packManifestCache: AudioPackRemoteManifest? = null

    // Throttle state for emitProgress. The initial -1 and null values guarantee that the first
    // progress after startState always passes.
    private var lastPercent = -1
    private var lastChunk: Int? = null
    private var lastEmitAt = 0L
    private var lastPhase: AudioPackProgressPhase? = null

    // The global status counts as installed with chunks only when the clip root exists and every
    // downloadable chunk id is recorded in meta. Without chunks, any stored meta plus an existing
    // root is enough. Example: chunks m1 (man) and w1 (woman) with meta listing only m1 give
    // isDownloaded false overall, while the man voice reports installed with m1's clips
    // downloaded.
    private suspend fun computeStatus(): NeuralAudioPackStatus {
        val dictManifest = audioManager.loadAudioManifest()
        val pack = loadAudioPackManifest()
        val meta = prefs.readAudioPackInstallMeta()
        val clipRootExists = AudioClipFiles.root(appContext).exists()
        val remoteVersion = pack?.version
        val allChunks = pack?.chunks.orEmpty()
        // Chunks for voices that are not downloadable are ignored everywhere below, including byte
        // totals and installed checks.
        val chunks = allChunks.filter { it.voice.isDownloadable() }
        val useChunks = chunks.isNotEmpty()
        val installedIds = meta?.installedChunks.orEmpty().toSet()
        val globallyInstalled = if (useChunks) {
            clipRootExists && chunks.all { it.id in installedIds }
        } else {
            meta != null && clipRootExists
        }
        // With no remote manifest the version cannot be compared, so an installed pack still
        // reports as current while offline.
        val versionCurrent = remoteVersion == null || meta?.version == remoteVersion
        val globallyReady = globallyInstalled && versionCurrent
        val installedTotalClips = meta?.totalClips ?: 0
        // The clip total prefers the remote pack's source, then the dictionary manifest, then what
        // the last install recorded, and falls back to 0 if none is known.
        val totalClips = pack?.source?.totalClips ?: dictManifest?.totalClips ?: installedTotalClips
        val archiveBytes = if (useChunks) {
            chunks.sumOf { it.archive.sizeBytes }
        } else {
            pack?.archive?.sizeBytes ?: meta?.sizeBytes
        }
        // This is true for meta from a non-chunked install while the root exists. Voices without
        // chunks then report all their clips as downloaded.
        val legacyDownloaded = meta != null && meta.chunked != true && clipRootExists
        // All known voices are always listed, even with no chunks, plus any extra voice that
        // appears only in chunks, without duplicates.
        val voiceIds = (AudioVoice.ALL_KNOWN + chunks.map { it.voice }).distinct()
        val voiceStatuses = voiceIds.map { voice ->
            val vChunks = chunks.filter { it.matches(voice) }
            // A voice's clip total comes from its chunks when it has any; otherwise it is counted
            // from the dictionary manifest, or 0 without one.
            val vClips = if (vChunks.isNotEmpty()) {
                vChunks.sumOf { it.totalClips }
            } else {
                dictManifest?.countVoiceClips(voice) ?: 0
            }
            val installedForVoice = if (vChunks.isNotEmpty()) {
                clipRootExists && vChunks.all { it.id in installedIds }
            } else {
                // A voice without chunks has no state of its own and follows the global installed
                // flag.
                globallyInstalled
            }
            val downloadedForVoice = when {
                vChunks.isNotEmpty() ->
                    vChunks.filter { it.id in installedIds }.sumOf { it.totalClips }
                legacyDownloaded -> vClips
                else -> 0
            }
            // A voice without chunks reports the whole pack's archive size, which is null when the
            // manifest has no single archive.
            val categoryArchiveBytes = when {
                vChunks.isNotEmpty() -> vChunks.sumOf { it.archive.sizeBytes }
                else -> pack?.archive?.sizeBytes
            }
            AudioPackStatus(
                voice = voice,
                manifestVersion = remoteVersion,
                downloadedClips = downloadedForVoice,
                totalClips = vClips,
                archiveSizeBytes = categoryArchiveBytes,
                isDownloaded = installedForVoice,
                isCurrentVersion = installedForVoice && versionCurrent,
                lastDownloadedAt = meta?.installedAt,
            )
        }
        val downloaded = if (voiceStatuses.isNotEmpty()) {
            voiceStatuses.sumOf { it.downloadedClips }
        } else {
            0
        }
        return NeuralAudioPackStatus(
            voices = voiceStatuses,
            downloadedClips = downloaded,
            totalClips = totalClips,
            archiveSizeBytes = archiveBytes,
            hasLocalFiles = hasLocalFiles(),
            isDownloaded = globallyInstalled,
            isCurrentVersion = globallyReady,
            manifestVersion = remoteVersion,
            lastDownloadedAt = meta?.installedAt,
        )
    }

    // Resumes an interrupted full-pack install from the staging dir or the cached archive.
    private suspend fun continuePendingInstall(draft: AudioPackInstallDraft) {
        val staging = AudioClipFiles.staging(appContext)
        val archive = File(appContext.cacheDir, draft.archiveFile)
        // A non-empty staging directory is used first. If its manifest matches the draft, it is
        // moved into place without touching the archive. If it fails validation, it is deleted and
        // the cached archive is tried instead.
        if (dirNonEmpty(staging)) {
            val layoutOk = runCatching { validateExtractedAudioPack(staging, draft) }.isSuccess
            if (layoutOk) {
                finalizeFullPack(draft, archive)
                return
            }
            withContext(Dispatchers.IO) {
                staging.deleteRecursively()
            }
        }
        if (archive.isFile) {
            // A size mismatch means a partial or stale download. The archive is deleted, the
            // draft cleared and the call fails, so the next request starts over.
            if (archive.length() != draft.archiveSizeBytes) {
                withContext(Dispatchers.IO) {
                    archive.delete()
                }
                prefs.writeAudioPackPendingInstall(null)
                error("audio pack archive incomplete")
            } else {
                // The archive has the exact expected length, so it is unpacked again into staging
                // and then swapped in.
                extractFullPack(draft, archive)
                finalizeFullPack(draft, archive)
                return
            }
        }
        // With neither staging nor a usable archive, the draft and staging are dropped and the
        // call fails.
        discardPendingInstall()
        error("audio pack archive missing")
    }

    // The draft is cleared before any files are deleted. The archive is deleted only when one is
    // passed in; staging is always removed.
    private suspend fun discardPendingInstall(archive: File? = null) {
        prefs.writeAudioPackPendingInstall(null)
        withContext(Dispatchers.IO) {
            archive?.delete()
            AudioClipFiles.staging(appContext).deleteRecursively()
        }
    }

    // Each deletion is wrapped separately, so one failure does not stop the others and nothing is
    // thrown.
    private fun deleteNeuralZipArchives() {
        for (archive in AudioClipFiles.neuralZipArchives(appContext)) {
            runCatching { archive.delete() }
        }
    }

    // Returns false for a missing path, a plain file, or a directory whose listing fails (a null
    // result).
    private fun dirNonEmpty(dir: File): Boolean {
        return dir.isDirectory && (dir.list()?.isNotEmpty() == true)
    }

    // Streams the URL into file on the IO dispatcher and truncates any earlier content. The
    // callback receives downloaded/totalBytes after every buffer: for example, 16 MB read of 64 MB
    // gives 0.25.
    private suspend fun downloadArchiveWithProgress(
        urlStr: String,
        file: File,
        totalBytes: Long,
        onProgress: (Double) -> Unit,
    ) {
        withContext(Dispatchers.IO) {
            // Creates the cache subdirectory in case the archive name contains a path component.
            file.parentFile?.mkdirs()
            openDownloadStream(urlStr).use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    var downloaded = 0L
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        downloaded += read
                        // Without a known size, no fractional progress is reported to the caller;
                        // only the byte count is published.
                        if (totalBytes > 0L) onProgress(downloaded.toDouble() / totalBytes)
                        else emitDownloadProgress(downloaded, totalBytes)
                    }
                }
            }
        }
    }

    // The draft is saved with phase EXTRACT before unzipping, so a later resume can see that
    // extraction had started. Any failure below throws and leaves staging in place;
    // continuePendingInstall later revalidates it and deletes it if invalid.
    private suspend fun extractFullPack(draft: AudioPackInstallDraft, archive: File) {
        prefs.writeAudioPackPendingInstall(
            draft.copy(phase = AudioPackInstallPhase.EXTRACT, updatedAt = now())
        )
        val staging = AudioClipFiles.staging(appContext)
        val unzippedCount = unzipWithProgress(archive, staging) { progress ->
            val percent = (70 + (progress * 28).roundToInt()).coerceAtMost(98)
            emitProgress(
                AudioPackDownloadProgress(
                    completed = (draft.totalClips * progress).roundToInt().toLong(),
                    total = draft.totalClips.toLong(),
                    percent = percent,
                    phase = AudioPackProgressPhase.EXTRACT,
                    unit = AudioPackProgressUnit.CLIPS,
                )
            )
        }
        // An archive that produced no files at all fails here, before the count and manifest
        // checks.
        if (!dirNonEmpty(staging)) {
            throw IllegalStateException(tr(R.string.ui_auto_2a6d758fa6c4))
        }
        // Only entries ending in .ogg are counted, so the archive must hold exactly as many clips
        // as the draft records.
        if (unzippedCount != draft.totalClips) {
            throw IllegalStateException("audio pack clip count mismatch: expected ${draft.totalClips}, got $unzippedCount")
        }
        validateExtractedAudioPack(staging, draft)
    }

    // The draft is saved with phase INSTALL and progress set to 98 before the directories are
    // swapped. The old backup is deleted, the live root becomes the backup, and staging becomes
    // the root. The backup and the archive are deleted only after the new meta is stored.
    private suspend fun finalizeFullPack(draft: AudioPackInstallDraft, archive: File) {
        prefs.writeAudioPackPendingInstall(
            draft.copy(phase = AudioPackInstallPhase.INSTALL, updatedAt = now())
        )
        emitProgress(
            AudioPackDownloadProgress(
                completed = draft.totalClips.toLong(),
                total = draft.totalClips.toLong(),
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
            if (root.exists()) root.renameTo(backup)
            staging.renameTo(root)
        }
        // Arguments are positional, so they must follow the parameter order of
        // AudioPackInstallMeta.
        val meta = AudioPackInstallMeta(
            draft.version,
            draft.archiveFile,
            draft.archiveSizeBytes,
            draft.sha256,
            draft.totalClips,
            now(),
        )
        // Meta is written before the draft is cleared. If the process stops in between, the
        // remaining draft has the installed version; resumePendingNeuralAudioPackInstall then
        // clears it instead of installing again, as long as the root exists.
        prefs.writeAudioPackInstallMeta(meta)
        prefs.writeAudioPackPendingInstall(null)
        withContext(Dispatchers.IO) {
            AudioClipFiles.backup(appContext).deleteRecursively()
            archive.delete()
        }
        emitProgress(
            AudioPackDownloadProgress(
                completed = draft.totalClips.toLong(),
                total = draft.totalClips.toLong(),
                percent = 100,
                phase = AudioPackProgressPhase.DONE,
                unit = AudioPackProgressUnit.CLIPS,
            )
        )
    }

    // Maps bytes to the 0–70 percent band. Example: 25 of 100 bytes gives 0.25 × 70 = 17.5, which
    // rounds to 18. An unknown total (0 or less) always reports 0 percent with phase DOWNLOAD.
    // Phase FINALIZE is reported once the byte count reaches the total.
    private fun emitDownloadProgress(downloadedBytes: Long, totalBytes: Long) {
        val percent = ((if (totalBytes > 0L) downloadedBytes.toDouble() / totalBytes else 0.0) * 70)
            .roundToInt()
            .coerceIn(0, 100)
        emitProgress(
            AudioPackDownloadProgress(
                completed = downloadedBytes,
                total = totalBytes,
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

    // An update passes only when the phase, percent or chunk index changed, or at least
    // PROGRESS_MIN_INTERVAL_MS has elapsed since the last one. Repeated updates with the same
    // percent therefore reach installState at most every 750 ms. Only the progress field is
    // replaced; busy and source are kept.
    private fun emitProgress(progress: AudioPackDownloadProgress) {
        val nowMs = now()
        val shouldEmit =
            progress.phase != lastPhase ||
                progress.percent != lastPercent ||
                progress.currentChunk != lastChunk ||
                nowMs - lastEmitAt >= PROGRESS_MIN_INTERVAL_MS
        if (!shouldEmit) return
        lastEmitAt = nowMs
        lastPhase = progress.phase
        lastPercent = progress.percent
        lastChunk = progress.currentChunk
        _installState.value = _installState.value.copy(progress = progress)
    }

    // Clears busy, source and progress together. This runs at the end of every install or delete,
    // whether it succeeded or not.
    private fun finishState() {
        _installState.value = AudioPackInstallState()
    }

    // An existing directory counts even when it is empty. A legacy directory that cannot be listed
    // contributes false.
    private fun hasLocalFiles(): Boolean {
        return AudioClipFiles.root(appContext).exists() ||
            AudioClipFiles.staging(appContext).exists() ||
            AudioClipFiles.backup(appContext).exists() ||
            AudioClipFiles.neuralZipArchives(appContext).isNotEmpty() ||
            AudioClipFiles.legacyCacheDir(appContext).listFiles()
                ?.any { it.isFile && it.name.endsWith(".ogg") } == true
    }

    /**
     * Installs the chunks of [voice] that the stored install meta does not list yet, one after
     * another. With [restartFull] the voice's chunks are installed again even if already recorded.
     */
    private suspend fun installChunked(
        manifest: AudioPackRemoteManifest,
        chunks: List<AudioPackRemoteChunk>,
        voice: AudioVoice,
        restartFull: Boolean,
    ) {
        // Chunks are selected with matches, not an equality check on the voice. A voice with no
        // matching chunks fails here before anything is deleted.
        val voiceChunks = chunks.filter { it.matches(voice) }
        if (voiceChunks.isEmpty()) {
            throw IllegalStateException("audio pack chunks missing for voice $voice")
        }
        val meta = prefs.readAudioPackInstallMeta()
        // Recorded chunk ids carry over only when the meta has the manifest's version. After a
        // version change, every chunk of the voice is pending again.
        val installed = if (meta?.version == manifest.version) {
            meta?.installedChunks.orEmpty().toMutableSet()
        } else {
            mutableSetOf()
        }

        if (restartFull) {
            installed.removeAll(voiceChunks.map { it.id }.toSet())
        }

        val pending = voiceChunks.filter { it.id !in installed }
        // When nothing is pending the method returns without any progress update, so no DONE is
        // emitted.
        if (pending.isEmpty()) return

        // Any full-pack draft and leftovers are cleared first. Chunks are unzipped straight into
        // the live root, with no staging or backup swap.
        prefs.writeAudioPackPendingInstall(null)
        withContext(Dispatchers.IO) {
            AudioClipFiles.staging(appContext).deleteRecursively()
            AudioClipFiles.backup(appContext).deleteRecursively()
            deleteNeuralZipArchives()
        }

        // Totals cover only the pending chunks, so the percentages describe this run rather than
        // the whole voice.
        val totalBytes = pending.sumOf { it.archive.sizeBytes }
        val totalClips = pending.sumOf { it.totalClips }
        val installRoot = AudioClipFiles.root(appContext)
        var completedBytes = 0L
        var completedClips = 0L

        pending.forEachIndexed { index, chunk ->
            val archiveFile = archiveCacheFile(chunk.archive.file)
            try {
                val downloadUrl = requestPackDownloadUrl(chunk.archive.file)
                downloadArchiveWithProgress(
                    downloadUrl,
                    archiveFile,
                    chunk.archive.sizeBytes,
                ) { fileDownloaded ->
                    val aggBytes = completedBytes + (fileDownloaded * chunk.archive.sizeBytes).toLong()
                    emitProgress(AudioPackDownloadProgress(
                        completed = aggBytes,
                        total = totalBytes,
                        percent = (aggBytes * 100 / totalBytes.coerceAtLeast(1L)).toInt().coerceIn(0, 100),
                        phase = AudioPackProgressPhase.DOWNLOAD,
                        currentChunk = index,
                        unit = AudioPackProgressUnit.BYTES,
                    ))
                }

                val extractedClips = unzipWithProgress(archiveFile, installRoot) { fileProcessed ->
                    val aggClips = completedClips + (fileProcessed * chunk.totalClips).toLong()
                    emitProgress(AudioPackDownloadProgress(
                        completed = aggClips,
                        total = totalClips.toLong(),
                        percent = (aggClips * 100 / totalClips.coerceAtLeast(1)).toInt().coerceIn(0, 100),
                        phase = AudioPackProgressPhase.EXTRACT,
                        currentChunk = index,
                        unit = AudioPackProgressUnit.CLIPS,
                    ))
                }

                // Requires the root's manifest.json to have the remote source manifest version and
                // the extracted .ogg count to equal the chunk's count. A failure here skips
                // recording the chunk.
                validateChunkInstall(manifest, chunk, extractedClips)
                installed.add(chunk.id)
                // Meta is rewritten after every chunk. An interruption keeps the finished chunks
                // recorded, and the next run fetches only the rest.
                writeChunkedInstallMeta(manifest, chunks, installed)
                withContext(Dispatchers.IO) {
                    archiveFile.delete()
                }

                // Counters advance only after a chunk is fully validated, so the next chunk's
                // progress starts from finished work.
                completedBytes += chunk.archive.sizeBytes
                completedClips += chunk.totalClips
            } catch (e: CancellationException) {
                // A cancelled install leaves no partial archive behind.
                runCatching { archiveFile.delete() }
                throw e
            } catch (e: Exception) {
                withContext(Dispatchers.IO) {
                    archiveFile.delete()
                }
                throw e
            }
        }

        emitProgress(AudioPackDownloadProgress(
            completed = totalClips.toLong(),
            total = totalClips.toLong(),
            percent = 100,
            phase = AudioPackProgressPhase.DONE,
            unit = AudioPackProgressUnit.CLIPS,
        ))
    }

    // preserveCurrentOnFailure is runInstall's force flag. When set, it skips both the
    // already-installed shortcut and resuming a draft.
    private suspend fun installFullPack(
        manifest: AudioPackRemoteManifest,
        preserveCurrentOnFailure: Boolean,
    ) {
        val archive = manifest.archive ?: error("audio pack archive missing")
        val installed = prefs.readAudioPackInstallMeta()
        val pending = prefs.readAudioPackPendingInstall()
        val root = AudioClipFiles.root(appContext)

        // Without force, a recorded install of the same version with an existing root means
        // nothing to do. Only the stale draft is cleared.
        val alreadyCurrent =
            !preserveCurrentOnFailure &&
                installed?.version == manifest.version &&
                root.exists()
        if (alreadyCurrent) {
            prefs.writeAudioPackPendingInstall(null)
            return
        }

        // Resume an interrupted install of the same version if its staging or archive is still usable.
        if (!preserveCurrentOnFailure && pending != null && pending.version == manifest.version) {
            val archiveFile = archiveCacheFile(pending.archiveFile)
            val archiveValid =
                archiveFile.isFile &&
                    archiveFile.length() == pending.archiveSizeBytes
            if (dirNonEmpty(AudioClipFiles.staging(appContext)) || archiveValid) {
                continuePendingInstall(pending)
                return
            }
        }

        // A fresh install starts by removing the old draft, staging, backup and cached zip
        // archives. The live root stays until finalizeFullPack swaps it.
        prefs.writeAudioPackPendingInstall(null)
        withContext(Dispatchers.IO) {
            AudioClipFiles.staging(appContext).deleteRecursively()
            AudioClipFiles.backup(appContext).deleteRecursively()
            deleteNeuralZipArchives()
        }

        // The draft is saved with phase DOWNLOAD before the transfer starts, so an interruption
        // during download can be detected and resumed later.
        val draft =
            AudioPackInstallDraft(
                version = manifest.version,
                archiveFile = archive.file,
                archiveSizeBytes = archive.sizeBytes,
                sha256 = archive.sha256,
                totalClips = manifest.source.totalClips,
                sourceManifestVersion = manifest.source.manifestVersion,
                sourceFormat = manifest.source.format,
                phase = AudioPackInstallPhase.DOWNLOAD,
                updatedAt = now(),
            )
        val archiveFile = archiveCacheFile(archive.file)
        prefs.writeAudioPackPendingInstall(draft)

        try {
            val downloadUrl = requestPackDownloadUrl(archive.file)
            // The fraction is turned back into bytes so the full pack reports in the 0–70 download
            // band. Example: 0.5 of 200 bytes is reported as 100 bytes.
            downloadArchiveWithProgress(downloadUrl, archiveFile, archive.sizeBytes) { fraction ->
                emitDownloadProgress((fraction * archive.sizeBytes).toLong(), archive.sizeBytes)
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            discardPendingInstall(archiveFile)
            throw error
        }
        // Errors from extraction or the swap propagate without discarding anything. The saved
        // draft then lets a later resume retry from staging or the archive.
        extractFullPack(draft, archiveFile)
        finalizeFullPack(draft, archiveFile)
    }

    // Rejects names that resolve to the cache directory itself or outside it after
    // canonicalization, such as "../x" or an absolute path. The returned File is not
    // canonicalized.
    private fun archiveCacheFile(name: String): File {
        val base = appContext.cacheDir.canonicalFile
        val target = File(base, name).canonicalFile
        require(target != base && target.toPath().startsWith(base.toPath())) {
            "audio pack archive path outside cache directory"
        }
        return File(appContext.cacheDir, name)
    }

    // Each archive download first asks the API for a URL, sending the archive's name as the "file"
    // parameter.
    private suspend fun requestPackDownloadUrl(file: String): String =
        api.request(
            Endpoints.audioPackDownloadUrl,
            mapOf("file" to file),
            AudioDownloadUrlResponse.serializer(),
            null,
            null,
        ).url

    // Resets the throttle fields, so the first progress of the new operation is always published.
    private fun startState(source: AudioPackInstallSource) {
        lastEmitAt = 0L
        lastPhase = null
        lastPercent = -1
        lastChunk = null
        _installState.value = AudioPackInstallState(
            busy = true,
            progress = null,
            source = source,
        )
    }

    // Fails early when the gate disables offline packs or no pack manifest can be loaded. A
    // requested voice that is not downloadable falls back to MAN on the chunk path. force becomes
    // restartFull for chunks and preserveCurrentOnFailure for a full pack. The returned status is
    // recomputed after the install.
    private suspend fun runInstall(force: Boolean, requestedVoice: AudioVoice): NeuralAudioPackStatus {
        if (!gate.offlineAudioPacksEnabled) error("offline-audio-packs-locked")
        // Runs first so a backup left by an interrupted swap is restored or removed before any
        // install decision is made.
        stabilizeAudioPackDirectories()
        audioManager.loadAudioManifest()
        val remote = loadAudioPackManifest() ?: error(tr(R.string.ui_auto_cd7e375b4437))
        val chunks = remote.chunks ?: emptyList()
        val downloadable = chunks.filter { it.voice.isDownloadable() }
        if (downloadable.isNotEmpty()) {
            val targetVoice = if (requestedVoice.isDownloadable()) requestedVoice else AudioVoice.MAN
            installChunked(remote, downloadable, targetVoice, force)
        } else {
            installFullPack(remote, force)
        }
        return computeStatus()
    }

    /** Hands back the running install if there is one, otherwise starts a new one. */
    private suspend fun startInstall(source: AudioPackInstallSource, block: suspend () -> NeuralAudioPackStatus): Deferred<NeuralAudioPackStatus> =
        installMutex.withLock {
            // A second caller gets the running Deferred back, and its own block is never run. The
            // returned Deferred may belong to a different source or voice.
            activeInstall?.takeIf { it.isActive }?.let { return it }
            // The install runs in the manager's scope, so cancelling a caller that awaits it does
            // not cancel the install. With default start the block may finish before activeInstall
            // is assigned. The isActive check then ignores that stale, completed Deferred.
            scope.async {
                startState(source)
                try {
                    block()
                } finally {
                    // Runs on success, failure and cancellation alike, so the next startInstall
                    // can launch a new install and the busy state is cleared.
                    activeInstall = null
                    finishState()
                }
            }.also { activeInstall = it }
        }

    // Writes every entry under targetDir and overwrites existing files. Progress is reported per
    // entry, directories included: with 4 entries it goes 0.25, 0.5, 0.75, 1.0. An empty zip
    // returns 0 without calling onProgress.
    private suspend fun unzipWithProgress(
        file: File,
        targetDir: File,
        onProgress: (Double) -> Unit,
    ): Int = withContext(Dispatchers.IO) {
        targetDir.mkdirs()
        // Returns the number of extracted .ogg clips, which the callers check against the manifest.
        var clips = 0
        // The trailing separator stops a sibling such as "audio2" from passing the prefix check
        // for "audio".
        val rootPath = targetDir.canonicalPath + File.separator
        ZipFile(file).use { zip ->
            val entries = zip.entries().toList()
            entries.forEachIndexed { index, entry ->
                val out = File(targetDir, entry.name)
                // Entries must stay inside the target directory.
                if (!out.canonicalPath.startsWith(rootPath)) {
                    throw IllegalStateException("audio pack archive entry outside target: ${entry.name}")
                }
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    zip.getInputStream(entry).use { input ->
                        out.outputStream().use { output -> input.copyTo(output) }
                    }
                    if (entry.name.endsWith(".ogg")) clips++
                }
                onProgress((index + 1).toDouble() / entries.size)
            }
        }
        clips
    }

    // Reads the manifest from the live root, because chunks are unzipped there directly. An
    // unreadable file counts as a missing manifest.
    private fun validateChunkInstall(remote: AudioPackRemoteManifest, chunk: AudioPackRemoteChunk, clipCount: Int) {
        val root = AudioClipFiles.root(appContext)
        val manifestFile = File(root, "manifest.json")
        val manifest = runCatching {
            storageJson.decodeFromString(AudioManifest.serializer(), manifestFile.readText())
        }.getOrNull()
        if (manifest == null || manifest.version != remote.source.manifestVersion) {
            throw IllegalStateException("audio pack manifest missing or invalid")
        }
        if (clipCount != chunk.totalClips) {
            throw IllegalStateException(
                "audio pack chunk clip count mismatch: expected ${chunk.totalClips}, got $clipCount",
            )
        }
    }

    // Checks version and clip total against the draft. The format is compared only when the
    // extracted manifest has one. At least one subdirectory must exist; an unlistable root counts
    // as having none.
    private fun validateExtractedAudioPack(root: File, install: AudioPackInstallDraft) {
        val manifestFile = File(root, "manifest.json")
        val manifest = runCatching {
            storageJson.decodeFromString(AudioManifest.serializer(), manifestFile.readText())
        }.getOrNull() ?: throw IllegalStateException("audio pack manifest missing or invalid")
        if (manifest.version != install.sourceManifestVersion) {
            throw IllegalStateException(
                "audio pack manifest mismatch: expected version ${install.sourceManifestVersion}, got ${manifest.version}",
            )
        }
        if (manifest.totalClips != install.totalClips) {
            throw IllegalStateException(
                "audio pack manifest mismatch: expected ${install.totalClips} clips, got ${manifest.totalClips}",
            )
        }
        manifest.format?.let { format ->
            if (format != install.sourceFormat) {
                throw IllegalStateException(
                    "audio pack manifest mismatch: expected format ${install.sourceFormat}, got $format",
                )
            }
        }
        val hasAudioDir = root.listFiles().orEmpty().any { it.isDirectory }
        if (!hasAudioDir) {
            throw IllegalStateException("audio pack archive extracted without audio directories")
        }
    }

    // Meta is rebuilt from the chunks list, so any selected id not in that list is dropped.
    // Example: man chunks m1 and m2 with only m1 selected record m1's size and clips, but the man
    // voice does not appear in installedVoices.
    private suspend fun writeChunkedInstallMeta(
        remote: AudioPackRemoteManifest,
        chunks: List<AudioPackRemoteChunk>,
        selectedIds: Set<String>,
    ) {
        val selected = chunks.filter { it.id in selectedIds }
        val allVoices = chunks.map { it.voice }.distinct()
        // A voice counts as installed only when every one of its chunks is selected.
        val voices = allVoices.filter { voice ->
            val voiceChunks = chunks.filter { it.matches(voice) }
            voiceChunks.isNotEmpty() && voiceChunks.all { it.id in selectedIds }
        }
        prefs.writeAudioPackInstallMeta(
            AudioPackInstallMeta(
                version = remote.version,
                sizeBytes = selected.sumOf { it.archive.sizeBytes },
                totalClips = selected.sumOf { it.totalClips },
                installedAt = now(),
                chunked = true,
                installedChunks = selected.map { it.id },
                installedVoices = voices,
            ),
        )
    }

    // Sets the busy state directly instead of going through startInstall, so it does not wait for
    // a running install. Stabilizing first resolves any backup, and then every pack directory, zip
    // archive and legacy clip is deleted. The meta and draft are cleared only if deletion did not
    // throw. finally always resets the state.
    suspend fun clearNeuralAudioPack() {
        startState(AudioPackInstallSource.USER)
        emitProgress(
            AudioPackDownloadProgress(
                completed = 0L,
                total = 0L,
                phase = AudioPackProgressPhase.DELETE,
                unit = AudioPackProgressUnit.NONE,
            )
        )
        try {
            stabilizeAudioPackDirectories()
            withContext(Dispatchers.IO) {
                AudioClipFiles.root(appContext).deleteRecursively()
                AudioClipFiles.staging(appContext).deleteRecursively()
                AudioClipFiles.backup(appContext)
                    .deleteRecursively()

                deleteNeuralZipArchives()

                // Clear any remaining .ogg clips from the legacy flat cache directory.
                AudioClipFiles.legacyCacheDir(appContext)
                    .listFiles()
                    ?.filter {
                        it.isFile && it.name.endsWith(".ogg")
                    }
                    ?.forEach(File::delete)
            }
            prefs.writeAudioPackInstallMeta(null)
            prefs.writeAudioPackPendingInstall(null)
        } finally {
            finishState()
        }
    }

    // Aliases are the voice values of this voice's chunks plus voiceId's own value. Inside each
    // subdirectory of the root, a child named by any alias is deleted. Legacy cache files are
    // matched by the alias followed by an underscore.
    suspend fun clearVoicePack(voiceId: AudioVoice) {
        startState(AudioPackInstallSource.USER)
        try {
            val manifest = loadAudioPackManifest()
            val voiceChunks = manifest?.chunks
                ?.filter { chunk -> chunk.matches(voiceId) }
                .orEmpty()
            val voiceAliases: Set<String> = (voiceChunks.map { chunk -> chunk.voice.value } + voiceId.value).toSet()
            withContext(Dispatchers.IO) {
                AudioClipFiles.root(appContext).listFiles().orEmpty()
                    .filter(File::isDirectory)
                    .forEach { versionDir ->
                        voiceAliases.forEach { alias -> File(versionDir, alias).deleteRecursively() }
                    }

                // Also delete legacy cache files named '<alias>_...' for any of this voice's aliases.
                AudioClipFiles.legacyCacheDir(appContext).listFiles()
                    ?.filter { file -> voiceAliases.any { alias -> file.name.startsWith("${alias}_") } }
                    ?.forEach(File::delete)
            }
            // For chunked installs, drop this voice's chunks and the voice itself from the install record.
            val installMeta = prefs.readAudioPackInstallMeta()
            // The meta is updated only for chunked installs, keeping installed chunks that are in
            // the current manifest and not this voice's. With no manifest, the remaining list is
            // empty. installedVoices is filtered by voiceId alone, not by aliases.
            if (installMeta?.chunked == true) {
                val voiceChunkIds = voiceChunks.map { chunk -> chunk.id }.toSet()
                val installedChunkIds = installMeta.installedChunks
                    .orEmpty()
                    .toSet()
                val remainingByIdentity = manifest?.chunks
                    .orEmpty()
                    .filter { chunk -> chunk.id in installedChunkIds && chunk.id !in voiceChunkIds }
                prefs.writeAudioPackInstallMeta(
                    installMeta.copy(
                        sizeBytes = remainingByIdentity.sumOf { chunk -> chunk.archive.sizeBytes },
                        totalClips = remainingByIdentity.sumOf { chunk -> chunk.totalClips },
                        installedChunks = remainingByIdentity.map { chunk -> chunk.id },
                        installedVoices = installMeta.installedVoices
                            .orEmpty()
                            .filter { installed -> installed != voiceId },
                    )
                )
            }
        } finally {
            finishState()
        }
    }

    /** Starts a user-triggered install and waits for its resulting status. */
    suspend fun downloadNeuralAudioPack(force: Boolean, voice: AudioVoice): AudioPackInstallResult {
        val status = startInstall(AudioPackInstallSource.USER) { runInstall(force, voice) }.await()
        return AudioPackInstallResult(status, 0)
    }

    /** Stabilizes the pack directories, then computes the current status. */
    suspend fun getNeuralAudioPackStatus(): NeuralAudioPackStatus {
        // Stabilizing first means a pack still sitting in backup is counted as the live root.
        stabilizeAudioPackDirectories()
        return computeStatus()
    }

    /**
     * Returns the cached manifest, loading it from prefs if needed, and refreshes it
     * from the server when offline audio packs are enabled.
     */
    suspend fun loadAudioPackManifest(): AudioPackRemoteManifest? {
        packManifestMutex.withLock {
            if (packManifestCache == null) {
                // A failing prefs read leaves the cache null, and another read is tried on the
                // next call.
                packManifestCache = runCatching { prefs.readAudioPackManifest() }.getOrNull()
            }
            if (gate.offlineAudioPacksEnabled) {
                try {
                    val manifest = api.request(
                        Endpoints.audioPackManifest,
                        null,
                        AudioPackRemoteManifest.serializer(),
                        null,
                        null,
                    )
                    packManifestCache = manifest
                    // Failing to persist the manifest is ignored; the in-memory cache still holds
                    // the new manifest.
                    runCatching { prefs.writeAudioPackManifest(manifest) }
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the generic catch below cannot swallow it.
                    throw e
                } catch (_: Exception) {
                    // Manifest refresh fail is non-fatal
                }
            }
            // Returns the stored or earlier manifest when the fetch fails or is disabled, and null
            // only if none was ever available.
            return packManifestCache
        }
    }

    // Returns true once a recovery install is handed to startInstall, without waiting for it. If
    // another install is already running, that install is reused and this recovery block is not
    // run.
    suspend fun resumePendingNeuralAudioPackInstall(): Boolean {
        val draft = prefs.readAudioPackPendingInstall() ?: return false
        val meta = prefs.readAudioPackInstallMeta()
        val root = AudioClipFiles.root(appContext)
        // A draft whose version is already installed with an existing root is stale, so it is
        // cleared.
        if (meta?.version == draft.version && root.exists()) {
            prefs.writeAudioPackPendingInstall(null)
            return false
        }
        val cacheFile = File(appContext.cacheDir, draft.archiveFile)
        // The archive path is built straight from the draft here. Only an archive of exactly the
        // recorded length counts as ready.
        val archiveReady = cacheFile.isFile && cacheFile.length() == draft.archiveSizeBytes
        val extractReady = dirNonEmpty(AudioClipFiles.staging(appContext))
        if (!archiveReady && !extractReady) {
            // Nothing usable is left to resume from: drop the partial leftovers.
            withContext(Dispatchers.IO) {
                cacheFile.delete()
                AudioClipFiles.staging(appContext).deleteRecursively()
            }
            prefs.writeAudioPackPendingInstall(null)
            stabilizeAudioPackDirectories()
            return false
        }
        startInstall(AudioPackInstallSource.RECOVERY) {
            try {
                continuePendingInstall(draft)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A recovery failure is only logged, and computeStatus still runs so the Deferred
                // completes with a status.
                Log.w(TAG, "audio pack recovery failed", e)
            }
            computeStatus()
        }
        return true
    }

    // Restores the backup when no install is staged and the live pack is missing;
    // otherwise a leftover backup is removed.
    suspend fun stabilizeAudioPackDirectories() = withContext(Dispatchers.IO) {
        val root = AudioClipFiles.root(appContext)
        val staging = AudioClipFiles.staging(appContext)
        val backup = AudioClipFiles.backup(appContext)
        if (backup.exists()) {
            when {
                // If staging exists, the backup is left alone. Otherwise, with no root the backup
                // is renamed back to the root, and with a root present the backup is deleted.
                !staging.exists() && !root.exists() -> backup.renameTo(root)
                !staging.exists() -> backup.deleteRecursively()
            }
        }
    }

    companion object {
        private const val TAG = "AudioPackManager"
        private const val DOWNLOAD_BUFFER_BYTES = 64 * 1024

        /**
         * Minimum gap between two progress updates that share the same phase, percent and chunk
         * index.
         */
        const val PROGRESS_MIN_INTERVAL_MS: Long = 750L
        const val DOWNLOAD_FINISH_TIMEOUT_MS: Long = 45_000L
    }
}
