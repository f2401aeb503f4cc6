/*
 * Builds, grades and describes German vocabulary and grammar tests from lists of Word entries.
 * Eligibility predicates decide which words fit each test kind, and each generator filters with
 * one of them, shuffles through GameEngine.shuffle, keeps at most count words and maps each to a
 * question. generateQuestionsForTest picks the generator by test id, and
 * countEligibleQuestionWords repeats the same filters so the two must change together. On the
 * answer side, limitOptions fixes which options are shown and where the correct one sits,
 * evaluateTestAnswer checks choices against that index or typed text against normalized answers,
 * and scoreTest folds the per-question results into a TestResult.
 */
package com.alveno.wortkessel.core.engine

import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.Article
import com.alveno.wortkessel.core.model.ArticleChoiceQuestion
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.ClipType
import com.alveno.wortkessel.core.model.ClozeQuestion
import com.alveno.wortkessel.core.model.MultipleChoiceQuestion
import com.alveno.wortkessel.core.model.PartOfSpeech
import com.alveno.wortkessel.core.model.RektionCase
import com.alveno.wortkessel.core.model.TestAnswer
import com.alveno.wortkessel.core.model.TestDefinition
import com.alveno.wortkessel.core.model.TestGrade
import com.alveno.wortkessel.core.model.TestQuestion
import com.alveno.wortkessel.core.model.TestResult
import com.alveno.wortkessel.core.model.TestWordRef
import com.alveno.wortkessel.core.model.TextInputField
import com.alveno.wortkessel.core.model.TextInputMode
import com.alveno.wortkessel.core.model.TextInputQuestion
import com.alveno.wortkessel.core.model.VerbFormQuestion
import com.alveno.wortkessel.core.model.VocabCheckQuestion
import com.alveno.wortkessel.core.model.Word
import java.util.Locale
import kotlin.random.Random

/**
 * Stateless singleton; the maps, sets and regexes below are built once and only read afterwards,
 * and the two getter properties rebuild their lists on each read.
 */
object TestEngine {

    /**
     * Upper bound on the choice options shown for multiple-choice, cloze and verb-form questions,
     * enforced by limitOptions.
     */
    const val MAX_TEST_OPTIONS = 4

    /**
     * CEFR levels A1 to C2 in ascending order.
     */
    val TEST_LEVELS: List<CEFRLevel> = listOf(
        CEFRLevel.A1, CEFRLevel.A2, CEFRLevel.B1, CEFRLevel.B2, CEFRLevel.C1, CEFRLevel.C2,
    )

    // Rebuilt on every access so the translated labels follow the current language.
    val PERSONAL_TESTS: List<TestDefinition>
        get() = listOf(
            TestDefinition(
                id = "vocab-truth",
                title = tr(R.string.ui_auto_62fc1705866c),
                description = tr(R.string.ui_auto_2c96ca51c92b),
                level = CEFRLevel.A1,
                subtitle = tr(R.string.ui_auto_a53e21095c24),
                questionCount = 15,
                passingScore = 0.7,
                hasGenerator = true,
            ),
            TestDefinition(
                id = "article-choice",
                title = tr(R.string.ui_auto_969af40113e5),
                description = "der / die / das",
                level = CEFRLevel.A1,
                subtitle = tr(R.string.ui_auto_4af454933f7f),
                questionCount = 15,
                passingScore = 0.7,
                hasGenerator = true,
            ),
            TestDefinition(
                id = "plural-input",
                title = "Plural",
                description = tr(R.string.ui_auto_98d823820798),
                level = CEFRLevel.A1,
                subtitle = tr(R.string.ui_auto_93e90ce21a00),
                questionCount = 15,
                passingScore = 0.7,
                hasGenerator = true,
            ),
            TestDefinition(
                id = "strong-verbs",
                title = tr(R.string.ui_auto_775d5fc71482),
                description = "Präsens: du / er",
                level = CEFRLevel.B1,
                subtitle = tr(R.string.ui_auto_f33890560c15),
                questionCount = 10,
                passingScore = 0.7,
                hasGenerator = true,
            ),
            TestDefinition(
                id = "partizip2",
                title = tr(R.string.ui_auto_f83a3f0aef90),
                description = "haben/sein + Partizip II",
                level = CEFRLevel.B1,
                subtitle = tr(R.string.ui_auto_4d12eb4516a7),
                questionCount = 10,
                passingScore = 0.7,
                hasGenerator = true,
            ),
            TestDefinition(
                id = "prateritum",
                title = tr(R.string.ui_auto_3bbdbcc5b94e),
                description = tr(R.string.ui_auto_4714ef0f42d7),
                level = CEFRLevel.B1,
                subtitle = tr(R.string.ui_auto_88cd389ae17a),
                questionCount = 10,
                passingScore = 0.7,
                hasGenerator = true,
            ),
            TestDefinition(
                id = "akkusativ-prepositions",
                title = "Akkusativ",
                description = tr(R.string.ui_auto_467f8619b856),
                level = CEFRLevel.A2,
                subtitle = tr(R.string.ui_auto_5b66d3998f03),
                questionCount = 10,
                passingScore = 0.7,
                hasGenerator = true,
            ),
            TestDefinition(
                id = "dativ-prepositions",
                title = "Dativ",
                description = tr(R.string.ui_auto_467f8619b856),
                level = CEFRLevel.A2,
                subtitle = tr(R.string.ui_auto_ecc3406aeee1),
                questionCount = 10,
                passingScore = 0.7,
                hasGenerator = true,
            ),
        )

