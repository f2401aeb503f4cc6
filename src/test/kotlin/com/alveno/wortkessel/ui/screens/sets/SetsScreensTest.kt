/*
 * Runs the sets tab, a set's detail page and the set editor against the app's container with
 * content from a StandInServer. Each test instance starts its own server and points the
 * wortkessel.apiBase system property at it. Before each test the local user keys and the word
 * store are removed and the content is installed again; after each test the server stops. Each
 * test composes one screen, drives it by tags and texts, and then checks the repositories
 * (wordSets, customWords, review lists, the session round) rather than only the UI.
 */
package com.alveno.wortkessel.ui.screens.sets

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.alveno.wortkessel.R
import com.alveno.wortkessel.WortkesselApp
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.ReviewListName
import com.alveno.wortkessel.data.SyncManager
import com.alveno.wortkessel.data.WordRepository
import com.alveno.wortkessel.server.StandInServer
import com.alveno.wortkessel.ui.screens.container
import com.alveno.wortkessel.ui.screens.installStandInContent
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The sets tab, a set's page and the set editor, on the app's container with the stand-in's content. */
@RunWith(RobolectricTestRunner::class)
class SetsScreensTest {
    @get:Rule
    val compose = createComposeRule()

    private val server = StandInServer(0).start().also { System.setProperty("wortkessel.apiBase", it.baseUrl) }
    /**
     * Texts are looked up from resources, so the finders match whatever the app renders for that
     * id.
     */
    private fun text(id: Int) = ApplicationProvider.getApplicationContext<WortkesselApp>().getString(id)

    @Before
    fun installContent() {
        // Removing these keys drops sets and custom words saved by an earlier test before the
        // content is installed again.
        runBlocking { container.prefs.removeKeys(SyncManager.LOCAL_USER_KEYS + WordRepository.STORE_KEY) }
        installStandInContent()
    }

    @After
    fun stop() = server.stop()

    @Test
    @Config(qualifiers = "h2000dp")
    fun browseFilterByTypeAndDeleteOwnSet() { // job 32
        runBlocking { container.wordRepository.addCustomSet("Meine Wörter", null, CEFRLevel.A1, listOf("haus-a1", "tisch-a1")) }
        compose.setContent { WortkesselTheme { SetsListScreen(onCreateSet = {}, onOpenSet = {}) } }
        compose.waitUntil(5_000) { compose.onAllNodesWithTag("sets.card").fetchSemanticsNodes().isNotEmpty() }
        // The name is read from the repository, so the test does not depend on the content's
        // wording.
        val family = container.wordRepository.wordSets.value.first { it.id == "familie" }.name
        compose.onNodeWithText(family).assertExists()

        compose.onNodeWithText(text(R.string.ui_auto_a69757b1dbe1)).performClick()
        compose.onNodeWithText(text(R.string.ui_auto_49a2bce3a46a)).performClick()
        // After the two filter taps the content set is gone and only the custom set remains.
        compose.onNodeWithText(family).assertDoesNotExist()
        compose.onNodeWithText("Meine Wörter").assertExists()

        // The first delete is the card's icon, found by content description; the second is the
        // confirm button, found by its text.
        compose.onNodeWithContentDescription(text(R.string.common_delete)).performClick()
        compose.onNodeWithText(text(R.string.common_delete)).performClick()
        // The repository is awaited before the UI check, because deletion completes
        // asynchronously.
        compose.waitUntil(5_000) { container.wordRepository.wordSets.value.none { it.name == "Meine Wörter" } }
        compose.onNodeWithText("Meine Wörter").assertDoesNotExist()
    }

    @Test
    fun openSetSelectWordsAndAddThemToReview() { // job 33
        var started = ""
        compose.setContent {
            WortkesselTheme {
                // The three middle callbacks record which way of learning was started; the others
                // do nothing.
                SetDetailScreen("wohnen", {}, { started = "blocks" }, { started = "cards" }, { started = "audio" }, {})
            }
        }
        // The select-all control appears only after the set has loaded, so it serves as the ready
        // signal.
        compose.waitUntil(5_000) { compose.onAllNodesWithTag("sets.detail.selectAll").fetchSemanticsNodes().isNotEmpty() }
        val set = container.wordRepository.wordSets.value.first { it.id == "wohnen" }
        val setWords = set.wordIds
        compose.onNodeWithText(set.name).assertExists()
        compose.onNodeWithTag("sets.detail.cards").performClick()
        assertEquals("cards", started)
        // The two are compared as sets, so the round may order the words as it likes but must hold
        // exactly the set's words.
        assertEquals(setWords.toSet(), container.sessionStore.round.value.allWords.map { it.id }.toSet())

        compose.onNodeWithTag("sets.detail.selectAll").performClick()
        compose.onNodeWithTag("sets.detail.review").performClick()
        compose.waitUntil(5_000) {
            // runBlocking inside the poll reads the suspend list again on every check of the
            // condition.
            runBlocking { container.reviewRepository.getListIds(ReviewListName.SELECTED) }.toSet() == setWords.toSet()
        }
        compose.onNodeWithTag("sets.detail.learn").performClick()
        compose.waitUntil(5_000) { started == "blocks" }
    }

    @Test
    fun createOwnSetFromPickedAndNewWords() { // job 34
        var closed = false
        compose.setContent { WortkesselTheme { CreateSetScreen(onClose = { closed = true }) } }
        compose.onNodeWithText(text(R.string.ui_auto_c9eb348f52b2)).performTextInput("Küche")
        compose.onAllNodesWithTag("sets.create.customWord")[0].performClick()
        compose.onNodeWithTag("sets.create.customWord.german").performTextInput("Herd")
        compose.onNodeWithTag("sets.create.customTranslation").performTextInput("плита")
        compose.onNodeWithContentDescription(text(R.string.dictionary_add_word)).performClick()
        // Matching on the set-text action as well as the placeholder picks the search field and
        // not some other node showing the same text.
        compose.onNode(hasSetTextAction() and hasText(text(R.string.ui_auto_827acd37ce5c))).performTextInput("Tisch")
        // The search result is tapped by Tisch's translation, taken from the repository.
        compose.onNodeWithText(container.wordRepository.words.value.first { it.id == "tisch-a1" }.translation).performClick()
        compose.onNodeWithTag("sets.create.save").performClick()
        compose.waitUntil(5_000) { closed }

        val set = container.wordRepository.wordSets.value.single { it.name == "Küche" }
        val herd = container.wordRepository.customWords.value.single { it.german == "Herd" }
        // The custom word comes first because it was added before Tisch was picked; no description
        // was entered, so it stays null.
        assertEquals(listOf(herd.id, "tisch-a1"), set.wordIds)
        assertEquals(null, set.description)
    }
}
