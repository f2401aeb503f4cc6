/*
 * Holds summary counters for word progress; every field defaults to zero, so the no-argument
 * instance means no recorded progress.
 */
package com.alveno.wortkessel.core.model

data class ProgressSummaryStats(
    val introduced: Int = 0,
    val totalAttempts: Int = 0,
    val totalErrors: Int = 0,
    val accuracy: Int = 0,
    val maxStreak: Int = 0,
    val ripe: Int = 0,
    val ripening: Int = 0,
    val dictionary: Int = 0,
    val newInDictionary: Int = 0,
)
