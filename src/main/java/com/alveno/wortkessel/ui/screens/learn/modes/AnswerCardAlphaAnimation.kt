/*
 * Fades an answer card out by animating its alpha to 0 over 250 ms, suspending until the fade
 * ends.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun answerCardAlphaAnimation(cardAlpha: Animatable<Float, AnimationVector1D>) {
    cardAlpha.animateTo(0f, tween(250))
}
