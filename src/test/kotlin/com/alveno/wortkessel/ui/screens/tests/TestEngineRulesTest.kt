/*
 * Pins TestEngine's rules without any UI: which words yield questions for the article-choice test,
 * how answers are checked against the shown options and the typed variants, and how a run is
 * scored against a pass threshold. Question generation takes a seeded Random, so the picks repeat
 * between runs. The definition is copied with a changed count or id to probe the limits.
 */
package com.alveno.wortkessel.ui.screens.tests

import com.alveno.wortkessel.core.engine.TestEngine
import com.alveno.wortkessel.core.engine.TestEngine.TestAnswerInput
import com.alveno.wortkessel.core.model.Article
import com.alveno.wortkessel.core.model.ArticleChoiceQuestion
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.MultipleChoiceQuestion
import com.alveno.wortkessel.core.model.TestAnswer
import com.alveno.wortkessel.core.model.TestGrade
import com.alveno.wortkessel.core.model.TextInputField
import com.alveno.wortkessel.core.model.TextInputMode
import com.alveno.wortkessel.core.model.TextInputQuestion
import com.alveno.wortkessel.ui.screens.noun
import kotlin.random.Random
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the test runner rests on: which questions a test gets, what counts as right, how a run is scored. */
@RunWith(RobolectricTestRunner::class)
class TestEngineRulesTest {
    private val definition = TestEngine.PERSONAL_TESTS.first { it.id == "article-choice" }

    @Test
    fun articleQuestionsComeOnlyFromNounsWithAnArticleUpToTheCount() {
        val words = listOf(
            noun("Tisch", Article.DER, "стол"), noun("Haus", Article.DAS, "дом"),
            noun("Frau", Article.DIE, "женщина"), noun("Angestellte", Article.DER_DIE, "служащий"),
        )
        // Random(7) fixes the draw; the !! holds because a known id yields a list, while an
        // unknown id yields null, as checked below.
        val questions = TestEngine.generateQuestionsForTest(definition.copy(questionCount = 2), words, random = Random(7))!!
        assertEquals(2, questions.size)
        assertTrue(questions.all { it is ArticleChoiceQuestion && it.noun != "Angestellte" })
        // Angestellte, marked DER_DIE, is left out, which leaves 3 of the 4 nouns eligible.
        assertEquals(3, TestEngine.countEligibleQuestionWords("article-choice", words))
        assertNull(TestEngine.generateQuestionsForTest(definition.copy(id = "unbekannt"), words))
    }

    @Test
    fun answersMatchTheOfferedOptionsAndTheTypedVariants() {
        // Six options are cut to four that keep the right one, so its index moves to 3.
        val choice = MultipleChoiceQuestion("m", "Welche Farbe hat Schnee?", listOf("rot", "blau", "grün", "gelb", "schwarz", "weiß"), 5)
        assertEquals(listOf("rot", "blau", "grün", "weiß"), TestEngine.getQuestionOptions(choice))
        assertTrue(TestEngine.evaluateTestAnswer(choice, TestAnswerInput.Choice(3)))
        // Answers index the four options shown, so 5, the right answer's place in the full list,
        // counts as wrong.
        assertFalse(TestEngine.evaluateTestAnswer(choice, TestAnswerInput.Choice(5)))

        val typed = TextInputQuestion(
            "t", TextInputMode.PLURAL, "Plural: die Straße",
            fields = listOf(TextInputField("plural", "Plural", "Straßen; Strassen")),
        )
        // Surrounding spaces, case and the trailing "!" are ignored, and "STRASSEN" matches the
        // Strassen variant.
        assertTrue(TestEngine.evaluateTestAnswer(typed, TestAnswerInput.Texts(mapOf("plural" to "  STRASSEN! "))))
        assertFalse(TestEngine.evaluateTestAnswer(typed, TestAnswerInput.Texts(mapOf("plural" to ""))))
        // A choice answer to a text question is never right.
        assertFalse(TestEngine.evaluateTestAnswer(typed, TestAnswerInput.Choice(0)))
    }

    @Test
    fun aRunIsScoredOverItsAnswersAgainstTheThreshold() {
        // Ten answers with the first seven right: 7/10 = 0.7 meets the 0.7 threshold and passes
        // with grade C at A2.
        val answers = List(10) { TestAnswer("q$it", selectedIndex = 0, correct = it < 7, answeredAt = 0L) }
        val passed = TestEngine.scoreTest("article-choice", emptyList(), answers, passThreshold = 0.7, level = CEFRLevel.A2)
        assertEquals(7, passed.correctCount)
        assertTrue(passed.passed)
        assertEquals(TestGrade.C, passed.grade)

        // Dropping the first answer leaves 6 right out of 9, about 0.67, below 0.8.
        val failed = TestEngine.scoreTest("article-choice", emptyList(), answers.drop(1), passThreshold = 0.8)
        assertFalse(failed.passed)
        // A run with no answers at all scores F.
        assertEquals(TestGrade.F, TestEngine.scoreTest("x", emptyList(), emptyList(), 0.7).grade)
    }
}
