/*
 * Plays whole lessons in SessionFlowScreen, starting them straight on the sessionStore and then
 * answering by tapping options, typing or skipping. The store's round is read to find out which
 * word is on screen, and its state and results are checked at the end. One test reaches a lesson
 * through ReviewHubScreen instead, and swaps the content to the session screen when the hub's
 * onOpenBlocks fires. Together the tests pin the order of intro cards, game rounds, at most one
 * retry round and the completion screen, and how each answer is recorded.
 */
package com.alveno.wortkessel.ui.screens.learn

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.alveno.wortkessel.core.model.GameType
import com.alveno.wortkessel.core.model.SessionSource
import com.alveno.wortkessel.core.model.UserWordProgress
import com.alveno.wortkessel.ui.screens.learn.modes.ReviewHubScreen
import com.alveno.wortkessel.ui.screens.learn.session.SessionFlowScreen
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class LearnSessionTest {
    @get:Rule
    val compose = createComposeRule()
    private val app = LearnApp()
    private val store get() = app.container.sessionStore

    @After
    fun stop() = app.stop()

    /** Answers the word on screen with its translation and moves on. */
    private fun answerCurrent(correct: Boolean = true) {
        // The word on screen comes from the store's round: currentRoundWordIndex points into
        // currentRoundWordIds, and that id is looked up in allWords.
        val round = store.round.value
        val word = round.allWords.first { it.id == round.currentRoundWordIds[round.currentRoundWordIndex] }
        // A wrong answer uses any other word's translation, so it needs at least two words in the
        // round; with only one, first throws NoSuchElementException.
        val option = if (correct) word.translation else round.allWords.first { it.id != word.id }.translation
        compose.onNodeWithText(option).performScrollTo().performClick()
        compose.onNodeWithTag("learn.game.continue").performClick()
        // Waits for the next round to compose before a following call reads store.round again.
        compose.waitForIdle()
    }

    // job 16
    @Test
    fun aLessonRunsFromTheIntroCardsThroughTheGameToTheSummary() {
        var exited = false
        // Two words and one game type give two intro cards and then two rounds. With every answer
        // right there is no retry round, so the summary follows directly.
        store.start(app.words("tisch-a1", "haus-a1"), listOf(GameType.CHOOSE_DE_RU))
        compose.show { SessionFlowScreen(onExit = { exited = true }, container = app.container) }

        repeat(2) { compose.onNodeWithTag("learn.session.intro.next").performClick() }
        repeat(2) { answerCurrent() }
        compose.onNodeWithTag("learn.session.complete.screen").assertExists()
        compose.onNodeWithTag("learn.session.complete.home").performClick()
        compose.waitUntil(5_000) { exited }

        // Leaving the summary clears the session to null, while the progress written by the
        // lesson, such as introducedAt, stays.
        assertNull(store.state.value)
        assertNotNull(runBlocking { app.container.progressRepository.getProgressEntry("tisch-a1") }?.introducedAt)
    }

    // job 17
    @Test
    fun ripeWordsFromTheReviewTabStartAReviewLesson() {
        val hour = 3_600_000L
        val now = System.currentTimeMillis()
        runBlocking {
            // The entry is made ripe: introduced 48 hours ago, due one hour ago, one cycle done
            // and already in the dictionary.
            app.container.progressRepository.restoreWordProgress(
                UserWordProgress("tisch-a1", introducedAt = now - 48 * hour, nextReviewAt = now - hour, reviewCycles = 1, inDictionary = true),
            )
        }
        // Compose state, so setting it from onOpenBlocks recomposes the content from the hub to
        // the session screen.
        var inLesson by mutableStateOf(false)
        compose.show {
            if (inLesson) {
                SessionFlowScreen(onExit = {}, container = app.container)
            } else {
                ReviewHubScreen(
                    app.container, onBack = {}, onOpenPaywall = {}, onOpenReviewCards = { _, _ -> },
                    onOpenPartizipCards = {}, onOpenRektionCards = { _, _ -> }, onOpenWordList = { _, _, _, _ -> },
                    onOpenAudioRepeat = { _, _ -> }, onOpenBlocks = { inLesson = true },
                )
            }
        }

        compose.onNodeWithTag("review.feature.ripe").performClick()
        compose.waitUntil(5_000) { inLesson }

        // A review lesson also opens on the intro screen.
        compose.onNodeWithTag("learn.session.intro.screen").assertExists()
        assertEquals(listOf("tisch-a1"), store.round.value.allWords.map { it.id })
        assertEquals(SessionSource.REVIEW, store.round.value.sessionSource)
    }

    /** Types [text] into the typing game and checks it. */
    private fun type(text: String) {
        // The typing game has a single text field, so the set-text action finds it without a tag.
        compose.onNode(hasSetTextAction()).performTextInput(text)
        compose.onNodeWithTag("learn.game.continue").performClick()
    }

    @Test
    fun aTypedNounNeedsItsArticleAndAMistakeComesBackOnceInARetryRound() {
        store.start(app.words("tisch-a1"), listOf(GameType.TYPE_WORD))
        compose.show { SessionFlowScreen(onExit = {}, container = app.container) }
        compose.onNodeWithTag("learn.session.intro.next").performClick()

        // "Tisch" without its article is scored wrong. The first continue shows the feedback and
        // the second starts the retry round, where "der Tisch" is accepted.
        type("Tisch")
        compose.onNodeWithText("ui_auto_f4ea26cfd858").assertExists()
        compose.onNodeWithTag("learn.game.continue").performClick()
        compose.onNodeWithText("ui_auto_e239cf2a0eec").assertExists()
        type("der Tisch")
        compose.onNodeWithTag("learn.game.continue").performClick()

        compose.onNodeWithTag("learn.session.complete.screen").assertExists()
        // results holds one entry for each answer in order, including the retry round: wrong, then
        // right.
        assertEquals(listOf(false, true), store.state.value!!.results.map { it.correct })
    }

    @Test
    fun aSkipCountsAsWrongAndAPhaseIsRetriedOnlyOnce() {
        store.start(app.words("tisch-a1"), listOf(GameType.CHOOSE_DE_RU))
        compose.show { SessionFlowScreen(onExit = {}, container = app.container) }
        compose.onNodeWithTag("learn.session.intro.next").performClick()

        // The first skip fails the phase and the second fails its retry. Since a phase is retried
        // only once, no third round follows.
        repeat(2) {
            compose.onNodeWithTag("learn.game.skip").performClick()
            compose.onNodeWithTag("learn.game.continue").performClick()
        }

        compose.onNodeWithTag("learn.session.complete.screen").assertExists()
        assertEquals(listOf(false, false), store.state.value!!.results.map { it.correct })
    }
}
