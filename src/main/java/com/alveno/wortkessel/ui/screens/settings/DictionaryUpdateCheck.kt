/*
 * Runs a soft refresh of synced content and reports its outcome through two UI setters. The
 * content version and the last update's timestamp are read before the refresh and compared
 * afterwards.
 */
package com.alveno.wortkessel.ui.screens.settings

import com.alveno.wortkessel.AppContainer

internal suspend fun refreshDictionaryUpdateCheck(
    container: AppContainer,
    setDictionaryUpdateCheckState: (DictionaryUpdateCheckState) -> Unit,
    setDictionaryAddedWords: (Int?) -> Unit
) {
    val localVersionBefore = runCatching {
        container.contentSyncRepository.getContentVersion()
    }.getOrDefault(0L)
    val updateBefore = container.contentSyncRepository.lastUpdate.value
    // A null marker means any update present after the refresh counts as new.
    val updateMarker = updateBefore?.timestamp

    val checkSucceeded = container.contentSyncRepository.softRefresh()
    val localVersionAfter = runCatching {
        container.contentSyncRepository.getContentVersion()
    }.getOrDefault(localVersionBefore)
    // Only an update that arrived during this refresh counts as new
    val newUpdate = container.contentSyncRepository.lastUpdate.value
        ?.takeUnless { update -> updateMarker != null && update.timestamp == updateMarker }

    setDictionaryUpdateCheckState(
        when {
            !checkSucceeded -> DictionaryUpdateCheckState.FAILED
            // For example, version 12 before and 13 after gives UPDATED.
            localVersionAfter > localVersionBefore -> DictionaryUpdateCheckState.UPDATED
            else -> DictionaryUpdateCheckState.CURRENT
        }
    )
    // Null when no new update is found, which clears the count.
    setDictionaryAddedWords(newUpdate?.wordCount)
}
