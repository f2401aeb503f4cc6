/*
 * Serializable record of one date's learning counters, covered themes and learned word ids, with
 * each field defaulting to zero or empty.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class DailyStats(
    val date: String = "",
    val learnedToday: Int = 0,
    val errorsToday: Int = 0,
    val repetitionsToday: Int = 0,
    val newVerbsToday: Int = 0,
    val newNounsToday: Int = 0,
    val themesCovered: List<String> = emptyList(),
    val learnedWordIds: List<String> = emptyList()
) {
    companion object {
        /**
         * Builds a record for the given date with every counter at zero and both lists empty.
         */
        fun empty(date: String) = DailyStats(date = date)
    }
}
