package com.alveno.wortkessel.data

import android.content.Context
import android.media.MediaPlayer
import android.media.PlaybackParams
import com.alveno.wortkessel.core.model.AccessFeature
import com.alveno.wortkessel.core.model.AudioGenerationStatus
import com.alveno.wortkessel.core.model.AudioManifest
import com.alveno.wortkessel.core.model.AudioVoice
import com.alveno.wortkessel.core.model.ClipStatus
import com.alveno.wortkessel.core.model.ClipType
import com.alveno.wortkessel.core.model.PendingAudioRequest
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.core.model.makeClipKey
import com.alveno.wortkessel.core.net.ApiClient
import com.alveno.wortkessel.core.net.Endpoints
import com.alveno.wortkessel.core.net.isFeatureLockedApiError
import com.alveno.wortkessel.core.net.openDownloadStream
import com.alveno.wortkessel.core.storage.Prefs
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement

/**
 * Neural word audio: clips live on disk under [AudioClipFiles]; a clip that is not there is
 * fetched once through a download URL when the audio manifest lists it, and reported missing when
 * it does not. Clips play one after another on a [MediaPlayer] at the set speed, holding the
 * [SpeakingLock] from the play call until the last clip ends.
 */
class AudioManager(
    context: Context,
    private val api: ApiClient,
    private val prefs: Prefs,
    private val speakingLock: SpeakingLock,
    private val gate: NeuralAudioGate,
    private val analytics: AudioAnalytics,
    private val prefetchSource: AudioPrefetchSource,
) {
    private val appContext = context.applicationContext

    // Playback state is touched on the main thread only.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private val _audioManifest = MutableStateFlow<AudioManifest?>(null)
    val audioManifest: StateFlow<AudioManifest?> = _audioManifest.asStateFlow()

    /** Stored clip statuses by [makeClipKey]; a key without an entry counts as ready. */
    private val _clipStatuses = MutableStateFlow<Map<String, ClipStatus>>(emptyMap())
    val clipStatuses: StateFlow<Map<String, ClipStatus>> = _clipStatuses.asStateFlow()

    private val manifestMutex = Mutex()
    private val requestsMutex = Mutex()

    private var player: MediaPlayer? = null
    private var playJob: Job? = null

    /** Each play and stop takes the next value, so a replaced playback leaves the lock alone. */
    private var playToken = 0
    private var playbackSpeed = 1f

    init {
        scope.launch {
            val stored = runCatching { prefs.readClipStatuses() }.getOrNull().orEmpty()
            // Statuses set before the read finished win over the stored ones.
            _clipStatuses.update { stored + it }
        }
    }

    /**
     * Returns the stored manifest, loading it from prefs if needed, and refreshes it from the
     * server when neural audio is enabled; then settles requested clips whose generation ended.
     */
    suspend fun loadAudioManifest(): AudioManifest? {
        manifestMutex.withLock {
            if (_audioManifest.value == null) {
                _audioManifest.value = runCatching { prefs.readAudioManifest() }.getOrNull()
            }
            if (gate.neuralAudioEnabled) {
                try {
                    val manifest = api.request(Endpoints.audioManifest, null, AudioManifest.serializer(), null, null)
                    _audioManifest.value = manifest
                    runCatching { prefs.writeAudioManifest(manifest) }
                } catch (e: CancellationException) {
                    throw e
                } catch (_: Exception) {
                    // A failed refresh keeps the stored manifest.
                }
            }
        }
        refreshRequests()
        return _audioManifest.value
    }

    /**
     * A stored status wins; otherwise the clip is ready when the manifest lists it or no manifest
     * is known yet.
     */
    fun getClipStatus(wordId: String, clipType: ClipType, voice: AudioVoice): ClipStatus {
        _clipStatuses.value[makeClipKey(wordId, clipType, voice)]?.let { return it }
        val manifest = _audioManifest.value ?: return ClipStatus.READY
        return if (manifest.hasClip(voice, wordId, clipType)) ClipStatus.READY else ClipStatus.UNAVAILABLE
    }

    /** Asks the server to generate a missing clip; the clip shows as requested until it is done. */
    fun requestGeneration(wordId: String, clipType: ClipType, voice: AudioVoice) {
        scope.launch {
            val response = try {
                api.request(
                    Endpoints.audioRequestGeneration,
                    clipBody(wordId, clipType, voice),
                    AudioGenerationRequestResponse.serializer(),
                    null,
                    null,
                )
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                return@launch
            }
            val key = makeClipKey(wordId, clipType, voice)
            when (response.status) {
                AudioGenerationStatus.DONE -> setStatus(key, ClipStatus.READY)
                AudioGenerationStatus.FAILED -> setStatus(key, ClipStatus.UNAVAILABLE)
                AudioGenerationStatus.PENDING, AudioGenerationStatus.PROCESSING -> {
                    requestsMutex.withLock {
                        val pending = prefs.readAudioRequests()
                        prefs.writeAudioRequests(
                            pending + (key to PendingAudioRequest(
                                id = response.id,
                                wordId = wordId,
                                clipType = clipType,
                                voice = voice,
                                requestedAt = System.currentTimeMillis(),
                            )),
                        )
                    }
                    setStatus(key, ClipStatus.REQUESTED)
                }
            }
        }
    }

    fun playWordAudio(word: Word, voice: AudioVoice) = play(word, listOf(ClipType.WORD), voice)

    /** The word clip carries the article, so the article plays with it. */
    fun playArticleAudio(word: Word, voice: AudioVoice) = play(word, listOf(ClipType.WORD), voice)

    /** The word, then its plural when it has one. */
    fun playFullWordAudio(word: Word, voice: AudioVoice) =
        play(word, if (word.plural.isNullOrBlank()) listOf(ClipType.WORD) else listOf(ClipType.WORD, ClipType.PLURAL), voice)

    fun playPluralAudio(word: Word, voice: AudioVoice) = play(word, listOf(ClipType.PLURAL), voice)

    fun playVerbFormAudio(word: Word, clipType: ClipType, voice: AudioVoice) = play(word, listOf(clipType), voice)

    fun playRektionAudio(word: Word, voice: AudioVoice) = play(word, listOf(ClipType.REKTION), voice)

    /** Only example indexes 0 to 3 have clips; any other index plays nothing. */
    fun playExampleAudio(word: Word, index: Int, voice: AudioVoice) =
        play(word, listOfNotNull(ClipType.example(index)), voice)

    fun playTestAnswerAudio(word: Word, clipType: ClipType, voice: AudioVoice) = play(word, listOf(clipType), voice)

    /** Applies to the clip playing now and to every later one. */
    fun setPlaybackSpeed(speed: Float) {
        playbackSpeed = speed
        runCatching { player?.playbackParams = PlaybackParams().setSpeed(speed) }
    }

    fun stopAllAudio() {
        playToken++
        playJob?.cancel()
        playJob = null
        releasePlayer()
        speakingLock.setSpeaking(false)
    }

    /**
     * Downloads the clips the manifest lists for [voice] for the words of the dictionary and the
     * ripe reviews that are not on disk yet. Stops at a locked feature.
     */
    suspend fun prefetchDictionaryAudio(voice: AudioVoice, onProgress: (AudioPrefetchProgress) -> Unit) {
        val manifest = loadAudioManifest() ?: return
        val wordIds = (prefetchSource.getDictionaryWordIds() + prefetchSource.getRipeDueWordIds()).distinct()
        val clips = withContext(Dispatchers.IO) {
            wordIds
                .filter { prefetchSource.getWordById(it) != null }
                .flatMap { wordId -> ClipType.entries.filter { manifest.hasClip(voice, wordId, it) }.map { wordId to it } }
                .filter { (wordId, clipType) ->
                    AudioClipFiles.resolveExistingClipFile(appContext, voice, wordId, clipType) == null
                }
        }
        onProgress(AudioPrefetchProgress(0, clips.size, if (clips.isEmpty()) 100 else 0))
        clips.forEachIndexed { index, (wordId, clipType) ->
            if (downloadClip(wordId, clipType, voice).locked) return
            onProgress(AudioPrefetchProgress(index + 1, clips.size, (index + 1) * 100 / clips.size))
        }
    }

    private fun play(word: Word, clipTypes: List<ClipType>, voice: AudioVoice) {
        stopAllAudio()
        val token = playToken
        speakingLock.setSpeaking(true)
        playJob = scope.launch {
            try {
                for (clipType in clipTypes) {
                    val file = resolveClip(word.id, clipType, voice) ?: continue
                    analytics.trackAudioPlayed(word.id, clipType.value, voice.value)
                    playFile(file)
                }
            } finally {
                if (token == playToken) {
                    releasePlayer()
                    speakingLock.setSpeaking(false)
                }
            }
        }
    }

    /** The clip on disk, else the downloaded one; null when it is missing or locked. */
    private suspend fun resolveClip(wordId: String, clipType: ClipType, voice: AudioVoice): File? {
        withContext(Dispatchers.IO) {
            AudioClipFiles.resolveExistingClipFile(appContext, voice, wordId, clipType)
        }?.let { return it }
        val manifest = _audioManifest.value ?: loadAudioManifest()
        // Without any manifest the download is still tried, and so it is for a clip whose
        // generation finished after the manifest was loaded.
        val generated = _clipStatuses.value[makeClipKey(wordId, clipType, voice)] == ClipStatus.READY
        if (manifest != null && !manifest.hasClip(voice, wordId, clipType) && !generated) {
            reportMissing(wordId, clipType, voice)
            return null
        }
        return downloadClip(wordId, clipType, voice).file
    }

    private suspend fun downloadClip(wordId: String, clipType: ClipType, voice: AudioVoice): DownloadedClip {
        if (!gate.neuralAudioEnabled) {
            gate.showLockedFeature(AccessFeature.NEURAL_AUDIO)
            return DownloadedClip(null, true)
        }
        return try {
            val url = api.request(
                Endpoints.audioDownloadUrl,
                clipBody(wordId, clipType, voice),
                AudioDownloadUrlResponse.serializer(),
                null,
                null,
            ).url
            val target = AudioClipFiles.persistentClipFile(appContext, voice, wordId, clipType)
            withContext(Dispatchers.IO) {
                target.parentFile?.mkdirs()
                // Written aside and renamed, so a broken download never stands as the clip.
                val part = File(target.parentFile, target.name + ".part")
                openDownloadStream(url).use { input -> part.outputStream().use { input.copyTo(it) } }
                if (!part.renameTo(target)) part.delete()
            }
            DownloadedClip(target.takeIf { it.isFile }, false)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            DownloadedClip(null, isFeatureLockedApiError(e))
        }
    }

    /** Marks the clip unavailable and tells the server once, when the status first changes. */
    private suspend fun reportMissing(wordId: String, clipType: ClipType, voice: AudioVoice) {
        val key = makeClipKey(wordId, clipType, voice)
        if (_clipStatuses.value[key] == ClipStatus.UNAVAILABLE) return
        setStatus(key, ClipStatus.UNAVAILABLE)
        try {
            api.request(Endpoints.audioMissing, clipBody(wordId, clipType, voice), JsonElement.serializer(), null, null)
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            // The report is best-effort; the clip stays marked unavailable either way.
        }
    }

    /** Settles pending generation requests from the server's list: done ones become ready. */
    private suspend fun refreshRequests() {
        requestsMutex.withLock {
            val pending = runCatching { prefs.readAudioRequests() }.getOrNull().orEmpty()
            if (pending.isEmpty()) return
            val items = try {
                api.request(Endpoints.audioRequestGenerationMine, null, AudioGenerationMineResponse.serializer(), null, null).items
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                return
            }
            val settled = mutableSetOf<String>()
            for (item in items) {
                val clipType = ClipType.fromValue(item.clipType) ?: continue
                val key = makeClipKey(item.wordId, clipType, item.voice)
                if (key !in pending) continue
                when (item.status) {
                    AudioGenerationStatus.DONE -> setStatus(key, ClipStatus.READY)
                    AudioGenerationStatus.FAILED -> setStatus(key, ClipStatus.UNAVAILABLE)
                    AudioGenerationStatus.PENDING, AudioGenerationStatus.PROCESSING -> continue
                }
                settled += key
            }
            if (settled.isNotEmpty()) prefs.writeAudioRequests(pending - settled)
        }
    }

    private suspend fun setStatus(key: String, status: ClipStatus) {
        _clipStatuses.update { it + (key to status) }
        runCatching { prefs.writeClipStatuses(_clipStatuses.value) }
    }

    private fun clipBody(wordId: String, clipType: ClipType, voice: AudioVoice) =
        mapOf("wordId" to wordId, "clipType" to clipType.value, "voice" to voice.value)

    /** Plays one file to its end; a file the player can't open ends at once. */
    private suspend fun playFile(file: File) = suspendCancellableCoroutine { cont ->
        releasePlayer()
        val mp = MediaPlayer()
        player = mp
        mp.setOnCompletionListener { if (cont.isActive) cont.resume(Unit) }
        mp.setOnErrorListener { _, _, _ ->
            if (cont.isActive) cont.resume(Unit)
            true
        }
        try {
            mp.setDataSource(file.path)
            mp.prepare()
            if (playbackSpeed != 1f) mp.playbackParams = PlaybackParams().setSpeed(playbackSpeed)
            mp.start()
            speakingLock.refreshSpeakingTimer()
        } catch (_: Exception) {
            if (cont.isActive) cont.resume(Unit)
        }
    }

    private fun releasePlayer() {
        val mp = player ?: return
        player = null
        runCatching { mp.stop() }
        runCatching { mp.release() }
    }
}
