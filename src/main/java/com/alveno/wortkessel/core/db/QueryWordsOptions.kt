/*
 * Immutable bundle of filter, sort and paging settings for a word query; every field has a
 * default, so callers set only what they change, and sorting defaults to ALPHA_DE ascending.
 */
package com.alveno.wortkessel.core.db

import com.alveno.wortkessel.core.model.Article
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.PartOfSpeech

data class QueryWordsOptions(
    val query: String? = null,
    val partOfSpeech: PartOfSpeech? = null,
    val verbSubFilter: VerbSubFilter = VerbSubFilter.ALL,
    val level: CEFRLevel? = null,
    val article: Article? = null,
    val sortBy: WordSortBy = WordSortBy.ALPHA_DE,
    val sortAsc: Boolean = true,
    val limit: Int? = null,
    val offset: Int? = null
)
