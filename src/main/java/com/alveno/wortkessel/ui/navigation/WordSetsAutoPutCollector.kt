/*
 * Schedules a settings sync whenever the word-set list emits; the list contents are never read.
 */
package com.alveno.wortkessel.ui.navigation

import com.alveno.wortkessel.core.model.WordSet
import com.alveno.wortkessel.data.SyncManager
import kotlinx.coroutines.flow.FlowCollector

internal class WordSetsAutoPutCollector(
    private val syncManager: SyncManager,
) : FlowCollector<List<WordSet>> {
    override suspend fun emit(value: List<WordSet>) {
        syncManager.scheduleSyncSettings()
    }
}
