/*
 * Top-level helpers for the screen tests: the app's container, and a content install that fails
 * the test unless it succeeds. There is also a noun builder whose ids follow the content's id
 * pattern, and wait-then-tap helpers that poll the semantics tree before clicking.
 */
package com.alveno.wortkessel.ui.screens

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.WortkesselApp
import com.alveno.wortkessel.core.model.Article
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.PartOfSpeech
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.data.EnsureContentResult
import kotlinx.coroutines.runBlocking

/** The app's own container, as the screens reach it. */
val container: AppContainer get() = ApplicationProvider.getApplicationContext<WortkesselApp>().container

/** The stand-in's dictionary, installed the way the content pipeline installs it. */
fun installStandInContent() = runBlocking {
    // Any result other than Ok stops the test here, with the result's text as the message; the
    // word repository then has to reload from the freshly filled content cache.
    val result = container.contentSyncRepository.ensureContent(forceNetwork = true)
    check(result is EnsureContentResult.Ok) { result.toString() }
    check(container.wordRepository.reloadFromContentCache())
}

/**
 * The id is the lowercased German plus the lowercased level value; for "Tisch" at a level whose
 * value is "A1" it is "tisch-a1", the form the other tests look up.
 */
fun noun(german: String, article: Article, russian: String, level: CEFRLevel = CEFRLevel.A1) =
    Word("${german.lowercase()}-${level.value.lowercase()}", german, russian, level, PartOfSpeech.NOUN, article)

/**
 * Counts nodes in the unmerged tree, so a text inside a merged parent still counts.
 */
fun ComposeTestRule.has(text: String, substring: Boolean = false) =
    onAllNodesWithText(text, substring, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

/** Waits for the text (the screens load on background threads), then taps it. */
fun ComposeTestRule.tap(text: String, substring: Boolean = false) {
    waitUntil(10_000) { has(text, substring) }
    // performScrollTo throws when the node has no scrollable ancestor; that failure is swallowed
    // so the click still happens.
    onNodeWithText(text, substring).apply { runCatching { performScrollTo() } }.performClick()
}

/** Taps the node with the test tag. */
fun ComposeTestRule.tapTag(tag: String) {
    waitUntil(10_000) { onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty() }
    onNodeWithTag(tag).apply { runCatching { performScrollTo() } }.performClick()
}
