package com.alveno.wortkessel.core.engine

import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.core.model.normalizeDictionaryWordText
import java.util.Locale
import kotlin.random.Random

/** Shared rules of the learning games: options, letter puzzle and typed answers. */
object GameEngine {

    /** Which text of a word an answer option shows. */
    enum class OptionField { GERMAN, TRANSLATION }

    /** Verdict of a typed answer; the flags say what was wrong, and several can be set at once. */
    data class TypedAnswerResult(
        val correct: Boolean,
        val missingArticle: Boolean = false,
        val wrongArticle: Boolean = false,
        val wrongCapitalization: Boolean = false,
    )

    /** The key tray holds at most four rows of seven keys. */
    private const val MAX_PUZZLE_LETTERS = 28

    private val ARTICLE_WORDS = setOf("der", "die", "das")
    private val WHITESPACE_RE = Regex("\\s+")

    fun <T> shuffle(items: List<T>, random: Random = Random.Default): List<T> = items.shuffled(random)

    /** The German as the games show it: a noun with its article, e.g. "der Hund". */
    fun getDisplayGerman(word: Word): String =
        word.article?.let { "${it.value} ${word.german}" } ?: word.german

    private fun optionText(word: Word, field: OptionField): String = when (field) {
        OptionField.GERMAN -> getDisplayGerman(word)
        OptionField.TRANSLATION -> word.translation
    }

    /**
     * The correct text plus up to count - 1 distractors, shuffled. Distractors come from
     * [preOptions] when given, otherwise from [allWords]; the word itself, blank texts and texts
     * already offered are skipped, so a small pool gives fewer options.
     */
    fun generateOptions(
        word: Word,
        allWords: List<Word>,
        count: Int,
        field: OptionField,
        preOptions: List<Word>? = null,
        random: Random = Random.Default,
    ): List<String> {
        val correct = optionText(word, field)
        val seen = mutableSetOf(correct)
        val distractors = mutableListOf<String>()
        for (candidate in preOptions ?: shuffle(allWords, random)) {
            if (distractors.size >= count - 1) break
            if (candidate.id == word.id) continue
            val text = optionText(candidate, field)
            if (text.isNotBlank() && seen.add(text)) distractors += text
        }
        return shuffle(distractors + correct, random)
    }

    /** The letters to build, without the article; a space between words is a tile too. */
    fun getLetterPuzzleTarget(word: Word): String = normalizeDictionaryWordText(word.german)

    /** Exactly the target's letters, shuffled. */
    fun generateLetterPool(word: Word, random: Random = Random.Default): List<Char> =
        getLetterPuzzleTarget(word).toList().shuffled(random)

    fun isWordTooLongForPuzzle(word: Word): Boolean = getLetterPuzzleTarget(word).length > MAX_PUZZLE_LETTERS

    /**
     * Spaces around and between words do not count. A noun must be typed with its article (any
     * case), e.g. "der Hund"; the word itself must match with its capitalization.
     */
    fun checkTypedAnswer(input: String, word: Word): TypedAnswerResult {
        val typed = input.trim().replace(WHITESPACE_RE, " ")
        val german = getLetterPuzzleTarget(word)
        val article = word.article
            ?: return TypedAnswerResult(
                correct = typed == german,
                wrongCapitalization = typed != german && typed.equals(german, ignoreCase = true),
            )
        val typedArticle = typed.substringBefore(' ', "").lowercase(Locale.ROOT).takeIf { it in ARTICLE_WORDS }
        val typedWord = if (typedArticle == null) typed else typed.substringAfter(' ')
        val missingArticle = typedArticle == null
        // "der/die" accepts either article.
        val wrongArticle = typedArticle != null && typedArticle !in article.value.split('/')
        return TypedAnswerResult(
            correct = typedWord == german && !missingArticle && !wrongArticle,
            missingArticle = missingArticle,
            wrongArticle = wrongArticle,
            wrongCapitalization = typedWord != german && typedWord.equals(german, ignoreCase = true),
        )
    }
}
