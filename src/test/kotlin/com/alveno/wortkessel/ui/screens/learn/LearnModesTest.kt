/*
 * Drives three learn-mode screens against the app container that LearnApp prepares: YesNoScreen,
 * AudioRepeatScreen and DictionaryPickScreen. Each test checks the outcome in the container's
 * sessionStore and progressRepository, or in the services Robolectric records, and not only on
 * screen. The navigation callbacks only set local flags, so a test can assert which exit a screen
 * took and when. JUnit builds a new instance for each test, so every test gets a fresh LearnApp
 * and server, and stop() shuts the server down afterwards.
 */
package com.alveno.wortkessel.ui.screens.learn

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.alveno.wortkessel.core.model.AudioRepeatCardMode
import com.alveno.wortkessel.ui.screens.learn.modes.AudioRepeatScreen
import com.alveno.wortkessel.ui.screens.learn.modes.DictionaryPickScreen
import com.alveno.wortkessel.ui.screens.learn.modes.YesNoScreen
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class LearnModesTest {
    @get:Rule
    val compose = createComposeRule()
    /**
     * LearnApp's init blocks until content is synced and the user keys and settings are reset, so
     * each test starts with an empty dictionary and no session.
     */
    private val app = LearnApp()
    /**
     * A getter, so each read goes through the container at the time of the call.
     */
    private val store get() = app.container.sessionStore

    @After
    fun stop() = app.stop()

    /**
     * Null while no session has been started; callers use !! or compare whole lists, so a missing
     * session makes the test fail.
     */
    private fun sessionWordIds() = store.state.value?.words?.map { it.word.id }

    // job 15
    @Test
    fun anAddedWordGoesToTheTrayAndStartsTheLesson() {
        var lessonOpened = false
        var closed = false
        compose.show { YesNoScreen(app.container, onBack = { closed = true }, onOpenPaywall = {}, onOpenBlocks = { lessonOpened = true }) }

        compose.onNodeWithTag("learn.yesno.add").performClick()
        // runCatching turns the throwing assertion into a true/false check, so waitUntil keeps
        // polling until the button is enabled or 5 s pass.
        compose.waitUntil(5_000) { runCatching { compose.onNodeWithTag("yesno.startLesson").assertIsEnabled() }.isSuccess }
        compose.onNodeWithTag("yesno.startLesson").performClick()
        compose.waitUntil(5_000) { lessonOpened }

        // single() fails if the tap put no word, or more than one word, into the session.
        val added = sessionWordIds()!!.single()
        assertTrue(runBlocking { app.container.progressRepository.getProgressEntry(added) }!!.inDictionary)
        // the started words leave the tray, and the mode closes once the lesson has reviewed them
        compose.onNodeWithTag("yesno.startLesson").assertIsNotEnabled()
        assertFalse(closed)
        // Raising the review count directly plays the part of the finished lesson; only after this
        // should the screen call onBack.
        runBlocking { app.container.progressRepository.incrementReviewCycles(listOf(added)) }
        compose.waitUntil(5_000) { closed }
    }

    // job 19
    @Test
    fun theListenLoopStartsWithTheSessionWordsAndStopsOnClose() {
        var closed = false
        val application = ApplicationProvider.getApplicationContext<Application>()
        // The session is started before the screen is composed, so the screen finds these two ids
        // on its first composition.
        store.start(app.words("tisch-a1", "haus-a1"))
        compose.show { AudioRepeatScreen(app.container, onBack = { closed = true }, title = "Hören", cardMode = AudioRepeatCardMode.PARTIZIP) }

        // Robolectric hands out started services in order: the first is the start request with the
        // session's ids, and the later call at the end returns the stop request.
        val started = shadowOf(application).nextStartedService
        assertEquals(listOf("tisch-a1", "haus-a1"), started.getStringArrayListExtra("wordIds"))
        // The PARTIZIP card mode travels in the extra as the lowercase "partizip".
        assertEquals("partizip", started.getStringExtra("cardMode"))
        compose.onNodeWithText("Hören").assertExists()
        compose.onNodeWithTag("header.close").performClick()

        assertTrue(closed)
        assertEquals("com.alveno.wortkessel.audioRepeat.STOP", shadowOf(application).nextStartedService.action)
    }

    // job 20
    @Test
    fun onlyNewDictionaryWordsAreOfferedAndLearned() {
        var lessonOpened = false
        runBlocking {
            app.container.progressRepository.addToDictionary("tisch-a1")
            app.container.progressRepository.addToDictionary("haus-a1")
            // haus-a1 has already had one review cycle and tisch-a1 none, so only Tisch should
            // count as new for sourceMode "new".
            app.container.progressRepository.incrementReviewCycles(listOf("haus-a1"))
        }
        compose.show {
            DictionaryPickScreen(app.container, onBack = {}, onOpenPaywall = {}, onOpenBlocks = { lessonOpened = true }, onOpenAudioRepeat = {}, sourceMode = "new")
        }

        compose.onNodeWithText("Tisch").assertExists()
        compose.onNodeWithText("Haus").assertDoesNotExist()
        // Matched by substring because the button's text only contains this key.
        compose.onNodeWithText("ui_format_fbbf5eb451c3", substring = true).performClick()
        compose.waitUntil(5_000) { lessonOpened }

        assertEquals(listOf("tisch-a1"), sessionWordIds())
    }
}
