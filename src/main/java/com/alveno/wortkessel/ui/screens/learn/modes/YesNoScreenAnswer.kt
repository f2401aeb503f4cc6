/*
 * Gives the yes/no learning mode one call for an answer, which forwards every argument unchanged
 * to answer in the same package and fixes knew to false.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.components.Haptics

/**
 * Whatever the caller passes, answer always receives knew = false. The result is whatever answer
 * returns, because the body is a single expression, and all shared state and animation handles are
 * passed through by reference.
 */
suspend fun yesNoScreenAnswer(
    currentWord: Word?,
    container: AppContainer,
    onOpenPaywall: (String) -> Unit,
    haptics: Haptics,
    addedWords: SnapshotStateList<Long>,
    screenWidthPx: Float,
    offsetX: Animatable<Float, AnimationVector1D>,
    cardAlpha: Animatable<Float, AnimationVector1D>,
    animating: MutableState<Boolean>,
    knewCount: MutableIntState,
    didntCount: MutableIntState,
    currentIndex: MutableIntState,
) = com.alveno.wortkessel.ui.screens.learn.modes.answer(
    currentWord = currentWord,
    container = container,
    onOpenPaywall = onOpenPaywall,
    haptics = haptics,
    addedWords = addedWords,
    screenWidthPx = screenWidthPx,
    offsetX = offsetX,
    cardAlpha = cardAlpha,
    animating = animating,
    knewCount = knewCount,
    didntCount = didntCount,
    currentIndex = currentIndex,
    knew = false,
)
