/*
 * Suspends until the model download service reports the model installed.
 */
package com.alveno.wortkessel.ui.screens.settings

import com.alveno.wortkessel.AppContainer

internal suspend fun ensureModelInstalled(
    container: AppContainer
) {
    container.modelDownloadService.ensureInstalled()
}