    /**
     * Evaluated once when the object is initialised, reading PERSONAL_TESTS a single time; only
     * the ids are kept, and they are fixed strings, so a later language change does not affect the
     * set.
     */
    private val PERSONAL_TEST_IDS: Set<String> = PERSONAL_TESTS.map { it.id }.toSet()

    /**
     * The list order defines the choice indices for article questions (der 0, die 1, das 2);
     * getCorrectChoiceIndex and getQuestionOptions both rely on it, so reordering changes which
     * index counts as correct.
     */
    val ARTICLES: List<String> = listOf("der", "die", "das")

    /**
     * Prepositions recognised when a verb's preposition has to be read from the last word of its
     * German entry.
     */
    val REKTION_PREPOSITIONS: List<String> = listOf(
        "an", "auf", "aus", "bei", "für", "gegen", "in", "mit", "nach", "über", "um", "unter",
        "von", "vor", "zu",
    )

    /**
     * Du forms that the ending rule in derivePresentDu gets wrong; for example "sein" has er form
     * "ist", which already ends in "st" and would be kept unchanged, so "bist" comes from here.
     * Keys are compared with the untrimmed, unnormalized word.german.
     */
    private val SPECIAL_DU_BY_INFINITIVE = mapOf(
        "sein" to "bist", "haben" to "hast", "werden" to "wirst",
        "können" to "kannst", "muessen" to "musst", "müssen" to "musst",
        "dürfen" to "darfst", "sollen" to "sollst", "wollen" to "willst",
        "mögen" to "magst", "möchten" to "möchtest", "wissen" to "weißt",
    )

    /**
     * Fallback keyed by the first token of the er form, so entries whose German text misses the
     * infinitive table (for example with a reflexive prefix) still get the irregular du form.
     */
    private val SPECIAL_DU_BY_FORM = mapOf(
        "ist" to "bist", "hat" to "hast", "wird" to "wirst",
        "kann" to "kannst", "muss" to "musst", "darf" to "darfst",
        "soll" to "sollst", "will" to "willst", "mag" to "magst",
        "möchte" to "möchtest", "weiß" to "weißt",
    )

    /**
     * Lemmas excluded from the strong-verb tests even when flagged irregular; compared against
     * getPrimaryLemma output, so both umlaut and "ue"/"oe" spellings are listed.
     */
    private val NON_STRONG_LEMMAS = setOf(
        "haben", "sein", "wissen", "können", "koennen",
        "müssen", "muessen", "dürfen", "duerfen",
        "sollen", "wollen", "mögen", "moegen",
        "möchten", "moechten",
    )

    /**
     * Separators between accepted variants inside one expected answer; "Bänke / Bänken" yields two
     * variants.
     */
    private val ANSWER_VARIANT_SPLIT_RE = Regex("[;/|]")
    /**
     * Punctuation removed during normalization, so "Haus!" and "Haus" compare equal.
     */
    private val ANSWER_PUNCTUATION_RE = Regex("[.,;:!?]")
    private val WHITESPACE_RE = Regex("\\s+")
    /**
     * Plural values that carry no testable form: phrases saying there is no plural or only a
     * plural, "singular", or a lone dash. The whole trimmed value must match, case ignored, so
     * "Kein Plural" is rejected while "Kinder" passes.
     */
    private val UNUSABLE_PLURAL_RE = Regex(
        "^(nur\\s+plural|kein\\s+plural|ohne\\s+plural|singular|[-—–])$",
        RegexOption.IGNORE_CASE,
    )

    /**
     * options is the list actually shown, and correctIndex points into that list, not into the
     * original one.
     */
    data class LimitedOptions(val options: List<String>, val correctIndex: Int)

    // --- Score / text helpers -------------------------------------------

    fun scoreTest(
        testId: String,
        questions: List<TestQuestion>,
        answers: List<TestAnswer>,
        passThreshold: Double,
        level: CEFRLevel? = null,
        completedAt: Long = System.currentTimeMillis(),
    ): TestResult {
        // Scoring counts only the supplied answers, not the questions, so unanswered questions
        // lower neither the numerator nor the denominator.
        val correct = answers.count { it.correct }
        val total = answers.size
        // An empty answer list scores 0.0 instead of dividing by zero; 7 correct out of 10 gives
        // 0.7, which passes a 0.7 threshold because the check below uses >=.
        val score = if (total > 0) correct.toDouble() / total else 0.0
        return TestResult(
            testId = testId,
            level = level,
            score = score,
            grade = getGrade(score),
            passed = score >= passThreshold,
            correctCount = correct,
            totalCount = total,
            questions = questions,
            answers = answers,
            completedAt = completedAt,
        )
    }

    /**
     * Grade bands are left entirely to TestGrade.fromScore.
     */
    fun getGrade(score: Double): TestGrade = TestGrade.fromScore(score)

    /**
     * Steps run in order: trim, lowercase with the root locale, "ß" to "ss", strip punctuation,
     * collapse whitespace runs to one space. "  Die Straße! " becomes "die strasse".
     */
    fun normalizeTestAnswer(input: String): String =
        input
            .trim()
            .lowercase(Locale.ROOT)
            .replace("ß", "ss")
            .replace(ANSWER_PUNCTUATION_RE, "")
            .replace(WHITESPACE_RE, " ")

