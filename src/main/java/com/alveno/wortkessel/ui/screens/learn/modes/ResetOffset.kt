/*
 * Springs the card back to zero offset, using the same damping 0.75 and stiffness 440 as
 * answerSwipe.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

internal suspend fun resetOffset(offsetX: Animatable<Float, AnimationVector1D>) {
    offsetX.animateTo(0f, spring(dampingRatio = 0.75f, stiffness = 440f))
}
