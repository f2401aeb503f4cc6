package com.alveno.wortkessel.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.ui.theme.WortkesselTheme

/**
 * Draws a track of fixed height across the full width, with an indicator whose width animates
 * toward [percent]. The default track is the theme primary colour at 0.2 alpha.
 */
@Composable
fun WkProgressBar(
    percent: Float,
    modifier: Modifier = Modifier,
    color: Color = WortkesselTheme.colors.foreground,
    trackColor: Color = WortkesselTheme.colors.primary.copy(alpha = 0.2f),
    height: Dp = 8.dp,
) {
    val clamped = percent.coerceIn(0f, 100f)
    // Always show at least 1% of the bar
    val target = (if (clamped < 1f) 1f else clamped) / 100f
    val animatedFraction by animateFloatAsState(target, spring(dampingRatio = 1f, stiffness = 400f), label = "wkProgress")
    // Track and indicator are clipped to the same shape, so the indicator's ends follow the
    // track's outline.
    Box(modifier.fillMaxWidth().height(height).clip(CircleShape).background(trackColor)) {
        // The animated fraction is clamped again to 0.01–1, matching the floor of the target.
        // This bounds the drawn width even if an intermediate animation value leaves that range.
        Box(
            Modifier
                .fillMaxHeight()
                .fillMaxWidth(animatedFraction.coerceIn(0.01f, 1f))
                .clip(CircleShape)
                .background(color),
        )
    }
}