    /**
     * Returns the first word of the normalized German entry after dropping a leading "sich ", so
     * "sich freuen auf" gives "freuen".
     */
    fun getPrimaryLemma(word: Word): String {
        var lemma = normalizeTestAnswer(word.german)
        if (lemma.startsWith("sich ")) lemma = lemma.substring(5)
        return lemma.substringBefore(' ')
    }

    /**
     * True only for the ids in PERSONAL_TESTS; catalog ids such as "a1-wortschatz" return false.
     */
    fun isPersonalTest(testId: String): Boolean = testId in PERSONAL_TEST_IDS

    // --- Eligibility ------------------------------------------------------

    fun hasStrictArticle(word: Word): Boolean =
        word.article == Article.DER || word.article == Article.DIE || word.article == Article.DAS

    /**
     * Shared by both vocabulary generators and the eligibility counts: phrases and entries with a
     * blank German side or blank translation are never asked.
     */
    fun hasVocabShape(word: Word): Boolean =
        word.partOfSpeech != PartOfSpeech.PHRASE &&
            word.german.trim().isNotEmpty() &&
            word.translation.trim().isNotEmpty()

    /**
     * Only nouns with der, die or das qualify, so a noun with any other article value is skipped
     * even when its plural is filled in.
     */
    fun hasUsablePlural(word: Word): Boolean {
        if (word.partOfSpeech != PartOfSpeech.NOUN || !hasStrictArticle(word)) return false
        val plural = word.plural?.trim().orEmpty()
        return plural.isNotEmpty() && !plural.matches(UNUSABLE_PLURAL_RE)
    }

    /**
     * Takes the last space-separated token of the normalized Perfekt, so "hat gesungen" gives
     * "gesungen"; a value without spaces is returned whole and null gives "".
     */
    fun getPartizipCore(perfekt: String?): String {
        val normalized = normalizeTestAnswer(perfekt ?: "")
        return normalized.substringAfterLast(' ', normalized)
    }

    /**
     * Matching is on the normalized first lemma, so case and a "sich" prefix do not matter.
     */
    fun isNonStrongLemma(word: Word): Boolean =
        getPrimaryLemma(word) in NON_STRONG_LEMMAS

    /**
     * Keeps only lowercase vowels including umlauts, which suits the already lowercased stems it
     * is given; "sprich" gives "i" and "sprech" gives "e".
     */
    fun vowelSequence(value: String): String =
        value.filter { it in "aeiouäöü" }

    /**
     * Compares the infinitive stem with the er-form stem. "sprechen" with "spricht" gives "sprech"
     * against "sprich", vowels "e" against "i", so true; "machen" with "macht" gives equal stems
     * and false. A missing er form or an infinitive with no recognised ending also gives false.
     */
    fun hasPresentVowelChange(word: Word): Boolean {
        val presentEr = word.verbForms?.presentEr?.trim().orEmpty()
        if (presentEr.isEmpty()) return false
        val infinitiveStem = getInfinitiveStem(word, presentEr) ?: return false
        val finiteStem = getFiniteStem(presentEr)
        return infinitiveStem != finiteStem &&
            vowelSequence(infinitiveStem) != vowelSequence(finiteStem)
    }

    /**
     * Qualifies for Präteritum and Partizip II tests: a verb flagged irregular, not in
     * NON_STRONG_LEMMAS, whose participle ends in "en", so "gesungen" counts while a mixed verb
     * with "gebracht" does not.
     */
    fun isStrongPrincipalFormsVerb(word: Word): Boolean {
        if (word.partOfSpeech != PartOfSpeech.VERB) return false
        val verbForms = word.verbForms ?: return false
        if (verbForms.irregular != true || isNonStrongLemma(word)) return false
        val partizipCore = getPartizipCore(verbForms.perfekt)
        return partizipCore.endsWith("en")
    }

    /**
     * Qualifies for the present-tense test: besides the irregular flag and exclusion list, an er
     * form must exist, a du form must be derivable and the stem vowel must change between
     * infinitive and er form.
     */
    fun isStrongPresentVerb(word: Word): Boolean {
        if (word.partOfSpeech != PartOfSpeech.VERB) return false
        val verbForms = word.verbForms ?: return false
        if (verbForms.irregular != true || isNonStrongLemma(word)) return false
        val presentEr = verbForms.presentEr
        if (presentEr.isNullOrEmpty()) return false
        return derivePresentDu(word) != null && hasPresentVowelChange(word)
    }

    // --- Question generation ---------------------------------------------

    fun generateArticleQuestions(
        words: List<Word>,
        count: Int,
        random: Random = Random.Default,
    ): List<TestQuestion> =
        GameEngine.shuffle(words.filter { hasStrictArticle(it) }, random)
            .take(count)
            .mapIndexed { i, word ->
                ArticleChoiceQuestion(
                    id = "artikel-${word.id}-$i",
                    noun = word.german,
                    translation = word.translation,
                    correctArticle = word.article!!,
                    word = wordRef(word),
                    audioWord = word,
                )
            }

