/*
 * Draws a character as stacked image layers inside a box sized from a 900 by 760 scene, and
 * animates it from a single frame clock. LayeredCharacter looks up the emotion definition, counts
 * time since the first frame, moves the whole box by the body animation, and draws each layer in z
 * order. CharacterLayer places a layer by its static transform, then applies that layer's looping
 * motion to the image inside it. Motion starts as a cosine-eased loop progress fed through
 * keyframe helpers, and animations are chosen by name.
 */
package com.alveno.wortkessel.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import kotlin.math.PI
import kotlin.math.cos

@Composable
fun LayeredCharacter(
    emotionId: String,
    size: Dp,
    modifier: Modifier = Modifier
) {
    // An unknown id draws nothing but still takes the same width and height, so the surrounding
    // layout does not shift.
    val emotion = generatedCharacterEmotions[emotionId] ?: run {
        Box(modifier = modifier.size(width = size, height = size * (CHARACTER_SCENE_HEIGHT / CHARACTER_SCENE_WIDTH)))
        return
    }
    // Keyed on emotionId, so a new emotion resets the clock to 0 and the effect below restarts
    // with it. Each frame writes this state, so every frame recomposes and recomputes all motion.
    var elapsedMs by remember(emotionId) { mutableLongStateOf(0L) }
    LaunchedEffect(emotionId) {
        // The first frame's timestamp is the origin, so elapsedMs starts at 0 rather than at the
        // clock's absolute value.
        val start = withFrameNanos { it }
        // Loops until the effect is cancelled, which happens when emotionId changes or the
        // composable leaves composition.
        while (true) withFrameNanos { elapsedMs = it - start }
    }
    // Converts scene units to dp. For example, size 180.dp gives a scale of 0.2, so the box is 180
    // by 152 dp and a 16-unit offset becomes 3.2 dp.
    val scale = size.value / CHARACTER_SCENE_WIDTH
    val density = LocalDensity.current
    val bodyMotion = bodyMotion(emotion.animations.body, emotion.speeds.body, elapsedMs)
    Box(
        modifier = modifier
            .width(size)
            .height(size * (CHARACTER_SCENE_HEIGHT / CHARACTER_SCENE_WIDTH))
            .graphicsLayer {
                // Body offsets are in scene units, so they are scaled to dp and converted to the
                // pixels that graphicsLayer translation expects, while rotation stays in unscaled
                // degrees. As a layer transform, it moves the drawing without changing layout.
                translationX = with(density) { (bodyMotion.translateX * scale).dp.toPx() }
                translationY = with(density) { (bodyMotion.translateY * scale).dp.toPx() }
                rotationZ = bodyMotion.rotation
            },
        contentAlignment = Alignment.Center
    ) {
        // Sorting by zIndex and then by key ordinal fixes the order for layers with equal zIndex,
        // and the zIndex modifier gives the parent Box the same stacking.
        emotion.layers
            .sortedWith(compareBy({ it.zIndex }, { it.key.ordinal }))
            .forEach { layer ->
                CharacterLayer(layer, emotion, scale, elapsedMs, Modifier.zIndex(layer.zIndex.toFloat()))
            }
    }
}

