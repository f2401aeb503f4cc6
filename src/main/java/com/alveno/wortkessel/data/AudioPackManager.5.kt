package com.alveno.wortkessel.data

import android.content.Context
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.AudioManifest
import com.alveno.wortkessel.core.model.AudioPackInstallDraft
import com.alveno.wortkessel.core.model.AudioPackInstallMeta
import com.alveno.wortkessel.core.model.AudioPackProgressPhase
import com.alveno.wortkessel.core.model.AudioPackRemoteChunk
import com.alveno.wortkessel.core.model.AudioPackRemoteManifest
import com.alveno.wortkessel.core.model.AudioVoice
import com.alveno.wortkessel.core.model.NeuralAudioPackStatus
import com.alveno.wortkessel.core.net.ApiClient
import com.alveno.wortkessel.core.net.Endpoints
import com.alveno.wortkessel.core.storage.Prefs
import com.alveno.wortkessel.core.storage.storageJson
import java.io.File
import java.util.zip.ZipFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AudioPackManager(
    private val api: ApiClient,
    private val prefs: Prefs,
    private val audioManager: AudioManager,
    private val gate: NeuralAudioGate,
    private val scope: CoroutineScope,
    private val now: () -> Long = { System.currentTimeMillis() },
    private val appContext: Context,
    private val _installState: MutableStateFlow<AudioPackInstallState>,
    private val installMutex: Mutex,
) {
    companion object

    // Written from the install coroutine's finally block outside the mutex, so it is volatile to
    // make the cleared value visible to the next caller.
    @Volatile
    private var activeInstall: Deferred<NeuralAudioPackStatus>? = null
    private var lastEmitAt: Long = 0L
    private var lastPhase: AudioPackProgressPhase? = null
    private var lastPercent = -1
    private var lastChunk: Int? = null

    private suspend fun requestPackDownloadUrl(file: String): String =
        api.request(
            Endpoints.audioPackDownloadUrl,
            mapOf("file" to file),
            AudioDownloadUrlResponse.serializer(),
            null,
            null,
        ).url

    // Resets the progress markers so values from an earlier install don't carry over into this
    // run.
    private fun startState(source: AudioPackInstallSource) {
        lastEmitAt = 0L
        lastPhase = null
        lastPercent = -1
        lastChunk = null
        _installState.value = AudioPackInstallState(
            isActive = true,
            progress = null,
            source = source,
        )
    }

    private suspend fun runInstall(force: Boolean, requestedVoice: AudioVoice): NeuralAudioPackStatus {
        // Throws before any directory or manifest work when packs are locked.
        if (!gate.offlineAudioPacksEnabled) error("offline-audio-packs-locked")
        stabilizeAudioPackDirectories()
        audioManager.loadAudioManifest()
        val remote = loadAudioPackManifest() ?: error(tr(R.string.ui_auto_cd7e375b4437))
        val chunks = remote.chunks ?: emptyList()
        val downloadable = chunks.filter { it.voice.isDownloadable }
        if (downloadable.isNotEmpty()) {
            // A voice that can't be downloaded falls back to MAN rather than failing.
            val targetVoice = if (requestedVoice.isDownloadable) requestedVoice else AudioVoice.MAN
            installChunked(remote, downloadable, targetVoice, force)
        } else {
            // Used only when the remote manifest lists no downloadable chunks, including when it
            // lists none at all.
            installFullPack(remote, force)
        }
        return computeStatus()
    }

    /** Hands back the running install if there is one, otherwise starts a new one. */
    private suspend fun startInstall(source: AudioPackInstallSource, block: suspend () -> NeuralAudioPackStatus): Deferred<NeuralAudioPackStatus> =
        installMutex.withLock {
            // A finished or cancelled install is not handed back. The return leaves startInstall
            // from inside the inline withLock.
            activeInstall?.takeIf { it.isActive }?.let { return it }
            scope.async {
                startState(source)
                try {
                    block()
                } finally {
                    // Cleared on success, failure and cancellation alike, so the next request
                    // always starts a new install.
                    activeInstall = null
                    finishState()
                }
            }.also { activeInstall = it }
        }

    private suspend fun unzipWithProgress(
        file: File,
        targetDir: File,
        onProgress: (Double) -> Unit,
    ): Unit = withContext(Dispatchers.IO) {
        targetDir.mkdirs()
        // The trailing separator stops a sibling such as "packs-x" from passing a prefix check
        // against "packs". Canonical paths resolve "..", so an entry like "../x" is rejected.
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
                }
                // Progress counts entries, not bytes. For example, the third of four entries
                // reports 0.75. An empty archive reports nothing.
                onProgress((index + 1).toDouble() / entries.size)
            }
        }
    }

    private fun validateChunkInstall(remote: AudioPackRemoteManifest, chunk: AudioPackRemoteChunk, clipCount: Int) {
        val root = AudioClipFiles.root(appContext)
        val manifestFile = File(root, "manifest.json")
        val manifest = runCatching {
            storageJson.decodeFromString(AudioManifest.serializer(), manifestFile.readText())
        }.getOrNull()
        // An unreadable or undecodable manifest fails the same way as a version mismatch.
        if (manifest == null || manifest.version != remote.source.manifestVersion) {
            throw IllegalStateException("audio pack manifest missing or invalid")
        }
        if (clipCount != chunk.totalClips) {
            throw IllegalStateException(
                "audio pack chunk clip count mismatch: expected ${chunk.totalClips}, got $clipCount",
            )
        }
    }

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
        // The format is only compared when the extracted manifest states one.
        manifest.format?.let { format ->
            if (format != install.sourceFormat) {
                throw IllegalStateException(
                    "audio pack manifest mismatch: expected format ${install.sourceFormat}, got $format",
                )
            }
        }
        // At least one subdirectory must exist. Manifest.json alone is not a valid pack.
        val hasAudioDir = root.listFiles().orEmpty().any { it.isDirectory }
        if (!hasAudioDir) {
            throw IllegalStateException("audio pack archive extracted without audio directories")
        }
    }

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
            // Without the emptiness check, all() would be true for a voice with no matching
            // chunks.
            voiceChunks.isNotEmpty() && voiceChunks.all { it.id in selectedIds }
        }
        prefs.writeAudioPackInstallMeta(
            AudioPackInstallMeta(
                version = remote.version,
                totalBytes = selected.sumOf { it.archive.sizeBytes },
                totalClips = selected.sumOf { it.totalClips },
                installedAt = now(),
                chunked = true,
                chunkIds = selected.map { it.id },
                installedVoices = voices,
            ),
        )
    }

}
