/*
 * Builds the pointer handler for a learn card. Horizontal drags move the card, a release hands the
 * final offset to answerSwipe, and a cancelled drag springs it back. The animating flag gates both
 * movement and release, so input during an answer animation neither moves the card nor triggers a
 * second answer.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.components.Haptics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun swipeDragHandler(
    offsetX: Animatable<Float, AnimationVector1D>,
    scope: CoroutineScope,
    animating: MutableState<Boolean>,
    thresholdPx: Float,
    currentWord: Word?,
    container: AppContainer,
    onOpenPaywall: () -> Unit,
    haptics: Haptics,
    addedWords: AddedWordsFeedback,
    screenWidthPx: Float,
    cardAlpha: Animatable<Float, AnimationVector1D>,
    knewCount: MutableIntState,
    didntCount: MutableIntState,
    currentIndex: MutableIntState,
): PointerInputEventHandler = PointerInputEventHandler {
    detectHorizontalDragGestures(
        onDragEnd = drag@{
            if (animating.value) return@drag
            // The offset is read before launching, so the decision uses the position at release
            // and not a value that changes later.
            val x = offsetX.value
            scope.launch {
                answerSwipe(
                    x, thresholdPx, offsetX, currentWord, container, onOpenPaywall,
                    haptics, addedWords, screenWidthPx, cardAlpha, animating,
                    knewCount, didntCount, currentIndex,
                )
            }
        },
        onDragCancel = {
            scope.launch {
                resetOffset(offsetX)
            }
        },
        onHorizontalDrag = { change, dragAmount ->
            if (!animating.value) {
                // When animating, the change is left unconsumed and no offset update is launched,
                // so the card stays where it is.
                change.consume()
                scope.launch {
                    dragOffset(offsetX, dragAmount)
                }
            }
        },
    )
}
