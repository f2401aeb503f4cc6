/*
 * Drives the test catalog and the personal-test screens under Robolectric, then checks the scores
 * they store. In each test, one Compose state value picks what is shown: the picker screen, or
 * TestRunnerScreen. The picker's callback switches to the runner, and the runner's onExit switches
 * back. The @Before step clears the stored scores and reloads the bundled catalog, so every test
 * starts from the same tests and an empty history. Results are read back from
 * container.prefs.testScoresFlow once the screens report the final percentage.
 */
package com.alveno.wortkessel.ui.screens.tests

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import com.alveno.wortkessel.core.model.Article
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.ui.screens.container
import com.alveno.wortkessel.ui.screens.has
import com.alveno.wortkessel.ui.screens.installStandInContent
import com.alveno.wortkessel.data.startStandIn
import com.alveno.wortkessel.ui.screens.tap
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TestsJobsTest {
    @get:Rule
    val compose = createComposeRule()

    private val continueLabel = "ui_auto_a42aee58d60a"

    @Before
    fun bundledCatalogAndNoScores() = runBlocking {
        // Clearing scores first means the attempt count asserted later counts only this test's own
        // runs.
        container.prefs.writeTestScores(emptyMap())
        // Content installs replace the catalog; start from the bundled one.
        TestRegistry.installCatalog(container.appContext.assets.open("tests.json").reader().readText())
    }

    // job 41: a catalog test runs to its result; a retry keeps the best score, passed and the attempt count
    @Test
    fun catalogTestKeepsTheBestOfItsAttempts() {
        // Null shows the catalog and a test id shows the runner for that test; the lambdas below
        // write it, and reading it in setContent recomposes on each change.
        var running by mutableStateOf<String?>(null)
        compose.setContent {
            WortkesselTheme(dark = false) {
                val id = running
                if (id == null) {
                    TestsCatalogScreen(onSelectTest = { running = it }, onOpenPersonalTests = {}, onClose = {})
                } else {
                    TestRunnerScreen(id, null, onExit = { running = null })
                }
            }
        }
        // Each prompt maps to its correct answer; answerAll finds the shown prompt by checking
        // every key, so the order in which the runner asks them does not matter.
        val answers = mapOf(
            "Welcher Artikel gehört zu „Tisch“?" to "der",
            "Wie lautet der Plural von „Buch“?" to "Bücher",
            "Ich ___ jeden Tag Wasser." to "trinke",
        )
        compose.tap("Grundlagen A1")
        // One wrong answer out of three gives 2 of 3 correct, shown rounded as 67%.
        answerAll(answers, wrongFor = "Ich ___ jeden Tag Wasser.")
        compose.waitUntil(10_000) { compose.has("67%") }
        compose.tap("ui_auto_b117ad261976") // retry
        // The retry run answers all three correctly, so it scores 100%.
        answerAll(answers, wrongFor = null)
        compose.waitUntil(10_000) { compose.has("100%") }
        compose.tap("ui_auto_95145d34d4fc") // back to the catalog
        compose.waitUntil(10_000) { compose.has("100% A") }

        // getValue throws if nothing was stored under the catalog id; bestScore 1.0 comes from the
        // second run and attempts 2 counts both runs.
        val score = runBlocking { container.prefs.testScoresFlow.first() }.getValue("a1-grundlagen")
        assertEquals(1.0, score.bestScore, 0.0)
        assertEquals(2, score.attempts)
        assertTrue(score.passed)
    }

    // job 42: a personal test is offered for the level of the learned words and scored under that level
    @Test
    fun personalTestRunsOnLearnedWordsOfItsLevel() {
        val server = startStandIn()
        installStandInContent()
        // Only A1 nouns with der, die or das are kept, so every word marked introduced below has a
        // non-null article to tap.
        val nouns = container.wordRepository.words.value.filter {
            it.level == CEFRLevel.A1 && it.article in listOf(Article.DER, Article.DIE, Article.DAS)
        }
        runBlocking { nouns.forEach { container.progressRepository.markIntroduced(it.id) } }
        var started by mutableStateOf<Pair<String, CEFRLevel>?>(null)
        compose.setContent {
            WortkesselTheme(dark = false) {
                val run = started
                if (run == null) PersonalTestsScreen(onSelectTest = { id, level -> started = id to level }, onClose = {})
                else TestRunnerScreen(run.first, run.second, onExit = { started = null })
            }
        }
        compose.tap("ui_auto_969af40113e5") // the article test
        // The personal-test callback passes both the test id and the level, here A1 because every
        // learned word is A1.
        assertEquals("article-choice" to CEFRLevel.A1, started)
        repeat(15) { round ->
            compose.waitUntil(10_000) { compose.has("${round + 1} / 15") }
            // first throws if none of the learned nouns is on screen.
            val shown = nouns.first { compose.has(it.german) }
            compose.tap(shown.article!!.value)
            compose.tap(continueLabel)
        }
        compose.waitUntil(10_000) { compose.has("100%") }
        // Personal scores are keyed as id:level; first with a predicate waits until that key has
        // been written.
        val scores = runBlocking { container.prefs.testScoresFlow.first { "article-choice:A1" in it } }
        assertTrue(scores.getValue("article-choice:A1").passed)
        server.stop()
    }

    /**
     * Answers one round per map entry, waiting each time for the "n / total" counter. It taps
     * "schlafe" as a wrong answer for the wrongFor prompt and the correct answer for every other
     * prompt, then continues to the next round.
     */
    private fun answerAll(answers: Map<String, String>, wrongFor: String?) {
        repeat(answers.size) { round ->
            compose.waitUntil(10_000) { compose.has("${round + 1} / ${answers.size}") }
            val prompt = answers.keys.first { compose.has(it) }
            compose.tap(if (prompt == wrongFor) "schlafe" else answers.getValue(prompt))
            compose.tap(continueLabel)
        }
    }
}
