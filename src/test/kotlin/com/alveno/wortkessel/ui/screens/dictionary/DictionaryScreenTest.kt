/*
 * Drives DictionaryScreen on the real app container against a StandInServer, with content
 * installed and local user keys cleared before each test. Rows are found by searching and then
 * long-pressing a row's translation. Every effect is checked in the repositories: dictionary
 * flags, the selected review list, own words, the outbox and a word's submission status. Most
 * checks poll with waitUntil, because the screen writes through the repositories in the
 * background.
 */
package com.alveno.wortkessel.ui.screens.dictionary

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import com.alveno.wortkessel.R
import com.alveno.wortkessel.WortkesselApp
import com.alveno.wortkessel.core.model.CustomWordTranslation
import com.alveno.wortkessel.core.model.ReviewListName
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.data.EMAIL
import com.alveno.wortkessel.data.PASSWORD
import com.alveno.wortkessel.data.SyncManager
import com.alveno.wortkessel.data.WordRepository
import com.alveno.wortkessel.data.openMailLink
import com.alveno.wortkessel.server.StandInServer
import com.alveno.wortkessel.ui.screens.container
import com.alveno.wortkessel.ui.screens.installStandInContent
import com.alveno.wortkessel.testing.AndroidKeyStoreStandIn
import com.alveno.wortkessel.ui.screens.settings.reportNetworkOnline
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The dictionary tab on the app's container, with the stand-in's content and account. */
@RunWith(RobolectricTestRunner::class)
class DictionaryScreenTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Started per test instance; its base URL is published under the system property at
     * construction, before setup or any test body runs.
     */
    private val server = StandInServer(0).start().also { System.setProperty("wortkessel.apiBase", it.baseUrl) }
    private fun text(id: Int) = ApplicationProvider.getApplicationContext<WortkesselApp>().getString(id)
    /**
     * Own words carry per-locale translations, so edits are read back under the current learning
     * locale.
     */
    private val learningLocale get() = container.localeRepository.learningLocale.value.value

    @Before
    fun installContent() {
        // Clears the earlier test's local user data and stored own words before content is
        // installed.
        runBlocking { container.prefs.removeKeys(SyncManager.LOCAL_USER_KEYS + WordRepository.STORE_KEY) }
        installStandInContent()
    }

    @After
    fun stop() = server.stop()

    /** The text field inside the editor's frame of that tag. */
    private fun field(tag: String) = compose.onNode(hasSetTextAction() and hasParent(hasTestTag(tag)))

    private fun showDictionary() = compose.setContent { WortkesselTheme { DictionaryScreen(onOpenPaywall = {}) } }

    /** Searches for [german] and opens the actions of its row with a long press. */
    private fun openActions(german: String, translation: String) {
        // Clears the search first: one test opens actions twice, and performTextInput would
        // otherwise append to the leftover query.
        compose.onNodeWithTag("dictionary.search").performTextClearance()
        compose.onNodeWithTag("dictionary.search").performTextInput(german)
        // Waits for the filtered list to show the row, then long-presses its translation text.
        compose.waitUntil(5_000) { compose.onAllNodesWithText(translation).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(translation).performTouchInput { longClick() }
    }

    @Test
    fun searchAddToMyDictionaryAndToTheReviewList() { // job 28
        // Taken from the repository, so the test follows whatever translation the content holds.
        val tisch = container.wordRepository.words.value.first { it.id == "tisch-a1" }
        showDictionary()
        openActions("Tisch", tisch.translation)
        // The Haus row is gone, so the search did filter the list.
        compose.onNodeWithText(container.wordRepository.words.value.first { it.id == "haus-a1" }.translation).assertDoesNotExist()

        // The first action sets the word's progress entry as in the dictionary; the test waits for
        // that, and for the label the row shows afterwards.
        compose.onNodeWithText(text(R.string.ui_auto_e25fea8d14c7)).performClick()
        compose.waitUntil(5_000) { runBlocking { container.progressRepository.getProgressEntry("tisch-a1") }?.inDictionary == true }
        compose.waitUntil(5_000) { compose.onAllNodesWithText(text(R.string.ui_auto_eff90637bbf2)).fetchSemanticsNodes().isNotEmpty() }

        // The next action puts the word on the SELECTED review list; the label that then appears
        // takes the word off again, leaving the list empty.
        compose.onNodeWithText(text(R.string.ui_auto_9bf4f20fad3a)).performClick()
        compose.waitUntil(5_000) { "tisch-a1" in runBlocking { container.reviewRepository.getListIds(ReviewListName.SELECTED) } }
        compose.waitUntil(5_000) { compose.onAllNodesWithText(text(R.string.ui_auto_9d00f3e3b652)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(text(R.string.ui_auto_9d00f3e3b652)).performClick()
        compose.waitUntil(5_000) { runBlocking { container.reviewRepository.getListIds(ReviewListName.SELECTED) }.isEmpty() }
    }

    @Test
    @Config(qualifiers = "h1000dp")
    fun addEditAndDeleteOwnWordWithUndo() { // job 29
        // Removing the screen near the end ends its composition while a deletion is still
        // undoable.
        var shown by mutableStateOf(true)
        compose.setContent { WortkesselTheme { if (shown) DictionaryScreen(onOpenPaywall = {}) } }
        compose.onNodeWithTag("dictionary.custom.add").performClick()
        field("dictionary.editor.german").performTextInput("Herd")
        field("dictionary.editor.translation").performTextInput("stove")
        compose.onNodeWithTag("dictionary.editor.save").performClick()
        compose.waitUntil(5_000) { container.wordRepository.customWords.value.any { it.german == "Herd" } }
        // single() also asserts that this is the only own word.
        val id = container.wordRepository.customWords.value.single().id

        openActions("Herd", "stove")
        compose.onNodeWithTag("dictionary.custom.edit").performClick()
        field("dictionary.editor.translation").performTextClearance()
        field("dictionary.editor.translation").performTextInput("cooker")
        compose.onNodeWithTag("dictionary.editor.save").performClick()
        // The save writes the learning locale's entry; the next line checks that the edit kept the
        // same id.
        compose.waitUntil(5_000) { container.wordRepository.customWords.value.single().translations[learningLocale]?.text == "cooker" }
        assertEquals(id, container.wordRepository.customWords.value.single().id)

        // the row's actions stay open under the editor
        compose.waitUntil(5_000) { compose.onAllNodesWithText("cooker").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(text(R.string.common_delete)).performClick()
        // Two nodes carry the delete label; this tap targets the one inside the dialog, which
        // confirms the deletion.
        compose.onNode(hasText(text(R.string.common_delete)) and hasAnyAncestor(isDialog())).performClick()
        compose.waitUntil(5_000) { container.wordRepository.customWords.value.isEmpty() }
        // The word also leaves the merged word list, not only the own-word list.
        assertTrue(container.wordRepository.words.value.none { it.id == id })
        // Undoing restores the same id together with its dictionary flag.
        compose.onNodeWithText(text(R.string.ui_auto_7c47f7292ba4)).performClick()
        compose.waitUntil(5_000) {
            container.wordRepository.customWords.value.map { it.id } == listOf(id) &&
                runBlocking { container.progressRepository.getProgressEntry(id) }?.inDictionary == true
        }

        // deleted again and the dictionary closed inside the undo window: the deletion stands,
        // so the word's queued upload is dropped
        assertEquals(1, container.outboxRepository.size())
        openActions("Herd", "cooker")
        compose.onNodeWithText(text(R.string.common_delete)).performClick()
        compose.onNode(hasText(text(R.string.common_delete)) and hasAnyAncestor(isDialog())).performClick()
        // The undo label showing again means the deletion is still inside its undo window when the
        // screen is removed.
        compose.waitUntil(5_000) { compose.onAllNodesWithText(text(R.string.ui_auto_7c47f7292ba4)).fetchSemanticsNodes().isNotEmpty() }
        shown = false
        // Waits for the queued upload to be dropped once the screen has left.
        compose.waitUntil(5_000) { container.outboxRepository.size() == 0 }
    }

    @Test
    fun submitOwnWordAndSeeItsStatus() { // job 30
        // The key store helper is installed before any auth call, and the network is reported
        // online and awaited, so the app sees itself online before sign-up.
        AndroidKeyStoreStandIn.install()
        reportNetworkOnline(ApplicationProvider.getApplicationContext())
        compose.waitUntil(5_000) { container.networkMonitor.isOnline.value }
        runBlocking {
            // sign-up ends waiting for the mailed link
            runCatching { container.authRepository.signUpWithEmail(EMAIL, PASSWORD, "Anna") }
            // openMailLink follows the link the server mailed for the sign-up, after which email
            // sign-in succeeds.
            openMailLink(server)
            container.authRepository.signInWithEmail(EMAIL, PASSWORD)
            // The translation is keyed by the learning locale, since own words without an entry
            // for it are left out of the dictionary.
            container.wordRepository.addCustomWord(
                Word("custom-herd", "Herd", translations = mapOf(learningLocale to CustomWordTranslation("stove")), translation = "stove"),
            )
        }
        var shown by mutableStateOf(true)
        compose.setContent { WortkesselTheme { if (shown) DictionaryScreen(onOpenPaywall = {}) } }
        openActions("Herd", "stove")
        // Submits the word; a confirmation label has to appear, and OK closes it.
        compose.onNodeWithText(text(R.string.ui_auto_d4f82d8c61a2)).performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText(text(R.string.ui_auto_13b9719ae180)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("OK").performClick()

        // the status comes back from the server when the dictionary opens again
        shown = false
        // Lets the removal settle so the screen's composition is disposed; showing the screen
        // again then loads the word afresh.
        compose.waitForIdle()
        shown = true
        openActions("Herd", "stove")
        // The row's actions then show the QUEUED status label.
        compose.waitUntil(5_000) { compose.onAllNodesWithText(WordSubmissionStatus.QUEUED.buttonLabel).fetchSemanticsNodes().isNotEmpty() }
    }
}
