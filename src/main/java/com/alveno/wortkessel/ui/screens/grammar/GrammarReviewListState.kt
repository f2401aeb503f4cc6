package com.alveno.wortkessel.ui.screens.grammar

// Hoisted queue state of a grammar review: ordered ids, deferred ids and an optional bookmark.
data class GrammarReviewListState(
    val ids: List<String> = emptyList(),
    val deferred: Set<String> = emptySet(),
    val bookmark: String? = null,
)
