/*
 * Progress counts for audio prefetching; percent is stored as given, not computed from completed
 * and total.
 */
package com.alveno.wortkessel.data

data class AudioPrefetchProgress(
    val completed: Int,
    val total: Int,
    val percent: Int,
)
