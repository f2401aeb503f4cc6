/*
 * Unit checks for DictionaryMerge.merge and localizedDictionaryCustomWords. A fixed content list
 * and fixed own words are merged under different query options. The resulting ids show where own
 * words land in the order, which filters they pass and how an id clash is settled. A further check
 * shows which locale entries decide whether an own word is shown.
 */
package com.alveno.wortkessel.ui.screens.dictionary

import com.alveno.wortkessel.core.db.DictionaryQueryOptions
import com.alveno.wortkessel.core.db.DictionarySortBy
import com.alveno.wortkessel.core.model.Article
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.CustomWordTranslation
import com.alveno.wortkessel.core.model.UserWordProgress
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.core.model.WordState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** How the dictionary lists own words beside the content's: localized, filtered and sorted in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DictionaryMergeTest {
    /**
     * A fixed clock passed to merge, so progress timestamps such as now - 1 have a known place
     * relative to it.
     */
    private val now = 1_700_000_000_000L

    private fun word(id: String, german: String, english: String, level: CEFRLevel = CEFRLevel.A1, article: Article? = null) =
        Word(id, german, level = level, article = article, translations = mapOf("en-GB" to CustomWordTranslation(english)), translation = english)

    private val content = listOf(word("apfel", "Apfel", "apple"), word("haus", "Haus", "house"), word("tisch", "Tisch", "table"))
    /**
     * The own "haus" shares its id with a content word, to exercise the clash.
     */
    private val own = listOf(
        word("custom-herd", "Herd", "stove", article = Article.DER),
        word("custom-zange", "Zange", "pliers", level = CEFRLevel.B1),
        word("haus", "Haus", "my house"),
    )

    private fun ids(db: List<Word>, options: DictionaryQueryOptions, progress: Map<String, UserWordProgress> = emptyMap()) =
        DictionaryMerge.merge(db, own, options, progress, now).map { it.id }

    @Test
    fun ownWordsTakeTheirSortedPlaceAndAContentWordOfTheSameIdWins() {
        // Sorted ascending by German this gives Apfel, Haus, Herd, Tisch, Zange, and the own
        // "haus" leaves no second row. Each content list is passed already in the order the
        // options ask for, as a query would return it.
        assertEquals(listOf("apfel", "haus", "custom-herd", "tisch", "custom-zange"), ids(content, DictionaryQueryOptions()))
        assertEquals(
            listOf("custom-zange", "tisch", "custom-herd", "haus", "apfel"),
            ids(content.reversed(), DictionaryQueryOptions(sortAsc = false)),
        )
        // Sorting by translation uses the stored text, here English: apple, house, pliers, stove,
        // table.
        assertEquals(
            listOf("apfel", "haus", "custom-zange", "custom-herd", "tisch"),
            ids(content.sortedBy { it.translation }, DictionaryQueryOptions(sortBy = DictionarySortBy.ALPHA_RU)),
        )
    }

    @Test
    fun ownWordsPassTheSameFiltersAsTheContent() {
        // "der HER" matches Herd through its article and a case-insensitive part of the German;
        // "plie" matches the translation pliers.
        assertEquals(listOf("custom-herd"), ids(emptyList(), DictionaryQueryOptions(query = "der HER")))
        assertEquals(listOf("custom-zange"), ids(emptyList(), DictionaryQueryOptions(query = "plie")))
        assertEquals(listOf("custom-zange"), ids(emptyList(), DictionaryQueryOptions(levels = listOf(CEFRLevel.B1))))
        assertEquals(listOf("custom-herd"), ids(emptyList(), DictionaryQueryOptions(article = Article.DER)))
        // An introducedAt one millisecond before now marks Herd as learning. Words with no
        // progress entry count as new, so NEW keeps the own "haus" and Zange in German order.
        val learning = mapOf("custom-herd" to UserWordProgress("custom-herd", introducedAt = now - 1))
        assertEquals(listOf("custom-herd"), ids(emptyList(), DictionaryQueryOptions(state = WordState.LEARNING), learning))
        assertEquals(listOf("haus", "custom-zange"), ids(emptyList(), DictionaryQueryOptions(state = WordState.NEW), learning))
    }

    @Test
    fun ownWordsShowInTheLearningLanguageOrNotAtAll() {
        val herd = Word("custom-herd", "Herd", translations = mapOf("ru" to CustomWordTranslation("плита"), "en-GB" to CustomWordTranslation("stove")))
        val onlyRussian = Word("custom-ofen", "Ofen", translations = mapOf("ru" to CustomWordTranslation("печь")))
        // Herd has entries for both locales and shows the matching text. The word with only a
        // Russian entry shows for "ru" but is left out for "en-GB".
        assertEquals(listOf("stove"), localizedDictionaryCustomWords(listOf(herd, onlyRussian), "en-GB").map { it.translation })
        assertEquals(listOf("плита", "печь"), localizedDictionaryCustomWords(listOf(herd, onlyRussian), "ru").map { it.translation })
    }
}
