/*
 * Schedules a test-scores sync whenever the map of test scores emits; neither the keys nor the
 * scores are read.
 */
package com.alveno.wortkessel.ui.navigation

import com.alveno.wortkessel.core.model.TestScore
import com.alveno.wortkessel.data.SyncManager
import kotlinx.coroutines.flow.FlowCollector

internal class TestScoresAutoPutCollector(
    private val syncManager: SyncManager,
) : FlowCollector<Map<String, TestScore>> {
    override suspend fun emit(value: Map<String, TestScore>) {
        syncManager.scheduleSyncTestScores()
    }
}
