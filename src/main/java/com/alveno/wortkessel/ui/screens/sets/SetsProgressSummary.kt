/*
 * Immutable holder for per-set progress entries keyed by string, plus overall counts.
 */
package com.alveno.wortkessel.ui.screens.sets

data class SetsProgressSummary(
    val perSet: Map<String, SetProgressEntry>,
    val totalSets: Int,
    val customSets: Int,
    val totalWords: Int,
    val totalLearned: Int
)
