/*
 * Exercises the review screens on the SELECTED review list, which @Before fills with tisch-a1 and
 * haus-a1 through the reviewRepository. The hub is checked only for which callbacks it fires and
 * with what arguments. The cards screen is checked for how deferring and removing change the
 * repository's lists, and the word list for starting a review-sourced session in the sessionStore.
 * Repository reads are wrapped in runBlocking so that waitUntil can poll them.
 */
package com.alveno.wortkessel.ui.screens.learn

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.alveno.wortkessel.core.model.ReviewListName
import com.alveno.wortkessel.core.model.SessionSource
import com.alveno.wortkessel.ui.screens.learn.modes.ReviewCardsScreen
import com.alveno.wortkessel.ui.screens.learn.modes.ReviewHubScreen
import com.alveno.wortkessel.ui.screens.learn.modes.WordListScreen
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = PHONE)
class ReviewScreensTest {
    @get:Rule
    val compose = createComposeRule()
    private val app = LearnApp()
    private val review get() = app.container.reviewRepository

    @Before
    fun selectTwoWords() = runBlocking { review.addWordsToList(ReviewListName.SELECTED, listOf("tisch-a1", "haus-a1")); Unit }

    @After
    fun stop() = app.stop()

    private fun selectedIds() = runBlocking { review.getListIds(ReviewListName.SELECTED) }

    /**
     * Deferred ids are kept apart from the list's ids: a deferred word stays in SELECTED, as the
     * last check of the edit-sheet test shows.
     */
    private fun deferredIds() = runBlocking { review.getDeferredIds(ReviewListName.SELECTED) }

    // job 24
    @Test
    fun theHubOpensTheSelectedCategoryAsCardsAndAsAList() {
        // Each entry joins the callback's name with its arguments, so one list assertion checks
        // both the order of the calls and what they received.
        val opened = mutableListOf<String>()
        compose.show {
            ReviewHubScreen(
                app.container, onBack = {}, onOpenPaywall = {},
                onOpenReviewCards = { category, _ -> opened += "cards:$category" },
                onOpenPartizipCards = {}, onOpenRektionCards = { _, _ -> },
                onOpenWordList = { key, _, drill, _ -> opened += "list:$key:$drill" },
                onOpenAudioRepeat = { _, _ -> },
            )
        }

        compose.onNodeWithTag("review.category.selected").performScrollTo().performClick()
        compose.onNodeWithTag("review.category.selected.list").performScrollTo().performClick()
        compose.waitUntil(5_000) { opened.size == 2 }

        // The list callback gets "selected" both as the key and as the drill argument.
        assertEquals(listOf("cards:selected", "list:selected:selected"), opened)
    }

    // job 25
    @Test
    fun theEditSheetDefersWordsAndTheCardFooterRemovesOne() {
        compose.show { ReviewCardsScreen(app.container, "selected", onBack = {}) }

        compose.onNodeWithText("ui_auto_7c50e466fc25").performClick()
        // Limiting the match to descendants of the edit sheet makes the tap hit the sheet's entry
        // and not another node with the same text.
        compose.onNode(hasText("Tisch", substring = true) and hasAnyAncestor(hasTestTag("review.edit.sheet"))).performClick()
        compose.onNodeWithText("ui_auto_ef05d57959cf").performClick()
        compose.waitUntil(5_000) { deferredIds() == listOf("tisch-a1") }

        // Only Haus is left as a card; removing it takes it out of the list.
        compose.onNodeWithText("ui_auto_3a4fcc465289").performClick()
        compose.onNodeWithText("ui_auto_07cb65087477").performClick()
        // Removing Haus leaves only Tisch in SELECTED; Tisch is deferred but still listed.
        compose.waitUntil(5_000) { selectedIds() == listOf("tisch-a1") }
    }

    // job 26
    @Test
    fun aWordPickedFromTheReviewListStartsAReviewLesson() {
        var lessonOpened = false
        compose.show {
            WordListScreen(
                app.container, onBack = {}, onOpenPaywall = {}, onOpenBlocks = { lessonOpened = true },
                onOpenFlashcards = { _, _ -> }, onOpenAudioRepeat = { _, _ -> }, reviewCategory = "selected",
            )
        }

        compose.onNodeWithText("Haus", substring = true).performClick()
        compose.onNodeWithText("ui_format_fbbf5eb451c3", substring = true).performClick()
        compose.waitUntil(5_000) { lessonOpened }

        val store = app.container.sessionStore
        assertEquals(listOf("haus-a1"), store.state.value?.words?.map { it.word.id })
        // A lesson started from a review category is tagged REVIEW as its source.
        assertEquals(SessionSource.REVIEW, store.round.value.sessionSource)
    }
}