    /**
     * The answer is the raw plural string, so variants written with ; / or | in the data are all
     * accepted by textMatches.
     */
    fun generatePluralQuestions(
        words: List<Word>,
        count: Int,
        random: Random = Random.Default,
    ): List<TestQuestion> =
        GameEngine.shuffle(words.filter { hasUsablePlural(it) }, random)
            .take(count)
            .mapIndexed { i, word ->
                TextInputQuestion(
                    id = "plural-${word.id}-$i",
                    mode = TextInputMode.PLURAL,
                    prompt = "Plural: ${GameEngine.getDisplayGerman(word)}",
                    translation = word.translation,
                    fields = listOf(
                        TextInputField(id = "plural", label = "Plural", answer = word.plural!!, placeholder = "Plural"),
                    ),
                    word = wordRef(word),
                    audioWord = word,
                )
            }

    /**
     * Präteritum questions with one field; unlike the other text-input generators here, no
     * translation is set on the question.
     */
    fun generatePrateritumQuestions(
        words: List<Word>,
        count: Int,
        random: Random = Random.Default,
    ): List<TestQuestion> =
        GameEngine.shuffle(
            words.filter {
                // This filter guarantees the non-null Präteritum that the !! below depends on.
                isStrongPrincipalFormsVerb(it) && !it.verbForms?.prateritum.isNullOrEmpty()
            },
            random,
        ).take(count).mapIndexed { i, word ->
            TextInputQuestion(
                id = "prateritum-${word.id}-$i",
                mode = TextInputMode.PRATERITUM,
                prompt = "Präteritum: ${GameEngine.getDisplayGerman(word)}",
                fields = listOf(
                    TextInputField(
                        id = "prateritum",
                        label = "Präteritum",
                        answer = word.verbForms!!.prateritum!!,
                        placeholder = "Präteritum",
                    ),
                ),
                word = wordRef(word),
                audioWord = word,
            )
        }

    /**
     * Partizip II questions ask for both the auxiliary and the participle.
     */
    fun generatePartizip2Questions(
        words: List<Word>,
        count: Int,
        random: Random = Random.Default,
    ): List<TestQuestion> =
        GameEngine.shuffle(
            words.filter {
                // The filter guarantees a non-null auxiliary and a non-empty Perfekt, which the !!
                // operators in the mapping rely on.
                isStrongPrincipalFormsVerb(it) &&
                    it.verbForms?.hilfsverb != null &&
                    !it.verbForms.perfekt.isNullOrEmpty()
            },
            random,
        ).take(count).mapIndexed { i, word ->
            val verbForms = word.verbForms!!
            // Both fields must match for the answer to count. The participle answer is the last
            // space-separated token of the trimmed Perfekt, so "ist gegangen" expects "gegangen";
            // a value without spaces is used whole.
            TextInputQuestion(
                id = "partizip2-${word.id}-$i",
                mode = TextInputMode.PARTIZIP2,
                prompt = "Partizip II: ${GameEngine.getDisplayGerman(word)}",
                translation = word.translation,
                fields = listOf(
                    TextInputField(id = "hilfsverb", label = "haben/sein", answer = verbForms.hilfsverb!!.value, placeholder = "haben / sein"),
                    TextInputField(id = "partizip2", label = "Partizip II", answer = verbForms.perfekt!!.trim().substringAfterLast(' '), placeholder = "Partizip II"),
                ),
                word = wordRef(word),
                audioWord = word,
            )
        }

    /**
     * words supplies the asked words (for example only A1), while distractors come from allWords.
     * Even positions ask German to translation, odd positions translation to German, and the final
     * shuffle mixes the two kinds, so ids "vocab-$i" keep the pre-shuffle position.
     */
    fun generateVocabQuestions(
        words: List<Word>,
        allWords: List<Word>,
        count: Int,
        random: Random = Random.Default,
    ): List<TestQuestion> {
        // Distractor pool, filtered with the same shape rule so blank translations never become
        // options.
        val vocabPool = allWords.filter { hasVocabShape(it) }
        return GameEngine.shuffle(
            GameEngine.shuffle(words.filter { hasVocabShape(it) }, random).take(count)
                .mapIndexed { i, word ->
                    if (i % 2 == 0) {
                        // Four translation options from GameEngine; the correct index is found by
                        // text below, so it relies on the word's translation being among them.
                        val options = GameEngine.generateOptions(
                            word, vocabPool, count = 4, field = GameEngine.OptionField.TRANSLATION, random = random,
                        )
                        // indexOf returns the first equal option, or -1 if the translation is
                        // absent, in which case no choice would be graded correct.
                        MultipleChoiceQuestion(
                            id = "vocab-$i",
                            prompt = tr(R.string.ui_format_097131b13de0, GameEngine.getDisplayGerman(word)),
                            options = options,
                            correctIndex = options.indexOf(word.translation),
                            word = wordRef(word),
                            audioWord = word,
                        )
                    } else {
                        // Reverse direction: the options are German display forms, and the correct
                        // one is the asked word's own display.
                        val display = GameEngine.getDisplayGerman(word)
                        // Starting the seen set with the correct display keeps any candidate that
                        // renders identically from appearing as a second copy of the right answer.
                        val seen = mutableSetOf(display)
                        val distractors = mutableListOf<String>()
                        // Excludes the asked word by id; duplicates by text are handled through
                        // seen.
                        val pool = GameEngine.shuffle(vocabPool.filter { it.id != word.id }, random)
                        for (candidate in pool) {
                            // At most three distractors plus the correct option gives four
                            // options; a small pool yields fewer.
                            if (distractors.size >= 3) break
                            val candidateDisplay = GameEngine.getDisplayGerman(candidate)
                            // add returns false for a display already seen, so repeated display
                            // strings are skipped instead of producing duplicate options.
                            if (seen.add(candidateDisplay)) distractors += candidateDisplay
                        }
                        // Shuffling places the correct option at a random position, and indexOf
                        // below locates it.
                        val orderedOptions = GameEngine.shuffle(distractors + display, random)
                        MultipleChoiceQuestion(
                            id = "vocab-$i",
                            prompt = tr(R.string.ui_format_473aa7e3c51a, word.translation),
                            options = orderedOptions,
                            correctIndex = orderedOptions.indexOf(display),
                            word = wordRef(word),
                            audioWord = word,
                        )
                    }
                },
            random,
        )
    }

