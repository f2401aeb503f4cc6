package com.alveno.wortkessel.data

import android.content.Context
import com.alveno.wortkessel.core.model.AudioPackInstallDraft
import com.alveno.wortkessel.core.model.AudioPackProgressPhase
import com.alveno.wortkessel.core.model.AudioPackRemoteManifest
import com.alveno.wortkessel.core.model.AudioPackStatus
import com.alveno.wortkessel.core.model.AudioVoice
import com.alveno.wortkessel.core.model.NeuralAudioPackStatus
import com.alveno.wortkessel.core.net.ApiClient
import com.alveno.wortkessel.core.storage.Prefs
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import lb.t_2
import ua.z_2

class AudioPackManager(
    appContext: Context,
    private val api: ApiClient,
    private val prefs: Prefs,
    private val audioManager: AudioManager,
    private val gate: NeuralAudioGate,
    private val scope: CoroutineScope,
    private val http: t_2,
    private val now: () -> Long,
) {

    /**
     * The application context is kept so a passed-in Activity is not retained.
     */
    private val appContext = appContext.applicationContext

    private val _installState = MutableStateFlow(AudioPackInstallState())
    val installState: StateFlow<AudioPackInstallState> = _installState.asStateFlow()

    @Volatile
    private var activeInstall: z_2? = null
    private val packManifestMutex = Mutex()
    private val installMutex = Mutex()

    private var packManifestCache: AudioPackRemoteManifest? = null

    private var lastPercent = -1
    private var lastChunk: Int? = null
    private var lastEmitAt = 0L
    private var lastPhase: AudioPackProgressPhase? = null

    private suspend fun computeStatus(): NeuralAudioPackStatus {
        val dictManifest = audioManager.loadAudioManifest()
        val pack = loadAudioPackManifest()
        val meta = prefs.readAudioPackInstallMeta()
        val chunkedInstalled = AudioClipFiles.root(appContext).exists()
        val remoteVersion = pack?.version
        val allChunks = pack?.chunks.orEmpty()
        // Only chunks for downloadable voices count. With none, status falls back to
        // single-archive rules.
        val chunks = allChunks.filter { it.voice.isDownloadable }
        val useChunks = chunks.isNotEmpty()
        val installedIds = meta?.installedChunks.orEmpty().toSet()
        val globallyInstalled = if (useChunks) {
            // Chunked installs need the clip root and every downloadable chunk id recorded in the
            // metadata.
            chunkedInstalled && chunks.all { it.id in installedIds }
        } else {
            meta != null && chunkedInstalled
        }
        // A missing remote manifest leaves the version null, which counts as current rather than
        // blocking readiness.
        val versionCurrent = remoteVersion == null || meta?.version == remoteVersion
        val globallyReady = globallyInstalled && versionCurrent
        val pending = meta?.totalClips ?: 0
        // The total falls back from the pack source to the dictionary manifest to the metadata,
        // ending at 0.
        val totalClips = pack?.source?.totalClips ?: dictManifest?.totalClips ?: pending
        val archiveBytes = if (useChunks) {
            chunks.sumOf { it.archive.sizeBytes }
        } else {
            pack?.archive?.sizeBytes ?: meta?.sizeBytes
        }
        // Metadata not marked chunked (false or null) with files present counts each voice's clips
        // as fully downloaded.
        val legacyDownloaded = meta != null && meta.chunked != true && chunkedInstalled
        // Known voices come first, plus any voice that only appears in chunks, each listed once.
        val voiceIds = (AudioVoice.ALL_KNOWN + chunks.map { it.voice }).distinct()
        val voiceStatuses = voiceIds.map { voice ->
            val vChunks = chunks.filter { it.matches(voice) }
            val vClips = if (vChunks.isNotEmpty()) {
                vChunks.sumOf { it.totalClips }
            } else {
                dictManifest?.countVoiceClips(voice) ?: 0
            }
            // A voice with no chunks of its own inherits the global install state.
            val installedForVoice = if (vChunks.isNotEmpty()) {
                chunkedInstalled && vChunks.all { it.id in installedIds }
            } else {
                globallyInstalled
            }
            val downloadedForVoice = when {
                vChunks.isNotEmpty() ->
                    vChunks.filter { it.id in installedIds }.sumOf { it.totalClips }
                legacyDownloaded -> vClips
                else -> 0
            }
            val categoryArchiveBytes = when {
                vChunks.isNotEmpty() -> vChunks.sumOf { it.archive.sizeBytes }
                else -> pack?.archive?.sizeBytes
            }
            AudioPackStatus(
                voice = voice,
                version = remoteVersion,
                downloadedClips = downloadedForVoice,
                totalClips = vClips,
                sizeBytes = categoryArchiveBytes,
                installed = installedForVoice,
                current = installedForVoice && versionCurrent,
                installedAt = meta?.installedAt,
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
            sizeBytes = archiveBytes,
            hasLocalFiles = hasLocalFiles(),
            installed = globallyInstalled,
            current = globallyReady,
            version = remoteVersion,
            installedAt = meta?.installedAt,
        )
    }

    // Resumes an interrupted full-pack install from the staging dir or the cached archive.
    private suspend fun continuePendingInstall(draft: AudioPackInstallDraft) {
        val staging = AudioClipFiles.staging(appContext)
        val archive = java.io.File(appContext.cacheDir, draft.archiveFile)
        if (staging.dirNonEmpty()) {
            // Validation signals a bad layout by throwing, so any exception counts as invalid. The
            // staging dir is then wiped and the cached archive is tried instead.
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
            // A size mismatch means a partial or stale download. The archive is deleted and the
            // draft cleared without an error, so nothing is resumed.
            if (archive.length() != draft.archiveSizeBytes) {
                withContext(Dispatchers.IO) {
                    archive.delete()
                }
                prefs.writeAudioPackPendingInstall(null)
                return
            } else {
                extractFullPack(draft, archive)
                finalizeFullPack(draft, archive)
                return
            }
        }
        // With neither usable staging nor an archive, the draft is dropped before failing so the
        // next start does not retry it.
        discardPendingInstall()
        error("audio pack archive missing")
    }

    companion object {
        private const val TAG = "AudioPackManager"
        private const val DOWNLOAD_BUFFER_BYTES = 64 * 1024

        const val PROGRESS_MIN_INTERVAL_MS: Long = 750L
        const val DOWNLOAD_FINISH_TIMEOUT_MS: Long = 45_000L
    }
}
