/*
 * Drives AudioManager against a local test backend. The backend answers the manifest, download-URL
 * and generation endpoints, serves clip bytes by path, and records every call and file hit.
 * Playback runs through Robolectric's MediaPlayer shadow, and each step waits by idling the main
 * looper until the speaking lock is released. The gate, analytics and prefetch source are small
 * inline fakes. The assertions on played events, backend calls and files on disk therefore show
 * which clips were fetched, reported or played.
 */
package com.alveno.wortkessel.data

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.alveno.wortkessel.core.model.AccessFeature
import com.alveno.wortkessel.core.model.AudioGenerationStatus
import com.alveno.wortkessel.core.model.AudioManifest
import com.alveno.wortkessel.core.model.AudioVoice
import com.alveno.wortkessel.core.model.ClipStatus
import com.alveno.wortkessel.core.model.ClipType
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.core.model.makeClipKey
import com.alveno.wortkessel.core.net.Endpoints
import com.alveno.wortkessel.core.storage.Prefs
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer

// job 63: word audio comes from disk, is fetched once from the server, and a missing clip is reported
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val played = mutableListOf<String>()
    /**
     * Voice man lists haus-a1 with only its word clip and buch-a1 with word and plural clips;
     * tisch-a2 is absent from the manifest. A download URL is built from the request body's wordId
     * alone, so every clip type of a word resolves to /clips/<wordId>.ogg.
     */
    private val backend = AudioTestBackend { endpoint, body ->
        when (endpoint) {
            Endpoints.audioManifest -> AudioManifest(
                "1",
                voices = mapOf("man" to mapOf("haus-a1" to ClipType.WORD.bit, "buch-a1" to (ClipType.WORD.bit or ClipType.PLURAL.bit))),
            )
            Endpoints.audioDownloadUrl -> (body as Map<*, *>).let { AudioDownloadUrlResponse("$baseUrl/clips/${it["wordId"]}.ogg") }
            Endpoints.audioRequestGeneration -> AudioGenerationRequestResponse("r1", AudioGenerationStatus.PENDING)
            Endpoints.audioRequestGenerationMine ->
                AudioGenerationMineResponse(listOf(AudioGenerationMineItem("r1", "tisch-a2", "word", AudioVoice.MAN, AudioGenerationStatus.DONE)))
            else -> JsonObject(emptyMap())
        }
    }.apply {
        // Bytes the backend serves for each clip path; their content is never checked.
        files["/clips/haus-a1.ogg"] = byteArrayOf(1, 2, 3)
        files["/clips/tisch-a2.ogg"] = byteArrayOf(4, 5, 6)
        files["/clips/buch-a1.ogg"] = byteArrayOf(7, 8, 9)
    }
    /**
     * Shared with the manager; the tests poll isSpeaking to learn when a playback has finished.
     */
    private val speakingLock = SpeakingLock()
    private val manager = AudioManager(
        app,
        backend,
        Prefs(app),
        speakingLock,
        object : NeuralAudioGate {
            // Both features report enabled, and the locked-feature prompt does nothing.
            override val neuralAudioEnabled = true
            override val offlineAudioPacksEnabled = true
            override fun showLockedFeature(feature: AccessFeature) = Unit
        },
        object : AudioAnalytics {
            // Each played clip is logged as wordId/clipType/voice, which the assertions compare
            // against.
            override fun trackAudioPlayed(wordId: String, clipType: String, voice: String) {
                played += "$wordId/$clipType/$voice"
            }
        },
        object : AudioPrefetchSource {
            // haus-a1 is both in the dictionary and ripe, and weg-a1 has no word. Both facts shape
            // the prefetch counts.
            override suspend fun getDictionaryWordIds(): List<String> = listOf("haus-a1", "buch-a1", "weg-a1")
            override suspend fun getRipeDueWordIds(): List<String> = listOf("haus-a1")
            override suspend fun getWordById(wordId: String): Word? = Word(wordId, wordId).takeIf { wordId != "weg-a1" }
        },
    )

    /**
     * Shuts the test backend down after each test.
     */
    @After
    fun stop() = backend.stop()

    @Test
    fun clipIsFetchedOnceThenPlayedFromDiskAndMissingClipIsReportedAndRequested() {
        // Every clip reports 200 ms with no preparation delay, so playback completes while the
        // looper is idled.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(200, 0) }
        val haus = Word("haus-a1", "das Haus")
        repeat(2) {
            manager.playWordAudio(haus, AudioVoice.MAN)
            waitUntil { !speakingLock.isSpeaking }
        }
        // Two plays but one download: the second play reads the file persisted by the first.
        assertEquals(listOf("haus-a1/word/man", "haus-a1/word/man"), played)
        assertEquals(listOf("/clips/haus-a1.ogg"), backend.fileHits)
        assertEquals(1, backend.calls.count { it.first == Endpoints.audioDownloadUrl.path })
        assertTrue(AudioClipFiles.persistentClipFile(app, AudioVoice.MAN, "haus-a1", ClipType.WORD).isFile)

        // Not in the manifest: nothing is downloaded, the clip is reported once and shows unavailable.
        val tisch = Word("tisch-a2", "der Tisch")
        repeat(2) {
            manager.playWordAudio(tisch, AudioVoice.MAN)
            waitUntil { !speakingLock.isSpeaking }
        }
        // tisch-a2 is played twice but reported missing only once, with its word id, clip type and
        // voice in the body.
        val missing = backend.calls.filter { it.first == Endpoints.audioMissing.path }.map { it.second }
        assertEquals(listOf(mapOf("wordId" to "tisch-a2", "clipType" to "word", "voice" to "man")), missing)
        assertEquals(1, backend.calls.count { it.first == Endpoints.audioDownloadUrl.path })
        val key = makeClipKey("tisch-a2", ClipType.WORD, AudioVoice.MAN)
        assertEquals(ClipStatus.UNAVAILABLE, manager.clipStatuses.value[key])
        // No analytics event is logged for the unavailable clip, so the count stays at the two
        // haus plays.
        assertEquals(2, played.size)

        // The learner asks for it; once the server lists it as generated it is fetched and plays.
        manager.requestGeneration("tisch-a2", ClipType.WORD, AudioVoice.MAN)
        // requestGeneration gets a PENDING response, and the clip moves to REQUESTED.
        waitUntil { manager.clipStatuses.value[key] == ClipStatus.REQUESTED }
        // Loaded off the main thread while the main looper keeps running: playback callbacks post to it.
        val loaded = CoroutineScope(Dispatchers.Default).async { manager.loadAudioManifest() }
        waitUntil { loaded.isCompleted }
        // The backend's mine list reports request r1 for tisch-a2 as DONE, and after the manifest
        // load the clip is READY.
        assertEquals(ClipStatus.READY, manager.getClipStatus("tisch-a2", ClipType.WORD, AudioVoice.MAN))
        manager.playWordAudio(tisch, AudioVoice.MAN)
        waitUntil { !speakingLock.isSpeaking }
        assertEquals("tisch-a2/word/man", played.last())
        assertEquals(listOf("/clips/haus-a1.ogg", "/clips/tisch-a2.ogg"), backend.fileHits)
    }

    // job 22: the one-time preload fetches the listed clips of the dictionary and ripe words, with progress
    @Test
    fun prefetchFetchesListedClipsNotOnDiskWithProgress() = runBlocking {
        val progress = mutableListOf<AudioPrefetchProgress>()
        manager.prefetchDictionaryAudio(AudioVoice.MAN) { progress += it }
        // There are three units to fetch, so 1 and 2 of 3 truncate to 33 and 66 percent.
        assertEquals(listOf(0, 33, 66, 100), progress.map { it.percent })
        assertEquals(3, progress.last().total)
        for (clipType in listOf(ClipType.WORD, ClipType.PLURAL)) {
            // buch-a1 gets both clip types its manifest bits list.
            assertTrue(AudioClipFiles.persistentClipFile(app, AudioVoice.MAN, "buch-a1", clipType).isFile)
        }
        progress.clear()
        manager.prefetchDictionaryAudio(AudioVoice.MAN) { progress += it }
        // A second run has nothing left to fetch: it reports a single final progress and makes no
        // new file hits. All three hits therefore come from the first run.
        assertEquals(listOf(AudioPrefetchProgress(0, 0, 100)), progress)
        assertEquals(3, backend.fileHits.size)
    }

    /**
     * Polls a condition for up to 10 s. Each round advances the paused main looper by 50 ms so
     * posted playback and status callbacks run, then sleeps briefly so background coroutines can
     * progress. If the deadline passes first, it throws AssertionError.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(5)
        } while (System.currentTimeMillis() < deadline)
        throw AssertionError("condition not reached")
    }
}
