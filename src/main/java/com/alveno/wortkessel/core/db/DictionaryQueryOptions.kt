/*
 * Bundles the search text, filters and sort settings for a dictionary query; by default there is
 * no text, part of speech, level, article or state filter.
 */
package com.alveno.wortkessel.core.db

import com.alveno.wortkessel.core.model.Article
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.PartOfSpeech
import com.alveno.wortkessel.core.model.WordState

/**
 * Sorting defaults to ALPHA_DE ascending, and the verb sub-filter defaults to ALL.
 */
data class DictionaryQueryOptions(
    val query: String? = null,
    val partOfSpeech: PartOfSpeech? = null,
    val verbSubFilter: VerbSubFilter = VerbSubFilter.ALL,
    val levels: List<CEFRLevel>? = null,
    val article: Article? = null,
    val state: WordState? = null,
    val sortBy: DictionarySortBy = DictionarySortBy.ALPHA_DE,
    val sortAsc: Boolean = true,
)
