/*
 * Draws the layered character for an emotion, capped so it fits the screen width.
 */
package com.alveno.wortkessel.ui.screens.onboarding

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

import com.alveno.wortkessel.ui.components.LayeredCharacter

@Composable
fun OnboardingCharacter(emotion: CharacterEmotion, renderSizeDp: Dp, modifier: Modifier = Modifier) {
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // Shrink to fit the screen width, but the limit never drops below 180dp.
    val size = renderSizeDp.coerceAtMost(maxOf(180.dp, screenWidth - 48.dp))
    // For example, a 300dp request on a 200dp-wide screen gets a limit of max(180, 152) = 180dp,
    // so it draws 180dp wide and 180 × 0.84444445 = 152dp tall.
    LayeredCharacter(emotion.emotionId, size, modifier.size(size, 0.84444445f * size))
}
