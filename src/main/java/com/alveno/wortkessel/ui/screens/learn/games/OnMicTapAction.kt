/*
 * Handles a tap on the microphone in a speaking exercise. Depending on the caller's MutableState
 * flags, the tap is ignored, cancels a running recording, asks for the record-audio permission, or
 * starts listening for the expected word. The service callbacks then move the flags from preparing
 * to listening to answered.
 */
package com.alveno.wortkessel.ui.screens.learn.games

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.data.pronunciation.PronunciationAssessmentService
import com.alveno.wortkessel.ui.components.Haptics

internal fun onMicTap(
    pronunciation: PronunciationAssessmentService,
    context: Context,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    answeredDelegate: MutableState<Boolean>,
    isScoringDelegate: MutableState<Boolean>,
    isPreparingDelegate: MutableState<Boolean>,
    isStartingDelegate: MutableState<Boolean>,
    isListeningDelegate: MutableState<Boolean>,
    word: Word,
    errorMsgDelegate: MutableState<String?>,
    haptics: Haptics,
    onAnswer: (Boolean) -> Unit,
    scoreDelegate: MutableState<Boolean?>,
) {
    // A tap is ignored once the word is answered, or while a recording is being scored, prepared
    // or started, so only one recording runs at a time.
    if (
        answeredDelegate.value ||
        isScoringDelegate.value ||
        isPreparingDelegate.value ||
        isStartingDelegate.value
    ) {
        return
    }
    // A second tap while listening acts as a stop: the recording is cancelled and the listening
    // flag is cleared here.
    if (isListeningDelegate.value) {
        pronunciation.cancel()
        isListeningDelegate.value = false
        return
    }

    val hasPermission = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.RECORD_AUDIO
    ) == PackageManager.PERMISSION_GRANTED
    if (!hasPermission) {
        // The tap ends after the permission request, so recording starts only on a later tap.
        permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        return
    }

    errorMsgDelegate.value = null
    isPreparingDelegate.value = true
    haptics.tick()
    // onStarted switches from preparing to listening. A null result shows a hint and leaves the
    // word unanswered so it can be retried. Otherwise a success rate of 0.72 or more passes, so
    // 0.70 fails.
    pronunciation.listenForWord(
        expectedWord = word,
        onStarted = {
            isPreparingDelegate.value = false
            isStartingDelegate.value = false
            isListeningDelegate.value = true
        },
        onResult = { result ->
            isListeningDelegate.value = false
            if (result == null) {
                errorMsgDelegate.value = "Keine Aufnahme. Tippe auf Mikrofon und sprich direkt los."
                isPreparingDelegate.value = false
                isStartingDelegate.value = false
                isScoringDelegate.value = false
                return@listenForWord
            }
            haptics.typeSuccess()
            val passed = result.successRate >= 0.72f
            answeredDelegate.value = true
            scoreDelegate.value = passed
            onAnswer(passed)
        }
    )
}
