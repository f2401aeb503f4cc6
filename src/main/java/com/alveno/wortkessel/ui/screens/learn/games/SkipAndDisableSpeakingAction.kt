/*
 * Marks the current speaking exercise as failed when speaking is turned off. Setting answered
 * first makes repeated calls do nothing.
 */
package com.alveno.wortkessel.ui.screens.learn.games

import androidx.compose.runtime.MutableState
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.data.pronunciation.ModelDownloadService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal fun skipAndDisableSpeaking(
    scope: CoroutineScope,
    onAnswer: (Boolean) -> Unit,
    modelDownload: ModelDownloadService,
    container: AppContainer,
    answeredDelegate: MutableState<Boolean>,
    scoreDelegate: MutableState<Boolean?>,
) {
    if (answeredDelegate.value) return

    answeredDelegate.value = true
    scoreDelegate.value = false
    // The learning layer records the skip, then after 1.1 s the answer is reported as wrong, which
    // leaves time to show the failed state.
    scope.launch {
        container.learning.skipDueToDisabled()
        delay(1100)
        onAnswer(false)
    }
}
