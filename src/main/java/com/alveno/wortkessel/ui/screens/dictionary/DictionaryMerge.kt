/*
 * The merge step assumes the database words are already sorted. Custom words whose id already
 * appears in that list are dropped, and so are those that fail the query filters. The remaining
 * custom words are sorted with the same comparator as the database words, and the two sorted lists
 * are then merged in a single pass. One `now` timestamp is passed to both the filter and the
 * comparator, so each word's state is judged against the same moment throughout one merge.
 */
package com.alveno.wortkessel.ui.screens.dictionary

import com.alveno.wortkessel.core.db.ContentDao
import com.alveno.wortkessel.core.db.DictionaryQueryOptions
import com.alveno.wortkessel.core.db.DictionarySortBy
import com.alveno.wortkessel.core.db.VerbSubFilter
import com.alveno.wortkessel.core.model.Hilfsverb
import com.alveno.wortkessel.core.model.PartOfSpeech
import com.alveno.wortkessel.core.model.UserWordProgress
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.core.model.WordState
import java.text.Collator
import java.util.Locale

/**
 * Merges custom words into sorted dictionary query results.
 *
 *  - [compare] — sort comparator; [merge] interleaves db and custom words with it.
 *  - [matchesCustom] — client-side filter applied to custom words.
 */
object DictionaryMerge {
    /**
     * These collators compare strings with locale-aware collation rules, so the order does not
     * follow raw character codes.
     */
    private val germanCollator = Collator.getInstance(Locale.GERMAN)
    private val russianCollator = Collator.getInstance(Locale("ru"))

    private fun compare(
        a: Word,
        b: Word,
        options: DictionaryQueryOptions,
        progressById: Map<String, UserWordProgress>,
        now: Long,
    ): Int {
        // ALPHA_DE has no tie-break. Every other key falls back to German collation, so words with
        // equal keys still come out in a fixed order.
        val cmp = when (options.sortBy) {
            DictionarySortBy.ALPHA_DE -> germanCollator.compare(a.german, b.german)
            DictionarySortBy.ALPHA_RU -> russianCollator.compare(a.translation, b.translation)
                .let { if (it != 0) it else germanCollator.compare(a.german, b.german) }
            DictionarySortBy.LEVEL -> a.level.rank.compareTo(b.level.rank)
                .let { if (it != 0) it else germanCollator.compare(a.german, b.german) }
            DictionarySortBy.PROGRESS -> stateRank(a, progressById, now).compareTo(stateRank(b, progressById, now))
                .let { if (it != 0) it else germanCollator.compare(a.german, b.german) }
        }
        // Negating the result also reverses the tie-break. For example, under descending LEVEL,
        // two words of the same level sort Z before A.
        return if (options.sortAsc) cmp else -cmp
    }


    fun merge(
        dbWords: List<Word>,
        customs: List<Word>,
        options: DictionaryQueryOptions,
        progress: Map<String, UserWordProgress>,
        now: Long = System.currentTimeMillis(),
    ): List<Word> {
        // With no custom words, the original database list is returned unchanged, not a copy.
        if (customs.isEmpty()) return dbWords
        // The database copy wins when an id appears in both lists, so no word is listed twice.
        val dbIds = HashSet<String>()
        for (w in dbWords) dbIds.add(w.id)
        val filteredCustom = customs
            .filter { !dbIds.contains(it.id) && matchesCustom(it, options, progress, now) }
            .sortedWith { a, b -> compare(a, b, options, progress, now) }
        if (filteredCustom.isEmpty()) return dbWords
        // Interleave-merge using the same comparator as the DB query result so that
        // custom words appear in their correct sorted position, not at the bottom.
        val out = ArrayList<Word>(dbWords.size + filteredCustom.size)
        var i = 0
        var j = 0
        while (i < dbWords.size && j < filteredCustom.size) {
            // With `<= 0`, the database word goes first on a tie. The result is only fully sorted
            // if `dbWords` already follows this comparator.
            if (compare(dbWords[i], filteredCustom[j], options, progress, now) <= 0) {
                out.add(dbWords[i++])
            } else {
                out.add(filteredCustom[j++])
            }
        }
        // Once one list is used up, the rest of the other list is already in order and is appended
        // as it stands.
        while (i < dbWords.size) out.add(dbWords[i++])
        while (j < filteredCustom.size) out.add(filteredCustom[j++])
        return out
    }

    /**
     * Applies the query options (search text, part of speech, levels, article, verb sub-filter
     * and learning state) to a single custom word.
     */
    private fun matchesCustom(
        word: Word,
        options: DictionaryQueryOptions,
        progressById: Map<String, UserWordProgress>,
        now: Long,
    ): Boolean {
        // A null or blank query becomes empty, which turns off text filtering.
        val q = options.query?.trim()?.lowercase().orEmpty()
        if (q.isNotEmpty()) {
            // The German form and the query pass through the same key normalization. The
            // translation is only lowercased.
            val matchesGerman = normalizeGermanKey(word.german).contains(normalizeGermanKey(q))
            val matchesTranslation = word.translation.lowercase().contains(q)
            if (!matchesGerman && !matchesTranslation) return false
        }
        options.partOfSpeech?.let { if (word.partOfSpeech != it) return false }
        // An empty level set counts as no level filter.
        options.levels?.takeIf { it.isNotEmpty() }?.let { if (word.level !in it) return false }
        options.article?.let { if (word.article != it) return false }
        // The verb sub-filter is checked only when the part-of-speech filter is VERB itself.
        if (options.partOfSpeech == PartOfSpeech.VERB) {
            when (options.verbSubFilter) {
                VerbSubFilter.ALL -> {}
                // A word with no verb forms fails the IRREGULAR and SEIN checks.
                VerbSubFilter.IRREGULAR -> if (word.verbForms?.irregular != true) return false
                VerbSubFilter.MODAL -> if (word.german !in ContentDao.MODAL_VERBS) return false
                VerbSubFilter.SEIN -> if (word.verbForms?.hilfsverb != Hilfsverb.SEIN) return false
                VerbSubFilter.REKTION -> if (word.rektion == null) return false
            }
        }
        options.state?.let { state ->
            val prog = progressById[word.id]
            val ok = when (state) {
                // A word with no progress record counts as NEW.
                WordState.NEW -> prog?.introducedAt == null
                WordState.LEARNING -> prog != null && prog.introducedAt != null && prog.nextReviewAt == null
                // RIPENING and RIPE split at `now`. A review due exactly at `now` counts as RIPE.
                WordState.RIPENING -> prog?.nextReviewAt?.let { it > now } == true
                WordState.RIPE -> prog?.nextReviewAt?.let { it <= now } == true
            }
            if (!ok) return false
        }
        return true
    }

    // Sort order: RIPE, RIPENING, LEARNING, NEW.
    private fun stateRank(
        word: Word,
        progressById: Map<String, UserWordProgress>,
        now: Long,
    ): Int = when (progressById[word.id]?.derivedState(now) ?: WordState.NEW) {
        // A missing progress record ranks as NEW (3). In ascending order, a ripe word (0) comes
        // before a new one (3); descending reverses this.
        WordState.RIPE -> 0
        WordState.RIPENING -> 1
        WordState.LEARNING -> 2
        WordState.NEW -> 3
    }
}
