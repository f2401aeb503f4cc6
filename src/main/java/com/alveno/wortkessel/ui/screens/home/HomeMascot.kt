/*
 * Shows a tappable mascot whose expression starts at CARDS. Each tap picks a random different
 * emotion from the pool. A keyed effect returns the mascot to CARDS five seconds later. The single
 * emotion state drives both the LayeredCharacter drawing and that reset timer.
 */
package com.alveno.wortkessel.ui.screens.home

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.ui.components.LayeredCharacter
import kotlin.random.Random
import kotlinx.coroutines.delay

private const val EMOTION_RESET_MS = 5000L
/**
 * CARDS is excluded, so a tap from the default always shows something else.
 */
private val EMOTION_POOL = MascotEmotion.entries.filter { it != MascotEmotion.CARDS }

@Composable
fun HomeMascot(
    modifier: Modifier = Modifier,
    size: Dp = 118.dp,
) {
    var emotion by remember { mutableStateOf(MascotEmotion.CARDS) }

    // Any emotion other than the default falls back to CARDS after a while
    LaunchedEffect(emotion) {
        // Keyed on emotion, the effect restarts on every change, so the five seconds count from
        // the last tap; CARDS starts no timer.
        if (emotion != MascotEmotion.CARDS) {
            delay(EMOTION_RESET_MS)
            emotion = MascotEmotion.CARDS
        }
    }
    // The body is shorter than it is wide, for example 118dp wide gives about 99.6dp tall.
    val bodySize = size * 0.84444445f
    Box(
        modifier = modifier
            .width(size)
            .height(bodySize)
            .semantics { contentDescription = "Wortkessel logo" }
            .pointerInput(Unit) {
                // The Unit key keeps one tap detector across recompositions, while reading the
                // state delegate still sees the current emotion.
                detectTapGestures(onTap = {
                    val candidates = EMOTION_POOL.filter { it != emotion }
                    if (candidates.isNotEmpty()) {
                        // Dropping the current emotion makes each tap visibly change the face.
                        emotion = candidates[Random.nextInt(candidates.size)]
                    }
                })
            },
        contentAlignment = Alignment.Center,
    ) {
        LayeredCharacter(
            emotion.emotionId,
            size,
            Modifier.width(size).height(bodySize),
        )
    }
}