    /**
     * True/false questions: each German word is shown with either its own translation or another
     * word's.
     */
    fun generateVocabTruthQuestions(
        words: List<Word>,
        count: Int,
        random: Random = Random.Default,
    ): List<TestQuestion> {
        val pool = words.filter { hasVocabShape(it) }
        return GameEngine.shuffle(pool, random).take(count).mapIndexed { i, word ->
            val shouldMatch = random.nextDouble() >= 0.5
            // Candidates must differ by id and by translation text, so a shown mismatch is really
            // wrong; when none exist the question falls back to the true translation.
            val candidates = pool.filter { it.id != word.id && it.translation != word.translation }
            val mismatch = GameEngine.shuffle(candidates, random).firstOrNull()?.translation
            // isCorrectPair is derived from the shown text, so the fallback case still grades as a
            // correct pair.
            val shownTranslation = if (shouldMatch || mismatch == null) word.translation else mismatch
            // VocabCheckQuestion pairs the shown translation with the correct one.
            VocabCheckQuestion(
                id = "vocab-check-${word.id}-$i",
                german = GameEngine.getDisplayGerman(word),
                translation = shownTranslation,
                correctTranslation = word.translation,
                isCorrectPair = shownTranslation == word.translation,
                word = wordRef(word),
                audioWord = word,
            )
        }
    }

    /**
     * Two fields: the du form is derived by derivePresentDu, the er form comes straight from the
     * data; both must match.
     */
    fun generateStrongVerbQuestions(
        words: List<Word>,
        count: Int,
        random: Random = Random.Default,
    ): List<TestQuestion> =
        GameEngine.shuffle(words.filter { isStrongPresentVerb(it) }, random)
            .take(count)
            .mapIndexed { i, word ->
                TextInputQuestion(
                    id = "strong-verb-${word.id}-$i",
                    mode = TextInputMode.STRONG_VERB,
                    prompt = "Präsens: ${GameEngine.getDisplayGerman(word)}",
                    translation = word.translation,
                    fields = listOf(
                        TextInputField(id = "presentDu", label = "du", answer = derivePresentDu(word)!!, placeholder = "du ..."),
                        TextInputField(id = "presentEr", label = "er/sie/es", answer = word.verbForms!!.presentEr!!, placeholder = "er ..."),
                    ),
                    word = wordRef(word),
                    audioWord = word,
                )
            }

    /**
     * Uses the explicit preposition when present, otherwise the last word of the normalized entry
     * if it is a known preposition, so "warten auf" gives "auf"; otherwise "" is returned, which
     * makes the word ineligible.
     */
    fun inferRektionPreposition(word: Word): String {
        val explicit = word.rektion?.preposition?.trim().orEmpty()
        if (explicit.isNotEmpty()) return explicit
        val lemma = normalizeTestAnswer(word.german)
        val lastWord = lemma.substringAfterLast(' ', lemma)
        return if (lastWord in REKTION_PREPOSITIONS) lastWord else ""
    }

    /**
     * Replaces a trailing preposition with a blank, ignoring case: "warten auf" becomes "warten
     * ___"; if the preposition is not at the end, for example "denken" with explicit "an", the
     * prompt becomes "denken + ___". Regex.escape keeps the preposition literal inside the
     * pattern.
     */
    fun rectionPrompt(word: Word, preposition: String): String {
        val display = word.german.trim()
        val trailing = Regex("""\s+${Regex.escape(preposition)}$""", RegexOption.IGNORE_CASE)
        return if (trailing.containsMatchIn(display)) display.replace(trailing, " ___") else "$display + ___"
    }

    /**
     * A rektion question needs a verb whose stored case equals the requested one and a preposition
     * that can be found.
     */
    private fun isRektionQuestionWord(word: Word, case: RektionCase): Boolean =
        word.partOfSpeech == PartOfSpeech.VERB &&
            word.rektion?.case == case &&
            inferRektionPreposition(word).isNotEmpty()

    fun generateRektionPrepositionQuestions(
        words: List<Word>,
        count: Int,
        caseFilter: RektionCase,
        random: Random = Random.Default,
    ): List<TestQuestion> {
        // Label shown before the prompt; the when covers all three cases, though only Akkusativ
        // and Dativ are requested below.
        val caseLabel = when (caseFilter) {
            RektionCase.AKKUSATIV -> "Akkusativ"
            RektionCase.DATIV -> "Dativ"
            RektionCase.GENITIV -> "Genitiv"
        }
        // Shuffle then take count, so the result is shorter than count when few verbs qualify.
        return GameEngine.shuffle(words.filter { isRektionQuestionWord(it, caseFilter) }, random)
            .take(count)
            .mapIndexed { i, word ->
                val preposition = inferRektionPreposition(word)
                // The id embeds caseFilter.value, keeping Akkusativ and Dativ question ids apart
                // for the same word.
                TextInputQuestion(
                    id = "${caseFilter.value}-preposition-${word.id}-$i",
                    mode = TextInputMode.REKTION_PREPOSITION,
                    prompt = "$caseLabel: ${rectionPrompt(word, preposition)}",
                    translation = word.translation,
                    fields = listOf(
                        TextInputField(
                            id = "preposition",
                            label = tr(R.string.ui_auto_0bf9126a21a1),
                            answer = preposition,
                            placeholder = "an / auf / ...",
                        ),
                    ),
                    word = wordRef(word),
                    audioWord = word,
                )
            }
    }

