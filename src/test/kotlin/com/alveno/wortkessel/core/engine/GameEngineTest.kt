/*
 * Checks three of GameEngine's static helpers: grading a typed German answer, building
 * multiple-choice options from a word pool, and preparing the letter puzzle. The two shared words
 * are a der-noun and a verb with no article. Between them they exercise both the article check and
 * the capitalization check.
 */
package com.alveno.wortkessel.core.engine

import com.alveno.wortkessel.core.engine.GameEngine.TypedAnswerResult
import com.alveno.wortkessel.core.model.Article
import com.alveno.wortkessel.core.model.PartOfSpeech
import com.alveno.wortkessel.core.model.Word
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.random.Random

// Robolectric: kotlin.random.Random probes android.os.Build, which only works inside the sandbox.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GameEngineTest {
    private val hund = Word(id = "hund", german = "Hund", russian = "собака", article = Article.DER)
    private val gehen = Word(id = "gehen", german = "gehen", russian = "идти", partOfSpeech = PartOfSpeech.VERB)

    @Test
    fun typedAnswersNeedTheArticleAndTheWordsCapitalization() {
        // Surrounding and repeated spaces are tolerated, and the article's case does not matter.
        // The noun itself must keep its capital letter.
        assertEquals(TypedAnswerResult(correct = true), GameEngine.checkTypedAnswer("  der   Hund ", hund))
        assertEquals(TypedAnswerResult(correct = true), GameEngine.checkTypedAnswer("Der Hund", hund))
        // A noun typed without its article is flagged missingArticle. A wrong article is flagged
        // wrongArticle, and both flags can combine with wrongCapitalization.
        assertEquals(TypedAnswerResult(correct = false, missingArticle = true), GameEngine.checkTypedAnswer("Hund", hund))
        assertEquals(TypedAnswerResult(correct = false, wrongArticle = true), GameEngine.checkTypedAnswer("das Hund", hund))
        assertEquals(
            TypedAnswerResult(correct = false, wrongArticle = true, wrongCapitalization = true),
            GameEngine.checkTypedAnswer("die hund", hund),
        )
        assertEquals(TypedAnswerResult(correct = true), GameEngine.checkTypedAnswer("gehen", gehen))
        // Verbs have no article, so only capitalization is graded, and a capitalized infinitive is
        // wrong.
        assertEquals(TypedAnswerResult(correct = false, wrongCapitalization = true), GameEngine.checkTypedAnswer("Gehen", gehen))
        // A DER_DIE noun accepts either of its two articles.
        val angestellte = Word(id = "ang", german = "Angestellte", article = Article.DER_DIE)
        assertTrue(GameEngine.checkTypedAnswer("die Angestellte", angestellte).correct)
        assertTrue(GameEngine.checkTypedAnswer("der Angestellte", angestellte).correct)
    }

    @Test
    fun optionsHoldTheAnswerOnceAndDistinctDistractors() {
        val katze = Word(id = "katze", german = "Katze", russian = "кошка", article = Article.DIE)
        val hundTwin = Word(id = "hund2", german = "Rüde", russian = "собака")
        val pool = listOf(hund, katze, hundTwin, gehen)

        // Four options are requested from a pool whose twin word shares the answer's translation.
        // Duplicate values collapse, so only three come back. Random(1) fixes the shuffle.
        val translations = GameEngine.generateOptions(hund, pool, 4, GameEngine.OptionField.TRANSLATION, random = Random(1))
        // the twin's translation equals the answer and is not offered twice
        assertEquals(setOf("собака", "кошка", "идти"), translations.toSet())
        assertEquals(3, translations.size)

        // When preOptions are given, the options come from that list. GERMAN options put the
        // article in front of the noun.
        val german = GameEngine.generateOptions(hund, pool, 2, GameEngine.OptionField.GERMAN, preOptions = listOf(hund, katze))
        assertEquals(setOf("der Hund", "die Katze"), german.toSet())
    }

    @Test
    fun letterPuzzleBuildsTheWordWithoutItsArticle() {
        val target = GameEngine.getLetterPuzzleTarget(hund)
        assertEquals("Hund", target)
        // The letter pool holds exactly the target's letters. Both sides are compared after
        // sorting because the pool is scrambled.
        assertEquals(target.toList().sorted(), GameEngine.generateLetterPool(hund).sorted())
        assertFalse(GameEngine.isWordTooLongForPuzzle(hund))
        // A four-letter noun fits the puzzle; a 34-letter compound is rejected.
        assertTrue(GameEngine.isWordTooLongForPuzzle(Word(id = "long", german = "Donaudampfschifffahrtsgesellschaft")))
    }
}
