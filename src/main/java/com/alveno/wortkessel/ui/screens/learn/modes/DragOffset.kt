/*
 * Moves the card with the finger by adding each drag delta to the offset instantly, with no
 * animation.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun dragOffset(
    offsetX: Animatable<Float, AnimationVector1D>,
    dragAmount: Float,
) {
    offsetX.snapTo(offsetX.value + dragAmount)
}