    /**
     * Dispatches by test id to a generator; unknown ids return null. The two "a1-" ids are not
     * personal tests and restrict the asked words to A1, and allWords is used only for vocabulary
     * distractors and defaults to words.
     */
    fun generateQuestionsForTest(
        definition: TestDefinition,
        words: List<Word>,
        allWords: List<Word> = words,
        random: Random = Random.Default,
    ): List<TestQuestion>? = when (definition.id) {
        "vocab-truth" -> generateVocabTruthQuestions(words, definition.questionCount, random)
        "a1-wortschatz" ->
            generateVocabQuestions(
                words.filter { it.level == CEFRLevel.A1 }, allWords, definition.questionCount, random,
            )
        "a1-artikel" ->
            generateArticleQuestions(
                words.filter { it.level == CEFRLevel.A1 }, definition.questionCount, random,
            )
        "article-choice" -> generateArticleQuestions(words, definition.questionCount, random)
        "plural-input" -> generatePluralQuestions(words, definition.questionCount, random)
        "strong-verbs" -> generateStrongVerbQuestions(words, definition.questionCount, random)
        "prateritum" -> generatePrateritumQuestions(words, definition.questionCount, random)
        "partizip2" -> generatePartizip2Questions(words, definition.questionCount, random)
        "akkusativ-prepositions" ->
            generateRektionPrepositionQuestions(words, definition.questionCount, RektionCase.AKKUSATIV, random)
        "dativ-prepositions" ->
            generateRektionPrepositionQuestions(words, definition.questionCount, RektionCase.DATIV, random)
        else -> null
    }

    /**
     * Counts the words each test could draw from, using the same filters as the generators, so a
     * generator never yields more questions than this count (fewer if questionCount is smaller);
     * null for unknown ids.
     */
    fun countEligibleQuestionWords(testId: String, words: List<Word>): Int? = when (testId) {
        "vocab-truth" -> words.count { hasVocabShape(it) }
        "article-choice" -> words.count { hasStrictArticle(it) }
        "akkusativ-prepositions" -> words.count { isRektionQuestionWord(it, RektionCase.AKKUSATIV) }
        "dativ-prepositions" -> words.count { isRektionQuestionWord(it, RektionCase.DATIV) }
        "a1-wortschatz" -> words.count { it.level == CEFRLevel.A1 && hasVocabShape(it) }
        "a1-artikel" -> words.count { it.level == CEFRLevel.A1 && hasStrictArticle(it) }
        "plural-input" -> words.count { hasUsablePlural(it) }
        "strong-verbs" -> words.count { isStrongPresentVerb(it) }
        "prateritum" ->
            words.count {
                // Same condition as the Präteritum generator, written with an explicit == true
                // check.
                isStrongPrincipalFormsVerb(it) && it.verbForms?.prateritum?.isNotEmpty() == true
            }
        "partizip2" ->
            words.count {
                // Mirrors the Partizip II generator filter.
                isStrongPrincipalFormsVerb(it) &&
                    it.verbForms?.hilfsverb != null &&
                    !it.verbForms.perfekt.isNullOrEmpty()
            }
        else -> null
    }

    /**
     * Fills in a missing audioWord from allWords by audioWordId; an existing audioWord is kept and
     * an unknown id leaves it null. The when has no else branch, so a new question subtype must be
     * added here.
     */
    fun hydrateCatalogAudio(questions: List<TestQuestion>, allWords: List<Word>): List<TestQuestion> {
        val byId = allWords.associateBy { it.id }
        return questions.map { question ->
            when (question) {
                is MultipleChoiceQuestion ->
                    question.copy(audioWord = question.audioWord ?: question.audioWordId?.let(byId::get))
                is ClozeQuestion ->
                    question.copy(audioWord = question.audioWord ?: question.audioWordId?.let(byId::get))
                is VerbFormQuestion ->
                    question.copy(audioWord = question.audioWord ?: question.audioWordId?.let(byId::get))
                is ArticleChoiceQuestion, is VocabCheckQuestion, is TextInputQuestion -> question
            }
        }
    }

    // --- Evaluation -------------------------------------------------------

    sealed class TestAnswerInput {
        /**
         * Index into the list returned by getQuestionOptions, i.e. after limiting.
         */
        data class Choice(val index: Int) : TestAnswerInput()
        /**
         * Typed values keyed by TextInputField id.
         */
        data class Texts(val values: Map<String, String>) : TestAnswerInput()
    }

