/*
 * Slides an answer card horizontally to the given x offset over 250 ms, suspending until it
 * arrives.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun answerOffsetAnimation(offsetX: Animatable<Float, AnimationVector1D>, target: Float) {
    offsetX.animateTo(target, tween(250))
}
