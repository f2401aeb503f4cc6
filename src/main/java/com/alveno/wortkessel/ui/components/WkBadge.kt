/*
 * Draws a small pill-shaped label. The variant picks the background, text and border colors from
 * the theme, and each explicit color argument overrides only its own slot. The chosen text color
 * is set on the text style and also provided as the local content color, so an optional leading
 * icon takes the same tint as the text.
 */
package com.alveno.wortkessel.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.ui.theme.WortkesselTheme

@Composable
fun WkBadge(
    text: String,
    modifier: Modifier = Modifier,
    variant: WkBadgeVariant = WkBadgeVariant.Default,
    containerColor: Color? = null,
    contentColor: Color? = null,
    borderColor: Color? = null,
    icon: (@Composable () -> Unit)? = null
) {
    val c = WortkesselTheme.colors

    // Each variant yields background, text and border colors in that order. Only Outline gets a
    // visible border; the others get a transparent one, so the 1.dp border step always runs but
    // shows nothing.
    val (bg, fg, bd) = when (variant) {
        WkBadgeVariant.Default -> Triple(c.primary, c.primaryForeground, Color.Transparent)
        WkBadgeVariant.Secondary -> Triple(c.secondary, c.secondaryForeground, Color.Transparent)
        WkBadgeVariant.Destructive -> Triple(c.destructive, Color.White, Color.Transparent)
        WkBadgeVariant.Outline -> Triple(Color.Transparent, c.foreground, c.border)
    }

    // A percentage of 50 rounds each corner by half the shorter side, giving fully rounded ends at
    // any width.
    val shape = RoundedCornerShape(50)
    val textColor = contentColor ?: fg

    Row(
        modifier = modifier
            .clip(shape)
            .background(containerColor ?: bg)
            .border(1.dp, borderColor ?: bd, shape)
            .padding(horizontal = 8.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon is invoked with no parameters, so providing the color here is how it inherits
        // the badge text color.
        CompositionLocalProvider(LocalContentColor provides textColor) {
            icon?.invoke()

            Text(
                text = text,
                maxLines = 1,
                style = WortkesselTheme.type.default.copy(
                    color = textColor,
                    fontSize = 12.sp,
                    lineHeight = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            )
        }
    }
}
