/*
 * Enumerates the sync domains, each pairing a lookup key with a path segment.
 */
package com.alveno.wortkessel.core.model

enum class SyncDomain(
    val key: String,
    val path: String,
) {
    PROGRESS("progress", "progress"),
    SETTINGS("settings", "settings"),
    REVIEW("review", "review"),
    TEST_SCORES("testScores", "test-scores");

    companion object {
        /**
         * Returns null when no entry's key matches exactly.
         */
        fun fromKey(key: String): SyncDomain? = entries.find { it.key == key }
    }
}
