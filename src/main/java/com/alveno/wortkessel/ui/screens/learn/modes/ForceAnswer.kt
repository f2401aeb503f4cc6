/*
 * Records the current card as known without any gesture. It calls answer with the same state a
 * swipe would pass, and with knew fixed to true.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.components.Haptics

internal suspend fun forceAnswer(
    currentWord: Word?,
    container: AppContainer,
    onOpenPaywall: () -> Unit,
    haptics: Haptics,
    addedWords: AddedWordsFeedback,
    screenWidthPx: Float,
    offsetX: Animatable<Float, AnimationVector1D>,
    cardAlpha: Animatable<Float, AnimationVector1D>,
    animating: MutableState<Boolean>,
    knewCount: MutableIntState,
    didntCount: MutableIntState,
    currentIndex: MutableIntState,
) {
    // Unlike answerSwipe, this skips the threshold check and ignores answer's Boolean result, so
    // the card is not sprung back here if answer reports false.
    answer(
        currentWord, container, onOpenPaywall, haptics, addedWords,
        screenWidthPx, offsetX, cardAlpha, animating,
        knewCount, didntCount, currentIndex, knew = true,
    )
}
