package com.alveno.wortkessel.ui.screens.grammar

/**
 * levels takes the comma-separated form that levelsRouteParam builds.
 */
data class GrammarWordListArgs(
    val setId: String,
    val title: String,
    val addKind: String,
    val cardType: String,
    /** CEFR levels to include (comma-separated); null when not restricted. */
    val levels: String? = null,
    /** Optional set ids to study; null when unset. */
    val setIds: String? = null,
    /** Alphabetical word order. */
    val alphabetical: Boolean = false,
)
