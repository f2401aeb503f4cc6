/*
 * Hands installing the pronunciation model to the container's model download service.
 */
package com.alveno.wortkessel.ui.screens.settings

import com.alveno.wortkessel.AppContainer

private suspend fun ensurePronunciationModel(container: AppContainer) {
    container.modelDownloadService.ensureInstalled()
}
