/*
 * Decides what happens when a card drag ends. It passes the release offset and its direction to
 * answer, and springs the card back to center whenever no answer was recorded.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.components.Haptics
import kotlin.math.abs

internal suspend fun answerSwipe(
    x: Float,
    thresholdPx: Float,
    offsetX: Animatable<Float, AnimationVector1D>,
    currentWord: Word?,
    container: AppContainer,
    onOpenPaywall: () -> Unit,
    haptics: Haptics,
    addedWords: AddedWordsFeedback,
    screenWidthPx: Float,
    cardAlpha: Animatable<Float, AnimationVector1D>,
    animating: MutableState<Boolean>,
    knewCount: MutableIntState,
    didntCount: MutableIntState,
    currentIndex: MutableIntState,
) {
    // A swipe past the threshold answers (left = knew); otherwise the card springs back.
    val answered = if (abs(x) > thresholdPx) {
        // The threshold test is strict, so releasing exactly on it does not answer. For example,
        // with thresholdPx 100, x = -120 answers with knew = true, while x = 80 springs back.
        answer(
            currentWord, container, onOpenPaywall, haptics, addedWords,
            screenWidthPx, offsetX, cardAlpha, animating,
            knewCount, didntCount, currentIndex, knew = x < 0
        )
    } else false
    // This also runs when answer is called but reports false, so the card never stays stranded off
    // center.
    if (!answered) {
        offsetX.animateTo(0f, spring(dampingRatio = 0.75f, stiffness = 440f))
    }
}