@Composable
private fun CharacterLayer(
    layer: CharacterLayerDefinition,
    emotion: CharacterEmotionDefinition,
    scale: Float,
    elapsedMs: Long,
    modifier: Modifier = Modifier
) {
    val density = LocalDensity.current
    val motion = layerMotion(layer, emotion, elapsedMs)
    // The outer box holds the layer's fixed placement, while the image inside carries the looping
    // motion. Because the parent aligns content to Center, x and y shift the layer away from the
    // scene's center.
    Box(
        modifier = modifier
            .offset(x = (layer.transform.x * scale).dp, y = (layer.transform.y * scale).dp)
            .size(width = (layer.width * scale).dp, height = (layer.height * scale).dp)
            .graphicsLayer {
                alpha = layer.transform.opacity
                rotationZ = layer.transform.rotate
                // A negative scaleX mirrors the layer around its center. The image's own layer
                // sits inside this one, so its motion translation is flipped horizontally too.
                scaleX = layer.transform.scale * if (layer.mirror) -1f else 1f
                scaleY = layer.transform.scale
            },
        contentAlignment = Alignment.Center
    ) {
        // Fit keeps the drawable's aspect ratio inside the layer's scaled width and height.
        Image(
            painter = painterResource(layer.drawableRes),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    translationX = with(density) { (motion.translateX * scale).dp.toPx() }
                    translationY = with(density) { (motion.translateY * scale).dp.toPx() }
                    rotationZ = motion.rotation
                    scaleX = motion.scaleX
                    scaleY = motion.scaleY
                },
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * All layer transforms and motion offsets are expressed in this scene's units, and the ratio of
 * these two values sets the composable's height from its width.
 */
private const val CHARACTER_SCENE_WIDTH = 900f
private const val CHARACTER_SCENE_HEIGHT = 760f

/**
 * Picks each layer's animation name, speed and base duration by its key. Both hands share one
 * animation and one speed and differ only by their delays.
 */
private fun layerMotion(
    layer: CharacterLayerDefinition,
    emotion: CharacterEmotionDefinition,
    elapsedMs: Long
): MotionTransform {
    val animation = when (layer.key) {
        CharacterLayerKey.pot -> emotion.animations.pot
        CharacterLayerKey.flame -> emotion.animations.flame
        CharacterLayerKey.eyes -> emotion.animations.eyes
        CharacterLayerKey.leftHand, CharacterLayerKey.rightHand -> emotion.animations.hands
    }
    // "none" stops a layer before any timing work is done.
    if (animation == "none") return MotionTransform()
    val speed = when (layer.key) {
        CharacterLayerKey.pot -> emotion.speeds.pot
        CharacterLayerKey.flame -> emotion.speeds.flame
        CharacterLayerKey.eyes -> emotion.speeds.eyes
        CharacterLayerKey.leftHand, CharacterLayerKey.rightHand -> emotion.speeds.hands
    }
    val baseDuration = when (layer.key) {
        CharacterLayerKey.pot -> basePotDuration(animation)
        CharacterLayerKey.flame -> baseFlameDuration(animation)
        CharacterLayerKey.eyes -> baseEyesDuration(animation)
        CharacterLayerKey.leftHand, CharacterLayerKey.rightHand -> baseHandsDuration(animation)
    }
    // Hand delays are multiplied by 1000 and subtracted from the elapsed time. While the result is
    // negative, loopProgress returns 0 and the hand holds its starting pose, so a delay of 0.3
    // holds for 300.
    val delayedElapsedMs = elapsedMs - when (layer.key) {
        CharacterLayerKey.leftHand -> (emotion.delays.leftHand * 1000).toLong()
        CharacterLayerKey.rightHand -> (emotion.delays.rightHand * 1000).toLong()
        else -> 0L
    }
    val progress = loopProgress(delayedElapsedMs, baseDuration, speed)
    val isHand = layer.key == CharacterLayerKey.leftHand || layer.key == CharacterLayerKey.rightHand
    return when {
        // These keys are in eased progress, not time. The eye stays open until 0.42, shuts to 8%
        // height at 0.45 and reopens by 0.48. At 0.435, p is 0.5, which gives scaleY 0.54 and
        // translateY 2.
        layer.key == CharacterLayerKey.eyes && animation == "blink" -> MotionTransform(
            translateY = stepInterpolate(progress, floatArrayOf(0f, 0.42f, 0.45f, 0.48f, 1f), floatArrayOf(0f, 0f, 4f, 0f, 0f)),
            scaleY = stepInterpolate(progress, floatArrayOf(0f, 0.42f, 0.45f, 0.48f, 1f), floatArrayOf(1f, 1f, 0.08f, 1f, 1f))
        )
        layer.key == CharacterLayerKey.eyes && animation == "lookAround" -> MotionTransform(translateX = interpolate(progress, 0f, -8f, 0f))
        layer.key == CharacterLayerKey.eyes && animation == "excited" -> interpolate(progress, 1f, 1.04f, 1f).let { MotionTransform(scaleX = it, scaleY = it) }
        layer.key == CharacterLayerKey.pot && animation == "wobble" -> MotionTransform(rotation = interpolate(progress, -2f, 2f, -2f))
        // Hand angles and offsets are multiplied by amplitudes.hands. With an amplitude of 1.5,
        // idleWave swings from -7.5 to 12 degrees and back.
        isHand && animation == "idleWave" -> MotionTransform(rotation = interpolate(progress, -5f * emotion.amplitudes.hands, 8f * emotion.amplitudes.hands, -5f * emotion.amplitudes.hands))
        isHand && animation == "cheer" -> MotionTransform(translateY = interpolate(progress, 0f, -26f * emotion.amplitudes.hands, 0f), rotation = interpolate(progress, -7f * emotion.amplitudes.hands, -16f * emotion.amplitudes.hands, -7f * emotion.amplitudes.hands))
        isHand && animation == "clap" -> MotionTransform(translateX = interpolate(progress, 0f, 58f * emotion.amplitudes.hands, 0f))
        isHand && animation == "float" -> MotionTransform(translateY = interpolate(progress, 0f, -14f * emotion.amplitudes.hands, 0f), rotation = interpolate(progress, -3f * emotion.amplitudes.hands, 5f * emotion.amplitudes.hands, -3f * emotion.amplitudes.hands))
        // Any flame animation other than none gets the same 3% pulse, and its name only chooses
        // the duration.
        layer.key == CharacterLayerKey.flame -> interpolate(progress, 1f, 1.03f, 1f).let { MotionTransform(scaleX = it, scaleY = it) }
        else -> MotionTransform()
    }
}

/**
 * Runs on the raw elapsed time with no delay, and names outside the four cases get the default
 * MotionTransform.
 */
private fun bodyMotion(animation: String, speed: Float, elapsedMs: Long): MotionTransform {
    val progress = loopProgress(elapsedMs, baseBodyDuration(animation), speed)
    return when (animation) {
        "idleBob" -> MotionTransform(translateY = interpolate(progress, 0f, -16f, 0f))
        "jump" -> MotionTransform(translateY = interpolate(progress, 0f, -34f, 0f))
        "dance" -> MotionTransform(
            translateX = interpolate(progress, -12f, 12f, -12f),
            rotation = interpolate(progress, -3f, 3f, -3f)
        )
        "sway" -> MotionTransform(rotation = interpolate(progress, -2f, 2f, -2f))
        else -> MotionTransform()
    }
}

/**
 * Base loop lengths before speed scaling, passed as the duration to loopProgress; unlisted names
 * fall back to 1000.
 */
private fun basePotDuration(animation: String) = when (animation) {
    "wobble" -> 1400
    "tilt" -> 2000
    "breathe" -> 2800
    else -> 1000
}

private fun baseFlameDuration(animation: String) = when (animation) {
    "flicker" -> 900
    "pulse" -> 2400
    "sparkle" -> 1100
    else -> 1000
}

private fun baseEyesDuration(animation: String) = when (animation) {
    "blink" -> 4000
    "lookAround" -> 3200
    "excited" -> 1100
    else -> 1000
}

private fun baseHandsDuration(animation: String) = when (animation) {
    "idleWave" -> 2600
    "cheer" -> 620
    "clap" -> 720
    "float" -> 2000
    else -> 1000
}

private fun baseBodyDuration(animation: String) = when (animation) {
    "idleBob" -> 3200
    "jump" -> 850
    "dance" -> 800
    "sway" -> 2700
    else -> 1000
}

private fun durationFactor(speed: Float): Float {
    // The clamp keeps a loop between a third of and four times its base length. Speed 2 gives 0.5,
    // and a speed of 0 or below is treated as 0.25, which gives 4.
    return 1f / speed.coerceIn(0.25f, 3f)
}

private fun loopProgress(elapsedMs: Long, duration: Int, speed: Float): Float {
    // Speed-scaled loop length, never below 80. For example, duration 1400 at speed 2 gives 700,
    // and at elapsedMs 350 the loop fraction is 0.5, cos(PI/2) is 0, so progress is 0.5.
    val scaledDuration = (duration * durationFactor(speed)).coerceAtLeast(80f)
    if (elapsedMs < 0L || scaledDuration <= 0f) return 0f
    // The remainder wraps time into a single loop, and the half cosine eases progress from 0 to
    // just below 1, slow at both ends. The jump back to 0 is seamless because every keyframe set
    // above starts and ends on the same value.
    return 0.5f - 0.5f * cos(((elapsedMs % scaledDuration.toLong()) / scaledDuration) * PI.toFloat())
}

// Piecewise linear: start at 0, mid at 0.5, end at 1.
private fun interpolate(progress: Float, start: Float, mid: Float, end: Float): Float {
    // For example, progress 0.25 with start 0 and mid -16 gives -8. When start equals end, the
    // output is symmetric about progress 0.5.
    return if (progress <= 0.5f) {
        start + (mid - start) * (progress / 0.5f)
    } else {
        mid + (end - mid) * ((progress - 0.5f) / 0.5f)
    }
}

/**
 * Keys are expected in ascending order and must match values in length; a mismatch or empty arrays
 * give 0. Progress at or before the first key returns the first value, past the last key it
 * returns the last value, and between two keys it interpolates linearly.
 */
private fun stepInterpolate(progress: Float, keys: FloatArray, values: FloatArray): Float {
    if (keys.size != values.size || keys.isEmpty()) return 0f
    if (progress <= keys.first()) return values.first()
    for (index in 1 until keys.size) {
        if (progress <= keys[index]) {
            // Equal adjacent keys would divide by zero, so p is set to 0 and the earlier value is
            // used.
            val p = if (keys[index] != keys[index - 1]) (progress - keys[index - 1]) / (keys[index] - keys[index - 1]) else 0f
            return values[index - 1] + (values[index] - values[index - 1]) * p
        }
    }
    return values.last()
}
