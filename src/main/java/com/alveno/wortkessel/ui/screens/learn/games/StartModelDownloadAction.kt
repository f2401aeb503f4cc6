/*
 * Starts the speech-recognition model download in the given scope without blocking the caller.
 */
package com.alveno.wortkessel.ui.screens.learn.games

import com.alveno.wortkessel.data.pronunciation.ModelDownloadService
import com.alveno.wortkessel.data.pronunciation.PronunciationAssessmentService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun startModelDownload(
    scope: CoroutineScope,
    modelDownload: ModelDownloadService,
    pronunciation: PronunciationAssessmentService,
) {
    // Only a successful install makes the pronunciation service recheck whether the model is
    // present.
    scope.launch {
        val installed = modelDownload.downloadAsrModel()
        if (installed) {
            pronunciation.refreshAsrModelPresent()
        }
    }
}
