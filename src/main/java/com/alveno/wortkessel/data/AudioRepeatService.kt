/*
 * Runs a looping audio drill over a list of words as a foreground media service, driven by start
 * intents and by controls from the notification or the media session. onStartCommand either routes
 * a control action or reads the word ids, title and card mode, then loadAndStart fetches the words
 * and runLoop plays each word's clips in turn, wrapping around endlessly. Pause, resume, skip and
 * stop all act on the shared loopJob, currentWords and currentWordIndex, and replace or cancel the
 * loop rather than running a second one. Running, paused and current-word state is published
 * through companion StateFlows, so observers need no binding.
 */
package com.alveno.wortkessel.data

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import com.alveno.wortkessel.MainActivity
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.engine.Examples
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.AudioRepeatCardMode
import com.alveno.wortkessel.core.model.AudioRepeatMode
import com.alveno.wortkessel.core.model.ExampleContext
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.core.model.germanWithRektionPreposition
import com.alveno.wortkessel.core.model.hasRektionPreposition
import com.alveno.wortkessel.core.model.partizipIIWithAuxiliary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.coroutineContext
import java.util.ArrayList

/**
 * Audio Repeat Foreground Service.
 *
 * Läuft als Foreground-Service mit MediaSession + MediaStyle-Notification.
 */
class AudioRepeatService : Service() {

    /**
     * Created in onCreate and released in onDestroy; its token links the MediaStyle notification
     * to the session.
     */
    private var mediaSession: MediaSessionCompat? = null
    /**
     * Runs on the main thread, so the loop, the control handlers and the fields they share are all
     * touched from one thread. SupervisorJob keeps one failed child from cancelling the scope.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Holds the single active playback loop, or null when paused or stopped; runLoop compares
     * against it to decide whether to clear the shared state.
     */
    private var loopJob: Job? = null

    /**
     * Resolved from the application on every access, so repositories and the audio manager are
     * looked up fresh each time.
     */
    private val container get() = (application as com.alveno.wortkessel.WortkesselApp).container

