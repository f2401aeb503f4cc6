/*
 * Draws small level badges in Compose. LevelBadge shows any level text in bold accent colour
 * inside a tinted pill, and its CEFRLevel overload passes the level's value through.
 * LevelColorBadge instead takes per-level background and text colours from LevelColors, chosen for
 * the dark or light theme.
 */
package com.alveno.wortkessel.ui.components

import androidx.compose.foundation.background
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.ui.theme.LevelColors
import com.alveno.wortkessel.ui.theme.WortkesselTheme

@Composable
fun LevelBadge(level: String, modifier: Modifier = Modifier) {
    val colors = WortkesselTheme.colors
    Box(
        modifier = modifier
            .clip(CircleShape)
            .background(colors.accent.copy(alpha = 0.15f))
            .padding(horizontal = 10.dp, vertical = 4.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = level,
            style = WortkesselTheme.type.default.copy(
                fontSize = 12.sp,
                lineHeight = 16.sp,
                fontWeight = FontWeight.Bold,
                color = colors.accent,
            ),
        )
    }
}

@Composable
fun LevelBadge(level: CEFRLevel, modifier: Modifier = Modifier) {
    LevelBadge(level.value, modifier)
}

@Composable
fun LevelColorBadge(level: CEFRLevel, modifier: Modifier = Modifier) {
    // This is passed to bg and text so the badge colours follow the current theme mode.
    val isDark = WortkesselTheme.colors.isDark
    val badge = LevelColors.of(level)
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(badge.bg(isDark))
            .padding(horizontal = 8.dp, vertical = 2.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            text = level.value,
            style = WortkesselTheme.type.default.copy(
                fontSize = 12.sp,
                lineHeight = 16.sp,
                fontWeight = FontWeight.SemiBold,
                color = badge.text(isDark),
            ),
        )
    }
}