    /**
     * Returns the correct index within the options actually displayed: vocab checks use 0 for a
     * correct pair and 1 otherwise, matching TRUE_FALSE_OPTIONS, and text input returns -1 so no
     * choice can match.
     */
    fun getCorrectChoiceIndex(question: TestQuestion): Int = when (question) {
        is ArticleChoiceQuestion -> ARTICLES.indexOf(question.correctArticle.value)
        is VocabCheckQuestion -> if (question.isCorrectPair) 0 else 1
        is TextInputQuestion -> -1
        is MultipleChoiceQuestion -> limitOptions(question.options, question.correctIndex).correctIndex
        is ClozeQuestion -> limitOptions(question.options, question.correctIndex).correctIndex
        is VerbFormQuestion -> limitOptions(question.options, question.correctIndex).correctIndex
    }

    /**
     * When trimming is needed and the correct option lies beyond the cap, the first three options
     * are kept and the correct one is appended last. With 6 options and correctIndex 5 the result
     * is options 0, 1, 2, 5 with index 3; with correctIndex 2 it is the first four with index 2.
     */
    fun limitOptions(options: List<String>, correctIndex: Int): LimitedOptions {
        if (options.size <= MAX_TEST_OPTIONS) return LimitedOptions(options, correctIndex)
        if (correctIndex < MAX_TEST_OPTIONS) {
            return LimitedOptions(options.take(MAX_TEST_OPTIONS), correctIndex)
        }
        val keptDistractorCount = MAX_TEST_OPTIONS - 1
        val trimmed = options.take(keptDistractorCount).toMutableList()
        trimmed += options[correctIndex]
        return LimitedOptions(trimmed, keptDistractorCount)
    }

    /**
     * A mismatched input kind (a choice for a text question or the reverse) counts as wrong.
     */
    fun evaluateTestAnswer(question: TestQuestion, input: TestAnswerInput): Boolean {
        if (question is TextInputQuestion) {
            val values = (input as? TestAnswerInput.Texts)?.values ?: return false
            // A text question without fields counts as correct for any text input.
            if (question.fields.isEmpty()) return true
            // Every field must match; a missing value is treated as empty input.
            return question.fields.all { field ->
                textMatches(values[field.id], field.answer)
            }
        }
        // Choice answers compare against the index within the limited options.
        val choiceIndex = (input as? TestAnswerInput.Choice)?.index ?: return false
        return choiceIndex == getCorrectChoiceIndex(question)
    }

    /**
     * Order matters: index 0 is the "correct" label and index 1 the other, matching
     * getCorrectChoiceIndex for vocab checks; rebuilt on each read so labels follow the language.
     */
    val TRUE_FALSE_OPTIONS: List<String>
        get() = listOf(tr(R.string.test_correct), tr(R.string.ui_auto_9bf2020b7b23))

    /**
     * Returns the same limited list that getCorrectChoiceIndex indexes into, so both always agree.
     */
    fun getQuestionOptions(question: TestQuestion): List<String> = when (question) {
        is ArticleChoiceQuestion -> ARTICLES
        is TextInputQuestion -> emptyList()
        is VocabCheckQuestion -> TRUE_FALSE_OPTIONS
        is MultipleChoiceQuestion -> limitOptions(question.options, question.correctIndex).options
        is ClozeQuestion -> limitOptions(question.options, question.correctIndex).options
        is VerbFormQuestion -> limitOptions(question.options, question.correctIndex).options
    }

    /**
     * Plain-text prompt per question type; cloze and verb-form questions show the gap as five
     * underscores.
     */
    fun getQuestionPromptText(question: TestQuestion): String = when (question) {
        is ArticleChoiceQuestion -> "${question.noun} — ${question.translation}"
        is TextInputQuestion -> question.helper?.let { "${question.prompt} — $it" } ?: question.prompt
        is VocabCheckQuestion -> "${question.german} - ${question.translation}"
        is MultipleChoiceQuestion -> question.prompt
        is ClozeQuestion -> "${question.sentenceBefore} _____ ${question.sentenceAfter}"
        is VerbFormQuestion -> "${question.sentenceBefore} _____ ${question.sentenceAfter}"
    }

    /**
     * Text questions list every field as "label: answer", vocab checks show the true/false label,
     * and other questions look up the option at the correct index, giving "" if that index is out
     * of range.
     */
    fun getCorrectAnswerText(question: TestQuestion): String {
        if (question is TextInputQuestion) {
            return question.fields.joinToString(", ") { "${it.label}: ${it.answer}" }
        }
        if (question is VocabCheckQuestion) {
            return if (question.isCorrectPair) tr(R.string.test_correct) else tr(R.string.ui_auto_9bf2020b7b23)
        }
        return getQuestionOptions(question).getOrNull(getCorrectChoiceIndex(question)).orEmpty()
    }

    /**
     * A missing answer, an unset selectedIndex or an out-of-range index all render as "—"; empty
     * typed fields also show "—".
     */
    fun getUserAnswerText(question: TestQuestion, answer: TestAnswer?): String {
        if (answer == null) return "—"
        if (question is TextInputQuestion) {
            return question.fields.joinToString(", ") { field ->
                val value = answer.textAnswers?.get(field.id)?.trim().orEmpty()
                "${field.label}: ${if (value.isEmpty()) "—" else value}"
            }
        }
        return getQuestionOptions(question).getOrNull(answer.selectedIndex ?: -1) ?: "—"
    }

    /**
     * Plain accessor for the word reference stored on the question.
     */
    fun getQuestionWord(question: TestQuestion): TestWordRef? = question.word