    /**
     * The channel must exist before any notification is built, and the session token is needed by
     * buildNotification, so both are set up before onStartCommand runs.
     */
    override fun onCreate() {
        super.onCreate()
        ensureChannel()
        setupMediaSession()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Stops the loop and audio first, so no coroutine keeps using the session after it is
     * released.
     */
    override fun onDestroy() {
        stopPlayback()
        mediaSession?.release()
        mediaSession = null
        super.onDestroy()
    }

    /**
     * Intents with a control action only steer playback and return early. Any other intent is
     * treated as a new start request carrying word ids, title and card mode.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_RESUME -> { resumePlayback(); return START_NOT_STICKY }
            ACTION_PAUSE  -> { pausePlayback(); return START_NOT_STICKY }
            ACTION_NEXT   -> { skipToNext(); return START_NOT_STICKY }
            ACTION_PREV   -> { skipToPrev(); return START_NOT_STICKY }
            ACTION_STOP   -> { stopPlayback(); stopSelf(); return START_NOT_STICKY }
        }
        val wordIds = intent?.getStringArrayListExtra(EXTRA_WORD_IDS) ?: emptyList()
        val title = intent?.getStringExtra(EXTRA_TITLE) ?: tr(R.string.ui_auto_603908e3ac51)
        val cardMode = AudioRepeatCardMode.fromValue(intent?.getStringExtra(EXTRA_CARD_MODE))

        // The service was started with startForegroundService, so it must call startForeground
        // even when there is nothing to play; it then stops at once.
        if (wordIds.isEmpty()) { startForegroundCompat(buildNotification(null, false)); stopSelf(); return START_NOT_STICKY }

        currentTitle = title
        currentCardMode = cardMode
        // Foreground status is taken before the word lookup, since loading happens asynchronously
        // on the IO dispatcher.
        startForegroundCompat(buildNotification(null, false))
        loadAndStart(wordIds)
        return START_NOT_STICKY
    }

    /**
     * Playback state shared by the loop and the controls. The index survives pause, so a resume
     * continues at the same word.
     */
    private var currentWords: List<Word> = emptyList()
    private var currentWordIndex = 0
    private var currentTitle: String = tr(R.string.ui_auto_603908e3ac51)
    private var currentCardMode: AudioRepeatCardMode = AudioRepeatCardMode.DEFAULT

    // region Media Session

    private fun setupMediaSession() {
        // Transport buttons from headsets, lock screen or other controllers arrive here and reuse
        // the same handlers as the notification intents.
        mediaSession = MediaSessionCompat(this, "AudioRepeatService").apply {
            setCallback(object : MediaSessionCompat.Callback() {
                override fun onPlay()    = resumePlayback()
                override fun onPause()   = pausePlayback()
                override fun onSkipToNext()     = skipToNext()
                override fun onSkipToPrevious() = skipToPrev()
                override fun onStop()    { stopPlayback(); stopSelf() }
            }, android.os.Handler())
            isActive = true
        }
        // Starts out as paused until loadAndStart actually begins the loop.
        setPlaybackState(false)
    }

    private fun setPlaybackState(isPlaying: Boolean) {
        // The position is unknown because words play as separate clips rather than one timed
        // track.
        val state = if (isPlaying) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED
        mediaSession?.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1f)
                .setActions(
                    PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or
                    PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                    PlaybackStateCompat.ACTION_STOP
                )
                .build()
        )
    }

    /**
     * Title is the German form and artist the translation, so media controllers show both for the
     * current word.
     */
    private fun setMetadata(word: Word) {
        mediaSession?.setMetadata(
            MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, germanDisplayTitle(word))
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, word.translation)
                .build()
        )
    }

    /**
     * In PARTIZIP mode the title joins the base word and its participle with the auxiliary, for
     * example "X; Y". If the participle is missing, only the base word is used. Every other mode
     * shows the word with its governed preposition.
     */
    private fun germanDisplayTitle(word: Word): String? {
        if (currentCardMode == AudioRepeatCardMode.PARTIZIP) {
            val auxPartizip = word.partizipIIWithAuxiliary
            return if (auxPartizip != null) "${word.german}; $auxPartizip" else word.german
        }
        return word.germanWithRektionPreposition
    }

    // endregion

    // region Notification

    private fun ensureChannel() {
        // The channel is created only once; later calls find it and leave its settings as they
        // are.
        val nm = getSystemService(NotificationManager::class.java)!!
        if (nm.getNotificationChannel(CHANNEL_ID) == null)
            nm.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, tr(R.string.ui_auto_603908e3ac51), NotificationManager.IMPORTANCE_LOW)
            )
    }

    /**
     * A null word yields the generic title and text used before the first word is loaded.
     * isPlaying picks both the icon and the target action of the play/pause button.
     */
    private fun buildNotification(word: Word?, isPlaying: Boolean): Notification {
        val openApp = PendingIntent.getActivity(
            this, 0, Intent(this, MainActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Each control gets its own request code; the play/pause slot keeps code 3 and only swaps
        // between the pause and resume actions.
        val prevAction  = NotificationCompat.Action(R.drawable.ic_skip_previous, tr(R.string.ui_auto_23b41df30c27), serviceIntent(ACTION_PREV, 2))
        val playPauseAction = NotificationCompat.Action(
            if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play,
            if (isPlaying) tr(R.string.ui_auto_65530fd463ea) else tr(R.string.ui_auto_a42aee58d60a),
            serviceIntent(if (isPlaying) ACTION_PAUSE else ACTION_RESUME, 3)
        )
        val nextAction  = NotificationCompat.Action(R.drawable.ic_skip_next, tr(R.string.ui_auto_12cfb5e57120), serviceIntent(ACTION_NEXT, 4))
        val stopAction  = NotificationCompat.Action(R.drawable.ic_stop, tr(R.string.ui_auto_44e56520e6c7), serviceIntent(ACTION_STOP, 5))

        // Compact-view indices follow the addAction order below: 0 previous, 1 play/pause, 2 next;
        // stop appears only in the expanded view.
        val mediaStyle = androidx.media.app.NotificationCompat.MediaStyle()
            .setShowActionsInCompactView(0, 1, 2)  // Compact: prev / play / next
            .setMediaSession(mediaSession?.sessionToken)

        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification_reminder)
            .setContentTitle(word?.let { germanDisplayTitle(it) } ?: currentTitle)
            .setContentText(word?.translation ?: tr(R.string.ui_auto_7a29430ebc64))
            .setContentIntent(openApp)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setColor(0xFFFFFFFF.toInt())
            .addAction(prevAction)
            .addAction(playPauseAction)
            .addAction(nextAction)
            .addAction(stopAction)
            .setStyle(mediaStyle)
            .build()
    }

    /**
     * Builds the intent that delivers a control action back into onStartCommand of this service.
     */
    private fun serviceIntent(action: String, req: Int) = PendingIntent.getService(
        this, req, Intent(this, AudioRepeatService::class.java).setAction(action),
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )

    @Suppress("DEPRECATION")
    private fun startForegroundCompat(notification: Notification) {
        // From Android Q on, the foreground service type must be given, and media playback is
        // declared here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
        else
            startForeground(NOTIFICATION_ID, notification)
    }

    /**
     * Reposts under the same id, replacing the foreground notification; setOnlyAlertOnce keeps the
     * updates silent.
     */
    private fun notifyNow(word: Word?, isPlaying: Boolean) {
        getSystemService(NotificationManager::class.java)!!
            .notify(NOTIFICATION_ID, buildNotification(word, isPlaying))
    }

    // endregion

    // region Playback Logic

    private fun loadAndStart(wordIds: List<String>) {
        // Cancelling first ensures a new start request replaces any running loop instead of adding
        // a second one.
        loopJob?.cancel()
        loopJob = serviceScope.launch {
            val words = withContext(Dispatchers.IO) { container.wordRepository.getWordsByIds(wordIds) }
            // None of the requested ids resolved to words, so the service ends without publishing
            // a running state.
            if (words.isEmpty()) { stopSelf(); return@launch }
            currentWords = words
            currentWordIndex = 0

            _isPaused.value = false
            _isRunning.value = true
            setPlaybackState(true)
            runLoop()
        }
    }

    private suspend fun runLoop() {
        try {
            while (true) {
            // coerceAtMost keeps the index within the list; it relies on currentWords being
            // non-empty, which loadAndStart and resumePlayback check before starting the loop.
            val word = currentWords[currentWordIndex.coerceAtMost(currentWords.lastIndex)]
            _currentWordId.value = word.id
            setMetadata(word)
            // The word id, media metadata and notification are published before the audio starts,
            // so observers see the word that is about to be spoken.
            notifyNow(word, true)

            playWordCycle(word)

            // Pause zwischen Wörtern
            val pauseMs = (container.settingsRepository.settings.value.audioRepeat.pauseSeconds * 1000).toLong()
            // Settings are re-read on every word, so a changed pause applies from the next gap.
            // For example, 2 seconds gives 2000 ms, and a negative value gives no delay.
            delay(pauseMs.coerceAtLeast(0L))

            // Wraps around: with 4 words, index 3 goes back to 0.
            currentWordIndex = (currentWordIndex + 1) % currentWords.size
            // loop endlos bis Job gecancelt wird
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw kotlinx.coroutines.CancellationException()
        } finally {
            // When pausing, pausePlayback has already set the flags, and the current word id is
            // kept so the paused word stays visible. A loop replaced by restartLoop leaves them too.
            if (!_isPaused.value && loopJob === coroutineContext[Job]) {
                _isRunning.value = false
                _currentWordId.value = null
            }
        }
    }

    /**
     * Plays one word in full: the German form, then optionally the translation, then optionally an
     * example sentence and its translation. Each clip waits for the speaking lock to release
     * before the next one starts.
     */
    private suspend fun playWordCycle(word: Word) {
        // Settings are read once here, so the speed, voices and mode stay fixed for the whole
        // cycle.
        val settings = container.settingsRepository.settings.value
        val wordVoice = settings.audioVoice
        val translationVoiceId = container.localeRepository.translationVoice(
            container.localeRepository.learningLocale.value.value, wordVoice)
        val manifest = container.audioManager.audioManifest.value
        val availableTranslationVoices = manifest?.voiceOptions(
            container.localeRepository.learningLocale.value.value, "translation") ?: emptyList()
        // The configured translation voice is kept only if the manifest lists it for the learning
        // locale. Otherwise the manifest's preferred voice is used, and with no manifest the
        // configured id is used as it is.
        val selectedTranslationVoice = translationVoiceId.takeIf { it in availableTranslationVoices }
            ?: manifest?.preferredTranslationVoice(container.localeRepository.learningLocale.value.value, wordVoice)
            ?: translationVoiceId
        val withTranslations = settings.audioRepeat.withTranslations

        container.audioManager.setPlaybackSpeed(settings.audioRepeat.playbackSpeed)

        when (currentCardMode) {
            // PARTIZIP mode plays the full word and then its Perfekt form, with a wait between
            // them; the wait after the second clip is the shared one below.
            AudioRepeatCardMode.PARTIZIP -> {
                // Schritt 1: Ganzes Wort
                container.audioManager.playFullWordAudio(word, wordVoice)
                waitUntilAudioFinishes()
                // Schritt 2: Perfekt
                container.audioManager.playVerbFormAudio(word, com.alveno.wortkessel.core.model.ClipType.PERFEKT, wordVoice)
            }
            else -> {
                // Words with a governed preposition play the clip that includes it; all others
                // play the plain full-word clip.
                if (word.hasRektionPreposition)
                    container.audioManager.playRektionAudio(word, wordVoice)
                else
                    container.audioManager.playFullWordAudio(word, wordVoice)
            }
        }
        waitUntilAudioFinishes()

        // Übersetzung
        if (withTranslations) {
            container.audioManager.playWordAudio(word, selectedTranslationVoice)
            waitUntilAudioFinishes()
        }

        // Beispielsätze
        if (settings.audioRepeat.mode != AudioRepeatMode.WORD_AND_EXAMPLE) return
        val ctx = if (currentCardMode == AudioRepeatCardMode.PARTIZIP) ExampleContext.PARTIZIP_II else null
        // No matching example means the cycle ends after the word and its translation. In PARTIZIP
        // mode the example is chosen for the participle context.
        val sel = Examples.selectWordExample(word, ctx) ?: return

        container.audioManager.playExampleAudio(word, sel.index, wordVoice)
        waitUntilAudioFinishes()

        if (withTranslations) {
            container.audioManager.playExampleAudio(word, sel.index, selectedTranslationVoice)
            waitUntilAudioFinishes()
        }
    }

    /**
     * Wartet bis das SpeakingLock losgelassen wurde.
     */
    private suspend fun waitUntilAudioFinishes() {
        // 120 × 100ms = ~12 s maximale Wartezeit
        var sawSpeaking = false
        // Finishing needs a rising then a falling edge of the lock. If the lock is still free 120
        // ms after a free reading with no clip seen, the method assumes nothing will play and
        // returns.
        for (i in 0 until 120) {
            val speaking = container.speakingLock.speaking.value
            if (speaking) { sawSpeaking = true }
            else {
                if (sawSpeaking) return  // Lock war aktiv und ist jetzt frei → fertig
                // Lock wurde noch nie aktiv → kurz warten ob noch ein Clip startet
                delay(120)
                // A clip that starts within those 120 ms keeps the loop going, so the next poll
                // sees it as speaking.
                if (!container.speakingLock.speaking.value) return
            }
            delay(100)
        }
        // Zeitlimit erreicht, warte auf falling-edge des Locks
        withTimeoutOrNull(500) {
            container.speakingLock.speaking.filter { !it }.first()
        }
    }

    private fun pausePlayback() {
        // The flags are set before the cancel, so the cancelled loop's finally sees the paused
        // state and keeps the current word id.
        _isPaused.value = true
        _isRunning.value = false
        loopJob?.cancel()
        loopJob = null
        // Failures while stopping audio are swallowed, so the session state and notification still
        // update.
        runCatching { container.audioManager.stopAllAudio() }
        setPlaybackState(false)
        // Falls back to the generic notification text when the index is outside the list.
        notifyNow(currentWords.getOrNull(currentWordIndex), false)
    }

    private fun resumePlayback() {
        // With no loaded words, resume has nothing to play and is ignored, for example after
        // stopPlayback.
        if (currentWords.isEmpty()) return
        _isPaused.value = false
        _isRunning.value = true
        setPlaybackState(true)
        restartLoop()
    }

    /**
     * Cancels the running loop, so two loops never run at once, and starts a new one at
     * currentWordIndex. The cancelled loop is no longer [loopJob], so its finally leaves the
     * running state to the new loop.
     */
    private fun restartLoop() {
        val replaced = loopJob
        loopJob = null
        replaced?.cancel()
        // The new loop starts at currentWordIndex, which the skip handlers may have just changed.
        loopJob = serviceScope.launch { runLoop() }
    }

    /**
     * Clears all state, including the word list and card mode, so a later resume has nothing to
     * continue and only a fresh start plays again.
     */
    private fun stopPlayback() {
        loopJob?.cancel()
        loopJob = null
        _isRunning.value = false
        _isPaused.value = false
        _currentWordId.value = null
        currentWords = emptyList()
        currentCardMode = AudioRepeatCardMode.DEFAULT
        runCatching { container.audioManager.stopAllAudio() }
        setPlaybackState(false)
    }

    private fun skipToNext() {
        if (currentWords.isEmpty()) return
        // Advances with wrap-around: with 3 words, index 2 goes to 0. While running, the loop
        // restarts at the new word; while paused, only the displayed word changes.
        currentWordIndex = (currentWordIndex + 1) % currentWords.size
        if (_isRunning.value) {
            restartLoop()
        } else {
            val word = currentWords.getOrNull(currentWordIndex)
            _currentWordId.value = word?.id
            word?.let { setMetadata(it) }
            notifyNow(word, false)
        }
    }

    private fun skipToPrev() {
        if (currentWords.isEmpty()) return
        // Adding the size before the modulo keeps the result non-negative: with 3 words, index 0
        // goes to 2.
        currentWordIndex = (currentWordIndex - 1 + currentWords.size) % currentWords.size
        if (_isRunning.value) {
            restartLoop()
        } else {
            val word = currentWords.getOrNull(currentWordIndex)
            _currentWordId.value = word?.id
            word?.let { setMetadata(it) }
            notifyNow(word, false)
        }
    }

    // endregion

    companion object {
        private const val CHANNEL_ID      = "audio-repeat"
        /**
         * Fixed id, so each notifyNow call replaces the foreground notification instead of adding
         * another.
         */
        private const val NOTIFICATION_ID = 3021
        private const val EXTRA_WORD_IDS  = "wordIds"
        private const val EXTRA_TITLE     = "title"
        private const val EXTRA_CARD_MODE = "cardMode"

        private const val ACTION_RESUME = "com.alveno.wortkessel.audioRepeat.RESUME"
        private const val ACTION_PAUSE  = "com.alveno.wortkessel.audioRepeat.PAUSE"
        private const val ACTION_NEXT   = "com.alveno.wortkessel.audioRepeat.NEXT"
        private const val ACTION_PREV   = "com.alveno.wortkessel.audioRepeat.PREV"
        private const val ACTION_STOP   = "com.alveno.wortkessel.audioRepeat.STOP"

        // Statische StateFlows, über den Companion lesbar
        private val _isRunning     = MutableStateFlow(false)
        val isRunning: StateFlow<Boolean> = _isRunning.asStateFlow()
        private val _isPaused      = MutableStateFlow(false)
        val isPaused: StateFlow<Boolean> = _isPaused.asStateFlow()
        private val _currentWordId = MutableStateFlow<String?>(null)
        val currentWordId: StateFlow<String?> = _currentWordId.asStateFlow()

        /**
         * Uses startForegroundService because this starts playback, which requires onStartCommand
         * to call startForeground.
         */
        fun start(context: Context, wordIds: List<String>, title: String?, cardMode: AudioRepeatCardMode = AudioRepeatCardMode.DEFAULT) {
            val intent = Intent(context, AudioRepeatService::class.java)
                .putStringArrayListExtra(EXTRA_WORD_IDS, ArrayList(wordIds))
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_CARD_MODE, cardMode.value)
            context.startForegroundService(intent)
        }

        fun pause(context: Context) {
            // Control helpers start the service with only an action, which onStartCommand handles
            // before reading any extras.
            context.startService(Intent(context, AudioRepeatService::class.java).setAction(ACTION_PAUSE))
        }

        fun resume(context: Context) {
            context.startService(Intent(context, AudioRepeatService::class.java).setAction(ACTION_RESUME))
        }

        fun next(context: Context) {
            context.startService(Intent(context, AudioRepeatService::class.java).setAction(ACTION_NEXT))
        }

        fun previous(context: Context) {
            context.startService(Intent(context, AudioRepeatService::class.java).setAction(ACTION_PREV))
        }

        fun stop(context: Context) {
            context.startService(Intent(context, AudioRepeatService::class.java).setAction(ACTION_STOP))
        }
    }
}
