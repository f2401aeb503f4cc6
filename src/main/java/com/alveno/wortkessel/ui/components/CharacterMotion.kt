/*
 * Adds a looping back-and-forth sway to any Modifier, chosen by an emotion id. The id selects a
 * fixed motion profile. An infinite transition drives a progress value from 0 to 1 and back again.
 * A graphics layer multiplies each profile field by that progress, so the element eases between
 * its rest pose and the profile's offset, tilt and size.
 */
package com.alveno.wortkessel.ui.components

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

/**
 * Holds the peak displacement for one emotion. The defaults leave an axis still, and a scale of 1
 * means no size change.
 */
private data class CharacterMotionProfile(
    val durationMillis: Int,
    val xDp: Float = 0f,
    val yDp: Float = 0f,
    val rotationDegrees: Float = 0f,
    val scale: Float = 1f,
)

@Composable
internal fun Modifier.characterMotion(
    emotionId: String,
    label: String = "characterMotion",
): Modifier {
    val profile = characterMotionProfile(emotionId)
    val transition = rememberInfiniteTransition(label = "$label-$emotionId")
    /**
     * With RepeatMode.Reverse, each tween runs one way only, so a 900 ms profile takes 1.8 s to go
     * from 0 to 1 and back.
     */
    val progress by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = profile.durationMillis),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "$label-progress",
    )
    val density = LocalDensity.current
    return graphicsLayer {
        // Offsets use the composition's density, not the layer scope's own.
        translationX = with(density) { profile.xDp.dp.toPx() } * progress
        // Negative yDp values lift the element, because a positive translationY moves it down.
        translationY = with(density) { profile.yDp.dp.toPx() } * progress
        rotationZ = profile.rotationDegrees * progress
        // Interpolates from 1 toward the profile scale. For "hello" (1.02) at progress 0.5, this
        // gives 1.01.
        val scale = 1f + ((profile.scale - 1f) * progress)
        scaleX = scale
        scaleY = scale
    }
}

/**
 * Any id not listed falls back to a slow 2.8 s bob that rises 3 dp and grows by 1%.
 */
private fun characterMotionProfile(emotionId: String): CharacterMotionProfile =
    when (emotionId) {
        "hello" -> CharacterMotionProfile(
            durationMillis = 900,
            yDp = -3f,
            rotationDegrees = 1.2f,
            scale = 1.02f,
        )
        "audio" -> CharacterMotionProfile(
            durationMillis = 3_200,
            yDp = -6f,
        )
        "cards" -> CharacterMotionProfile(
            durationMillis = 720,
            xDp = 1.5f,
            yDp = -2f,
            rotationDegrees = 0.8f,
            scale = 1.012f,
        )
        "interval" -> CharacterMotionProfile(
            durationMillis = 820,
            yDp = -5f,
            rotationDegrees = 0.6f,
            scale = 1.018f,
        )
        "landing" -> CharacterMotionProfile(
            durationMillis = 1_400,
            yDp = -2.5f,
            rotationDegrees = 1.8f,
            scale = 1.01f,
        )
        "game-mode" -> CharacterMotionProfile(
            durationMillis = 1_000,
            yDp = -4f,
            rotationDegrees = 1f,
            scale = 1.012f,
        )
        "success" -> CharacterMotionProfile(
            durationMillis = 720,
            xDp = 1.5f,
            yDp = -3f,
            rotationDegrees = 0.8f,
            scale = 1.026f,
        )
        else -> CharacterMotionProfile(
            durationMillis = 2_800,
            yDp = -3f,
            scale = 1.01f,
        )
    }
