package com.alveno.wortkessel.data

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.alveno.wortkessel.WortkesselApp
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// job 19: the hands-free loop moves on with NEXT while it plays, pauses with PAUSE and ends with STOP
@RunWith(RobolectricTestRunner::class)
class AudioRepeatServiceTest {
    /**
     * The server is started for each test instance and stopped after each test.
     */
    private val server = startStandIn()

    @After
    fun stop() = server.stop()

    @Test
    fun nextAdvancesThePlayingLoopPauseHoldsItAndStopEndsIt() {
        val app = ApplicationProvider.getApplicationContext<WortkesselApp>()
        // The loop plays words of the loaded content, as the app has them once the content is in.
        runBlocking {
            app.container.contentSyncRepository.ensureContent(forceNetwork = true)
            app.container.wordRepository.reloadFromContentCache()
        }
        val wordIds = arrayListOf("haus-a1", "buch-a1")
        fun action(name: String) = Intent(app, AudioRepeatService::class.java).setAction("com.alveno.wortkessel.audioRepeat.$name")

        val start = Intent(app, AudioRepeatService::class.java).putStringArrayListExtra("wordIds", wordIds)
        // The first start carries the wordIds extra with startId 1; later commands reuse the same
        // controller with a new intent and a rising start id each time.
        val service = Robolectric.buildService(AudioRepeatService::class.java, start).create().startCommand(0, 1)
        // Playback begins with the first id in the list.
        waitUntil { AudioRepeatService.currentWordId.value == "haus-a1" }
        service.withIntent(action("NEXT")).startCommand(0, 2)
        waitUntil { AudioRepeatService.currentWordId.value == "buch-a1" }
        assertTrue(AudioRepeatService.isRunning.value)
        service.withIntent(action("PAUSE")).startCommand(0, 3)
        // PAUSE clears isRunning but keeps the current word; only STOP below also sets it to null.
        assertFalse(AudioRepeatService.isRunning.value)
        assertEquals("buch-a1", AudioRepeatService.currentWordId.value)
        service.withIntent(action("STOP")).startCommand(0, 4)
        assertFalse(AudioRepeatService.isRunning.value)
        assertNull(AudioRepeatService.currentWordId.value)
    }

    /**
     * Each round advances the main looper by 50 ms of virtual time so that posted work runs,
     * checks the condition, then sleeps 5 ms of real time so background threads can move on; it
     * throws after 10 seconds of real time.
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