    /**
     * Chooses which recording to play after answering; text-input questions play the form that was
     * tested.
     */
    fun answerAudioClipType(question: TestQuestion): ClipType = when (question) {
        is MultipleChoiceQuestion -> question.audioClipType ?: ClipType.WORD
        is ClozeQuestion -> question.audioClipType ?: ClipType.WORD
        is VerbFormQuestion -> question.audioClipType ?: ClipType.WORD
        is ArticleChoiceQuestion -> ClipType.WORD
        is VocabCheckQuestion -> ClipType.WORD
        is TextInputQuestion -> when (question.mode) {
            // The when over mode has no else, so a new TextInputMode needs a branch here.
            TextInputMode.PLURAL -> ClipType.PLURAL
            TextInputMode.STRONG_VERB -> ClipType.PRESENT
            TextInputMode.PARTIZIP2 -> ClipType.PERFEKT
            TextInputMode.PRATERITUM -> ClipType.PRATERIT
            TextInputMode.REKTION_PREPOSITION -> ClipType.WORD
        }
    }

    // --- Formatting / derivation helpers ---------------------------------

    fun getFiniteStem(presentEr: String): String {
        // Normalizes the er form and strips the ending from its first token, so "fährt ab" gives
        // "fähr" and "spricht" gives "sprich".
        val verb = normalizeTestAnswer(presentEr).substringBefore(' ')
        return stripFiniteEnding(verb)
    }

    /**
     * Longest ending is checked first: "findet" loses "et" to "find", "spricht" loses "t" to
     * "sprich"; words without a final "t" are returned unchanged.
     */
    fun stripFiniteEnding(verb: String): String = when {
        verb.endsWith("est") -> verb.dropLast(3)
        verb.endsWith("et") -> verb.dropLast(2)
        verb.endsWith("t") -> verb.dropLast(1)
        else -> verb
    }

    /**
     * Handles separable verbs: for er form "fängt an" and lemma "anfangen", the prefix "an" is
     * removed, leaving "fangen" and stem "fang", which hasPresentVowelChange compares with "fäng".
     */
    fun getInfinitiveStem(word: Word, presentEr: String): String? {
        val lemma = getPrimaryLemma(word)
        val erForm = normalizeTestAnswer(presentEr)
        val parts = erForm.split(' ')
        val verb = if (parts.size > 1) {
            val last = parts.last()
            // The prefix is dropped only if more than three letters remain after it, so a lemma
            // that merely starts with the particle is left whole.
            if (lemma.startsWith(last) && lemma.length > last.length + 3) lemma.substring(last.length) else lemma
        } else {
            lemma
        }
        return stripInfinitiveEnding(verb)
    }

    /**
     * "-eln" and "-ern" verbs lose only the "n" ("sammeln" to "sammel"), "-en" verbs lose both
     * letters ("singen" to "sing"), other "-n" verbs lose the "n" ("tun" to "tu"); anything else
     * returns null, making the verb ineligible.
     */
    fun stripInfinitiveEnding(verb: String): String? = when {
        verb.endsWith("eln") || verb.endsWith("ern") -> verb.dropLast(1)
        verb.endsWith("en") -> verb.dropLast(2)
        verb.endsWith("n") -> verb.dropLast(1)
        else -> null
    }

    /**
     * An explicit du form wins; otherwise it is built from the er form, and null is returned only
     * when no er form exists.
     */
    fun derivePresentDu(word: Word): String? {
        val explicit = word.verbForms?.presentDu
        if (!explicit.isNullOrEmpty()) return explicit

        val er = word.verbForms?.presentEr?.trim().orEmpty()
        if (er.isEmpty()) return null

        // Splits off separable particles so they can be reattached after the changed verb.
        val parts = er.split(WHITESPACE_RE)
        val finiteErForm = parts.first()
        val rest = parts.drop(1)
        val lemma = word.german

        // Irregular forms come from the infinitive table first, then from the er-form table.
        val special = SPECIAL_DU_BY_INFINITIVE[lemma]
            ?: SPECIAL_DU_BY_FORM[finiteErForm]

        // Ending rule: an er form already ending in "st" is kept ("liest"), a final "t" becomes
        // "st" ("spricht" to "sprichst"), anything else gets "st" appended.
        val du = special ?: run {
            if (finiteErForm.endsWith("st")) {
                finiteErForm
            } else if (finiteErForm.endsWith("t")) {
                finiteErForm.dropLast(1) + "st"
            } else {
                "${finiteErForm}st"
            }
        }
        // Particles return in their original order: "fängt an" gives "fängst an".
        return (listOf(du) + rest).joinToString(" ")
    }

    /**
     * Each variant is normalized like the input, so case, "ß" against "ss", punctuation and extra
     * spaces do not matter; empty variants are ignored, so blank input never matches a blank
     * expected part. Expected "Bänke / Bänken" accepts "bänken".
     */
    fun textMatches(input: String?, expected: String): Boolean {
        val normalizedInput = normalizeTestAnswer(input ?: "")
        return expected.split(ANSWER_VARIANT_SPLIT_RE)
            .map { normalizeTestAnswer(it) }
            .any { part -> part.isNotEmpty() && part == normalizedInput }
    }

    /**
     * The translation is stored in the reference's russian field, and the display form comes from
     * GameEngine.
     */
    private fun wordRef(word: Word): TestWordRef = TestWordRef(
        id = word.id,
        german = word.german,
        displayGerman = GameEngine.getDisplayGerman(word),
        russian = word.translation,
    )
}
