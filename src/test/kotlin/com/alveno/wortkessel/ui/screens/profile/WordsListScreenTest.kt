/*
 * Checks that the words list shows, for each status filter, only the words whose stored progress
 * puts them in that status. Content comes from the server started by startStandIn and from
 * installStandInContent, and progress comes from a two-word snapshot. The filter is a Compose
 * state variable, so one setContent serves all four filters.
 */
package com.alveno.wortkessel.ui.screens.profile

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import com.alveno.wortkessel.core.model.GameType
import com.alveno.wortkessel.core.model.UserWordProgress
import com.alveno.wortkessel.data.startStandIn
import com.alveno.wortkessel.ui.screens.container
import com.alveno.wortkessel.ui.screens.has
import com.alveno.wortkessel.ui.screens.installStandInContent
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WordsListScreenTest {
    @get:Rule
    val compose = createComposeRule()

    // job 27: the words of one status: errors, ripe, ripening, learned
    @Test
    fun eachFilterListsTheWordsInThatStatus() {
        val server = startStandIn()
        installStandInContent()
        val now = System.currentTimeMillis()
        // Haus was due a minute ago and has two TYPE_WORD errors, so it shows under errors and
        // ripe; Tisch is due in 86_400_000 ms, one day, so it shows under ripening.
        runBlocking {
            container.progressRepository.setProgressSnapshot(
                mapOf(
                    "haus-a1" to UserWordProgress(
                        "haus-a1", introducedAt = now, inDictionary = true, nextReviewAt = now - 60_000,
                        errors = mapOf(GameType.TYPE_WORD to 2),
                    ),
                    "tisch-a1" to UserWordProgress("tisch-a1", introducedAt = now, inDictionary = true, nextReviewAt = now + 86_400_000),
                ),
            )
        }
        // A snapshot state lets the loop swap the filter and recompose the same content, since
        // setContent can only be called once per test.
        var filter by mutableStateOf("errors")
        compose.setContent { WortkesselTheme(dark = false) { WordsListScreen(filter, onBack = {}) } }

        for ((status, listed) in listOf("errors" to "Haus", "ripe" to "Haus", "ripening" to "Tisch")) {
            filter = status
            // Each filter must show its word and exactly one of Haus and Tisch, so a filter that
            // leaks the other word times out.
            compose.waitUntil(10_000) { compose.has(listed) && listOf("Haus", "Tisch").count { compose.has(it) } == 1 }
        }
        filter = "learned"
        // Both words with progress count as learned, while Buch, which has no progress entry, must
        // stay out.
        compose.waitUntil(10_000) { compose.has("Haus") && compose.has("Tisch") && !compose.has("Buch") }
        server.stop()
    }
}
