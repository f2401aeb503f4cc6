/*
 * Schedules a review sync on every Int emission; the emitted value itself is never read.
 */
package com.alveno.wortkessel.ui.navigation

import com.alveno.wortkessel.data.SyncManager
import kotlinx.coroutines.flow.FlowCollector

internal class ReviewAutoPutCollector(
    private val syncManager: SyncManager,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        syncManager.scheduleSyncReview()
    }
}
