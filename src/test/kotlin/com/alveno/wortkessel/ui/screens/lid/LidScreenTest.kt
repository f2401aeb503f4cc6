/*
 * Plays LidScreen through its all-questions, mistakes and exam modes on the catalogue bundled with
 * the app, and checks the LidProgress stored in the container's prefs after the steps. @Before
 * resets the progress, installs the Russian translations read from the bundled asset into
 * LidRegistry and then composes the screen, so each test starts with no state picked and no
 * mistakes. Progress is read through a getter that blocks on the prefs flow's first value, so
 * waitUntil can poll the stored state.
 */
package com.alveno.wortkessel.ui.screens.lid

import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.alveno.wortkessel.core.model.LidProgress
import com.alveno.wortkessel.ui.screens.container
import com.alveno.wortkessel.ui.screens.has
import com.alveno.wortkessel.ui.screens.tap
import com.alveno.wortkessel.ui.screens.tapTag
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// job 43: the "Leben in Deutschland" trainer on the bundled catalogue
@RunWith(RobolectricTestRunner::class)
class LidScreenTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Re-read on each access, so every poll sees the latest stored progress.
     */
    private val progress get() = runBlocking { container.prefs.lidProgressFlow.first() }

    @Before
    fun bundledCatalogueAndNoProgress() = runBlocking {
        container.prefs.writeLidProgress(LidProgress())
        // Content installs replace the hints; start from the bundled Russian file.
        val file = ApplicationProvider.getApplicationContext<Context>().assets.open("lid-translations.ru.json").reader().readText()
        // Only the "questions" object of the asset is passed on, serialised back to a JSON string.
        LidRegistry.installTranslations(Json.parseToJsonElement(file).jsonObject.getValue("questions").toString())
        compose.setContent { WortkesselTheme(dark = false) { LidScreen(onClose = {}) } }
    }

    @Test
    fun stateQuestionsTranslationsAndTheMistakesList() {
        compose.tapTag("lid.state")
        compose.tap("Bayern")
        // Picking "Bayern" stores the lowercase id "bayern".
        compose.waitUntil(10_000) { progress.selectedState == "bayern" }

        // All questions: the general ones, then the state's, one mistake kept.
        compose.tapTag("lid.mode.all")
        compose.waitUntil(10_000) { compose.has("1 / 5") }
        // The toggle shows the translation hint; the Russian text that appears comes from the file
        // installed in @Before.
        compose.onNode(isToggleable()).performClick()
        compose.waitUntil(10_000) { compose.has("потому что …", substring = true) }
        compose.tap("die Menschen Steuern zahlen.", substring = true)
        // This answer to the first question is wrong, so lid-001 goes on the mistakes list.
        compose.waitUntil(10_000) { progress.wrongIds == listOf("lid-001") }
        // The other four questions are answered in order, and, as the mistakes mode's "1 / 1"
        // confirms, none of them is added.
        listOf("Grundgesetz", "16", "Adler", "Ministerpräsident / Ministerpräsidentin").forEach {
            compose.tapTag("lid.continue")
            compose.tap(it, substring = true)
        }
        compose.tapTag("header.back")

        // Mistakes: a right answer takes the question off the list.
        compose.tapTag("lid.mode.mistakes")
        compose.waitUntil(10_000) { compose.has("1 / 1") }
        compose.tap("hier Meinungsfreiheit gilt.", substring = true)
        // A right answer in mistakes mode removes lid-001, leaving the list empty.
        compose.waitUntil(10_000) { progress.wrongIds.isEmpty() }
    }

    @Test
    fun examScoresAnsweredQuestionsAndAddsWrongOnesToMistakes() {
        // Maps a prompt, or the start of one, to the answer to tap; null leaves that question
        // open. Each round looks up whichever prompt is on screen, so the map's order need not
        // match the exam's.
        val right = mapOf(
            "In Deutschland dürfen Menschen offen" to "hier Meinungsfreiheit gilt.",
            "Wie heißt die deutsche Verfassung?" to "Volksgesetz", // answered wrong
            "Wie viele Bundesländer hat Deutschland?" to null, // left open
            "Welches Tier ist auf dem Wappen" to "Adler",
            "Wie heißt der Regierungschef / die Regierungschefin von Berlin?" to "Regierender Bürgermeister / Regierende Bürgermeisterin",
        )
        compose.tapTag("lid.mode.exam")
        // The exam has started once "60:00" is shown.
        compose.waitUntil(10_000) { compose.has("60:00") }
        repeat(right.size) { round ->
            compose.waitUntil(10_000) { compose.has("${round + 1} / 5") }
            val prompt = right.keys.first { compose.has(it, substring = true) }
            right.getValue(prompt)?.let { compose.tap(it) }
            // The last round finishes the exam instead of moving on.
            compose.tapTag(if (round < right.size - 1) "lid.continue" else "lid.exam.finish")
        }
        // One wrong and one open answer out of five leave a score of 3 / 5; an open question gets
        // no point.
        compose.waitUntil(10_000) { compose.has("3 / 5") }
        compose.waitUntil(10_000) { progress.examHistory.isNotEmpty() }

        val attempt = progress.examHistory.single()
        assertEquals(listOf(3, 5), listOf(attempt.score, attempt.total))
        assertFalse(attempt.passed)
        // No state was picked in this test; the attempt records "berlin", matching the Berlin
        // question asked.
        assertEquals("berlin", attempt.state)
        // Only the wrongly answered question joins the mistakes; the open one does not.
        assertEquals(listOf("lid-002"), progress.wrongIds)
    }
}
