/*
 * Holds serializable daily counters of review sessions and reviewed words; fields left out of the
 * data decode to their defaults.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class FreeUsageSnapshot(
    val date: String = "",
    val reviewSessionsToday: Int = 0,
    val reviewedWordsToday: Int = 0,
)
