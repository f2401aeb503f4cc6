/*
 * Records a learner saying a word and scores the pronunciation against the word's stored phoneme
 * targets, then lets the learner replay the take. The acoustic model is loaded once, guarded by a
 * mutex, and kept only if its vocabulary hash matches the target store's. Each startAssessment
 * takes a new session token, creates a capture engine, turns capture events into assessment
 * events, and on Finished runs evaluate on the IO dispatcher. All events pass through emit, which
 * drops anything from a token that is no longer active, so cancel or a newer start silences older
 * sessions.
 */
package com.alveno.wortkessel.data.pronunciation

import android.content.Context
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.Word
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/** Pronunciation scorer: lazy model load, capture, GOP scoring, playback. */
class PronunciationAssessmentService(
    context: Context,
    private val modelDownload: ModelDownloadService,
    private val targets: PhonemeTargetStore,
    private val scope: CoroutineScope
) {

    private val appContext = context.applicationContext
    /**
     * Each start or cancel takes the next value, so callbacks still holding an older token no
     * longer match activeSession.
     */
    private val sessionCounter = AtomicInteger(0)
    /**
     * Makes concurrent prepare and startAssessment calls load at most once; a caller that waited
     * then returns the model cached by the first.
     */
    private val loadMutex = Mutex()

    @Volatile private var model: PhonemeAcousticModel? = null
    @Volatile private var capture: AudioCaptureEngine? = null

    private val _readiness = MutableStateFlow(Readiness.IDLE)
    val readiness: StateFlow<Readiness> = _readiness.asStateFlow()

    enum class Readiness { IDLE, LOADING, READY, UNAVAILABLE }

    /** Assessable once the model is installed and the phoneme targets are available. */
    val isAvailable: Boolean
        get() = modelDownload.isInstalled() && targets.isAvailable

    /** Load the model in the background ahead of the first assessment. */
    fun prepare() {
        // The LOADING check is only a shortcut; calls that get past it together are still
        // serialised by the mutex, and a model left null after a failed load lets a later call try
        // again.
        if (!isAvailable || model != null || _readiness.value == Readiness.LOADING) return
        scope.launch { awaitModel() }
    }

    /**
     * Returns null and marks UNAVAILABLE when files or targets are missing, loading fails, or the
     * vocabulary hashes differ.
     */
    private suspend fun awaitModel(): PhonemeAcousticModel? = loadMutex.withLock {
        model?.let { return it }
        if (!isAvailable) { _readiness.value = Readiness.UNAVAILABLE; return null }
        _readiness.value = Readiness.LOADING
        val loaded = withContext(Dispatchers.IO) {
            // The warm-up input is all zeros and exactly fixedSamples long, matching the length
            // the model expects.
            PhonemeAcousticModel.load(modelDownload.installedModelFile)?.also {
                // Run one inference on a silent buffer; the result is discarded.
                it.logPosteriors(FloatArray(it.fixedSamples))
            }
        }
        // Never score with a model whose phoneme inventory differs from the
        // reference store's vocab: ids and CTC blank index would be garbage.
        if (loaded?.vocabHash == null || loaded.vocabHash != targets.vocabHash) {
            // A rejected model is closed here because it is never stored.
            loaded?.close()
            _readiness.value = Readiness.UNAVAILABLE
            return null
        }
        model = loaded
        _readiness.value = Readiness.READY
        loaded
    }

    @Volatile private var activeEvent: ((PronunciationAssessmentEvent) -> Unit)? = null
    @Volatile private var activeSession = 0

    /**
     * The token is checked before launching and again on the main thread, because a cancel or new
     * start may land in between; events always reach the callback on the main dispatcher.
     */
    private fun emit(token: Int, event: PronunciationAssessmentEvent) {
        if (token != activeSession) return
        scope.launch(Dispatchers.Main) {
            if (token == activeSession) activeEvent?.invoke(event)
        }
    }

    /** Try every pronunciation variant and keep the best-scoring alignment. */
    internal fun evaluate(
        samples: FloatArray,
        model: PhonemeAcousticModel,
        targets: List<PhonemeTarget>
    ): WordPronunciationScore? {
        // Null when there are no posteriors or no target has phonemes; if scores tie, maxByOrNull
        // keeps the first variant.
        val logProbs = model.logPosteriors(samples) ?: return null
        if (logProbs.isEmpty()) return null
        val best = targets
            .filter { it.phonemeIds.isNotEmpty() }
            .map { it to GopScorer.score(logProbs, it.phonemeIds, model.blankId, it.baselineGop) }
            .maxByOrNull { it.second.overall }
            ?: return null
        val (target, result) = best
        // Pair each goodness value with the symbol at the same index; entries
        // beyond the shorter of the two lists are dropped.
        val units = result.perPhonemeGoodness.mapIndexedNotNull { i, g ->
            val sym = target.symbols.getOrNull(i) ?: return@mapIndexedNotNull null
            // GraphemeSpan(-1, 0) marks a phoneme with no letters linked to it.
            val span = target.graphemeSpans.getOrNull(i) ?: GraphemeSpan(-1, 0)
            // this.targets is the store, because the parameter hides it; goodness below 0.5 is
            // flagged, so 0.49 is flagged and 0.5 is not.
            PhonemeScore(sym, this.targets.hint(sym), g, g < 0.5f, span.start, span.length)
        }
        return WordPronunciationScore(result.overall, result.tier, target.text, units)
    }

    /** The waveform of the last capture, kept for replay. */
    @Volatile private var lastRecording: FloatArray? = null

    /** Start capturing, then score the utterance against the word's targets. */
    fun startAssessment(word: Word, onEvent: (PronunciationAssessmentEvent) -> Unit) {
        // The old engine is cancelled before the token moves, so none of its later callbacks can
        // match.
        capture?.cancel()
        capture = null
        val token = sessionCounter.incrementAndGet()
        activeSession = token
        activeEvent = onEvent
        // Early failures still go through emit with the new token, so they reach onEvent on the
        // main thread like other events.
        if (!isAvailable) {
            emit(token, PronunciationAssessmentEvent.Failed(tr(R.string.ui_auto_c1fbf6b48cda)))
            return
        }
        val targetList = targets.targets(word.id)
        if (targetList.isEmpty()) {
            emit(token, PronunciationAssessmentEvent.Failed(tr(R.string.ui_auto_870c48caeba2)))
            return
        }
        scope.launch {
            // Preparing is sent only when no model is cached yet, but both branches call
            // awaitModel so a load already running is awaited.
            val loaded = if (model == null) {
                emit(token, PronunciationAssessmentEvent.Preparing)
                awaitModel()
            } else {
                awaitModel()
            }
            // Bail out if the session was cancelled/replaced during model load.
            if (token != activeSession) return@launch
            if (loaded == null) {
                emit(token, PronunciationAssessmentEvent.Failed(tr(R.string.ui_auto_82729e06987a)))
                return@launch
            }
            // Capture is sized to the model's fixedSamples, so the buffer handed to evaluate has
            // the length the model takes.
            val engine = AudioCaptureEngine(appContext, scope, maxSamples = loaded.fixedSamples)
            capture = engine
            engine.start { event ->
                if (token != activeSession) return@start
                when (event) {
                    is AudioCaptureEngine.Event.Started -> emit(token, PronunciationAssessmentEvent.Listening)
                    is AudioCaptureEngine.Event.Failed -> emit(token, PronunciationAssessmentEvent.Failed(event.message))
                    is AudioCaptureEngine.Event.NoSpeech -> emit(token, PronunciationAssessmentEvent.NoSpeech)
                    is AudioCaptureEngine.Event.Finished -> {
                        // Kept before scoring so a replay is possible even when scoring fails.
                        lastRecording = event.samples
                        emit(token, PronunciationAssessmentEvent.Scoring)
                        // Scoring runs in its own coroutine so the capture callback returns at
                        // once.
                        scope.launch {
                            val score = withContext(Dispatchers.IO) {
                                evaluate(event.samples, loaded, targetList)
                            }
                            emit(token, score?.let { PronunciationAssessmentEvent.Scored(it) }
                                ?: PronunciationAssessmentEvent.Failed(tr(R.string.ui_auto_7b93c4e4c5f6)))
                        }
                    }
                }
            }
        }
    }

    /** End the current recording and score what was captured so far. */
    fun stop() { capture?.stop() }

    /** Whether a non-empty capture is available for playback. */
    val hasRecording: Boolean get() = lastRecording?.isNotEmpty() == true

    /** Current playback track, stopped and released before a replay or on cancel. */
    @Volatile private var player: android.media.AudioTrack? = null

    /**
     * Each call is wrapped on its own, so a failing stop still lets release run and player is
     * cleared either way.
     */
    private fun stopPlayback() {
        runCatching { player?.stop() }
        runCatching { player?.release() }
        player = null
    }

    /** Replay the last captured utterance so the learner can hear themselves. */
    fun playLastRecording() {
        val samples = lastRecording ?: return
        if (samples.isEmpty()) return
        stopPlayback()
        scope.launch(Dispatchers.IO) {
            // Clamps to [-1, 1] and scales by 32767, truncating toward zero: 0.5 becomes 16383 and
            // -1.5 becomes -32767.
            val pcm = ShortArray(samples.size) {
                (samples[it].coerceIn(-1f, 1f) * Short.MAX_VALUE).toInt().toShort()
            }
            // The replay rate is fixed; if it differs from the rate the samples were captured at,
            // playback changes speed and pitch.
            val sampleRate = 16_000
            val minBuffer = android.media.AudioTrack.getMinBufferSize(
                sampleRate,
                android.media.AudioFormat.CHANNEL_OUT_MONO,
                android.media.AudioFormat.ENCODING_PCM_16BIT
            )
            // Static mode holds the whole clip in the buffer, two bytes per sample and no less
            // than the platform minimum: one second, 16000 samples, needs 32000 bytes.
            val audioTrack = android.media.AudioTrack.Builder()
                .setAudioAttributes(
                    android.media.AudioAttributes.Builder()
                        .setUsage(android.media.AudioAttributes.USAGE_MEDIA)
                        .setContentType(android.media.AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build()
                )
                .setAudioFormat(
                    android.media.AudioFormat.Builder()
                        .setSampleRate(sampleRate)
                        .setEncoding(android.media.AudioFormat.ENCODING_PCM_16BIT)
                        .setChannelMask(android.media.AudioFormat.CHANNEL_OUT_MONO)
                        .build()
                )
                .setBufferSizeInBytes(maxOf(pcm.size * 2, minBuffer))
                .setTransferMode(android.media.AudioTrack.MODE_STATIC)
                .build()
            // In static mode the data must be written before play is called.
            audioTrack.write(pcm, 0, pcm.size)
            player = audioTrack
            runCatching { audioTrack.play() }
        }
    }

    /**
     * Moving the token without starting a session drops every pending event; clearing the
     * recording makes hasRecording false.
     */
    fun cancel() {
        activeSession = sessionCounter.incrementAndGet()
        activeEvent = null
        capture?.cancel()
        capture = null
        lastRecording = null
        stopPlayback()
    }
}
