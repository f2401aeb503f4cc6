/*
 * Installs five words with Russian translations and four progress rows, then checks two things:
 * that dictionary queries filter, search and sort those words, and that the progress DAO splits
 * due words by schedule. Every query and progress read uses the same fixed now. So each ripe,
 * ripening, learning or new state asserted below follows only from the timestamps set in install.
 */
package com.alveno.wortkessel.core.db

import com.alveno.wortkessel.core.model.Article
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.ContentBaseResponse
import com.alveno.wortkessel.core.model.ContentBaseWordPayload
import com.alveno.wortkessel.core.model.Hilfsverb
import com.alveno.wortkessel.core.model.LearningLocale
import com.alveno.wortkessel.core.model.LocalePack
import com.alveno.wortkessel.core.model.LocalePackWord
import com.alveno.wortkessel.core.model.PartOfSpeech
import com.alveno.wortkessel.core.model.Rektion
import com.alveno.wortkessel.core.model.RektionCase
import com.alveno.wortkessel.core.model.TranslationQualityStatus
import com.alveno.wortkessel.core.model.UserWordProgress
import com.alveno.wortkessel.core.model.VerbForms
import com.alveno.wortkessel.core.model.WordState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** ContentDao's dictionary search, filters and sorts, and ProgressDao's due lists and counts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DictionaryQueriesTest {
    /**
     * Fixed clock shared by install and every query. day is 86,400,000 ms, so each schedule offset
     * below is a whole number of days.
     */
    private val now = 1_700_000_000_000L
    private val day = 24 * 60 * 60 * 1000L
    /**
     * Both DAOs share one helper. Content installed through ContentDao and progress written
     * through ProgressDao are therefore read back from the same database.
     */
    private val helper = SqliteHelper(RuntimeEnvironment.getApplication())
    private val contentDao = ContentDao(helper, MetaDao(helper))
    private val progressDao = ProgressDao(helper)

    /**
     * Pairs a base word payload with its Russian translation. The payload's sourceHash "h-<id>" is
     * copied into the matching locale pack entry in install, so each translation carries its own
     * word's hash.
     */
    private fun word(
        id: String, german: String, ru: String, level: CEFRLevel, pos: PartOfSpeech,
        article: Article? = null, verbForms: VerbForms? = null, rektion: Rektion? = null,
    ) = ContentBaseWordPayload(id, german, level, pos, article, verbForms = verbForms, rektion = rektion, sourceHash = "h-$id") to ru

    @Before
    fun install() = runBlocking<Unit> {
        // Levels are spread so the level filter and level sort have something to order: hund and
        // koennen are A1, katze and warten are A2, gehen is B1.
        val words = listOf(
            word("hund", "Hund", "собака", CEFRLevel.A1, PartOfSpeech.NOUN, Article.DER),
            word("katze", "Katze", "кошка", CEFRLevel.A2, PartOfSpeech.NOUN, Article.DIE),
            word("koennen", "können", "мочь", CEFRLevel.A1, PartOfSpeech.VERB),
            word("gehen", "gehen", "идти", CEFRLevel.B1, PartOfSpeech.VERB, verbForms = VerbForms(hilfsverb = Hilfsverb.SEIN, irregular = true)),
            word("warten", "warten", "ждать", CEFRLevel.A2, PartOfSpeech.VERB, rektion = Rektion("auf", RektionCase.AKKUSATIV)),
        )
        // One base response and one Russian locale pack. The pack words are built from the same
        // pairs, so there is exactly one PUBLISHED translation per word.
        contentDao.installMultilingualContent(
            ContentBaseResponse(1, "base-1", unchanged = false, sourceLocale = "de-DE", words = words.map { it.first }),
            listOf(
                LocalePack(
                    LearningLocale.RUSSIAN, 1, "ru-1", published = false, coverage = 1.0,
                    words = words.map { (w, ru) -> LocalePackWord(w.wordId, ru, qualityStatus = TranslationQualityStatus.PUBLISHED, sourceHash = w.sourceHash) },
                    examples = emptyList(), sets = emptyList(), assets = emptyMap(),
                ),
            ),
        )
        // Schedule relative to now: hund was due a day ago, warten is due exactly now, and katze
        // is due tomorrow. gehen has no review date and koennen has no row at all. That gives two
        // ripe, one ripening, one learning and one new word, and only hund and katze are in the
        // dictionary.
        progressDao.upsertProgressEntries(
            listOf(
                UserWordProgress("hund", introducedAt = now - 9 * day, nextReviewAt = now - day, inDictionary = true),
                UserWordProgress("warten", introducedAt = now - 9 * day, nextReviewAt = now),
                UserWordProgress("katze", introducedAt = now - day, nextReviewAt = now + day, inDictionary = true),
                UserWordProgress("gehen", introducedAt = now - day),
            ),
            now,
        )
    }

    /**
     * Runs a dictionary query at the fixed now and keeps only the ids, in the order the query
     * returns them.
     */
    private fun ids(options: DictionaryQueryOptions) =
        runBlocking { contentDao.queryDictionaryWords(options, now = now).map { it.id } }

    @Test
    fun dictionarySearchFiltersAndSorts() {
        // the typed article is ignored; translations match anywhere
        assertEquals(listOf("hund"), ids(DictionaryQueryOptions(query = "der HU")))
        assertEquals(listOf("katze"), ids(DictionaryQueryOptions(query = "шк")))
        // Nouns at A1 or A2, sorted by level descending: katze (A2) comes before hund (A1).
        assertEquals(
            listOf("katze", "hund"),
            ids(DictionaryQueryOptions(partOfSpeech = PartOfSpeech.NOUN, levels = listOf(CEFRLevel.A1, CEFRLevel.A2), sortBy = DictionarySortBy.LEVEL, sortAsc = false)),
        )
        // Each verb sub-filter keeps one of the three verbs: können for MODAL, gehen through its
        // sein auxiliary for SEIN, and warten through its auf-plus-accusative government for
        // REKTION.
        assertEquals(listOf("koennen"), ids(DictionaryQueryOptions(partOfSpeech = PartOfSpeech.VERB, verbSubFilter = VerbSubFilter.MODAL)))
        assertEquals(listOf("gehen"), ids(DictionaryQueryOptions(partOfSpeech = PartOfSpeech.VERB, verbSubFilter = VerbSubFilter.SEIN)))
        assertEquals(listOf("warten"), ids(DictionaryQueryOptions(partOfSpeech = PartOfSpeech.VERB, verbSubFilter = VerbSubFilter.REKTION)))
        // verb sub-filters only apply to verbs
        assertEquals(5, ids(DictionaryQueryOptions(verbSubFilter = VerbSubFilter.MODAL)).size)
        // Sorted ascending by Russian translation: ждать, идти, кошка, мочь, собака, which belong
        // to warten, gehen, katze, koennen and hund.
        assertEquals(listOf("warten", "gehen", "katze", "koennen", "hund"), ids(DictionaryQueryOptions(sortBy = DictionarySortBy.ALPHA_RU)))
    }

    @Test
    fun dictionaryStateFilterAndProgressSortFollowTheSchedule() {
        // warten counts as ripe although its nextReviewAt equals now, so the due check includes
        // that boundary.
        assertEquals(listOf("hund", "warten"), ids(DictionaryQueryOptions(state = WordState.RIPE)))
        assertEquals(listOf("katze"), ids(DictionaryQueryOptions(state = WordState.RIPENING)))
        assertEquals(listOf("gehen"), ids(DictionaryQueryOptions(state = WordState.LEARNING)))
        assertEquals(listOf("koennen"), ids(DictionaryQueryOptions(state = WordState.NEW)))
        // The progress sort puts ripe words first, then ripening, learning and new: hund and
        // warten, then katze, gehen and koennen.
        assertEquals(listOf("hund", "warten", "katze", "gehen", "koennen"), ids(DictionaryQueryOptions(sortBy = DictionarySortBy.PROGRESS)))
    }

    @Test
    fun dueListsAndCountsSplitRipeFromRipening() = runBlocking<Unit> {
        assertEquals(listOf("hund", "warten"), progressDao.getDueWordIds(DueKind.RIPE, nowMs = now))
        // warten is due as well but was never added to the dictionary, so the inDictionaryOnly
        // flag leaves only hund.
        assertEquals(listOf("hund"), progressDao.getDueWordIds(DueKind.RIPE, inDictionaryOnly = true, nowMs = now))
        assertEquals(listOf("katze"), progressDao.getDueWordIds(DueKind.RIPENING, nowMs = now))
        assertEquals(listOf("hund", "warten"), progressDao.getScheduledWordIds(ScheduledFilter.RIPE, nowMs = now))
        val stats = progressDao.getProgressSummaryStats(now)
        // introduced counts the four progress rows, ripe is hund and warten, ripening is katze,
        // and the dictionary holds hund and katze.
        assertEquals(listOf(4, 2, 1, 2), listOf(stats.introduced, stats.ripe, stats.ripening, stats.dictionary))
        // A single entry read at now derives its state from the same boundary: a nextReviewAt
        // equal to now gives RIPE.
        assertEquals(WordState.RIPE, progressDao.getProgressEntry("warten", now).state)
    }
}
