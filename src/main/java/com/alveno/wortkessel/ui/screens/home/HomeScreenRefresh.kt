package com.alveno.wortkessel.ui.screens.home

import androidx.compose.runtime.MutableState
import com.alveno.wortkessel.AppContainer

/**
 * Manual pull-to-refresh on Home.
 *
 * Runs a soft content refresh; errors are swallowed so the
 * refreshing indicator is always reset.
 */
suspend fun refreshHome(
    isRefreshing: MutableState<Boolean>,
    container: AppContainer
) {
    // Set before syncing so the indicator covers the whole softRefresh.
    isRefreshing.value = true
    runCatching {
        container.contentSyncRepository.softRefresh()
    }
    isRefreshing.value = false
}
