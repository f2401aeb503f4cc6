/*
 * Builds the dispose step of a Compose effect, which cancels pronunciation listening when the
 * effect leaves composition or restarts.
 */
package com.alveno.wortkessel.ui.screens.learn.games

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.alveno.wortkessel.data.pronunciation.PronunciationAssessmentService

internal fun DisposableEffectScope.speakWordDisposable(
    pronunciationInlined: PronunciationAssessmentService,
): DisposableEffectResult {
    return onDispose {
        pronunciationInlined.cancel()
    }
}
