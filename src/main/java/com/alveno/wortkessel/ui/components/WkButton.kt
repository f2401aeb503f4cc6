/*
 * Draws a clickable button. A variant lookup decides its resting and hover colors, its border and
 * its shadow, and the size decides its height, padding and gap. Hover state is read from one
 * remembered interaction source that is also given to clickable. The resolved content color and
 * text style are provided as locals to the row's content.
 */
package com.alveno.wortkessel.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.ui.theme.WkRadius
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont

@Composable
fun WkButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    variant: WkButtonVariant = WkButtonVariant.Default,
    size: WkButtonSize = WkButtonSize.Default,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit
) {
    val c = WortkesselTheme.colors
    val dark = c.isDark
    val shape = RoundedCornerShape(WkRadius.md)
    // Remembered so the same source survives recomposition; it is passed to clickable below, and
    // hover state is collected from it.
    val interaction = remember { MutableInteractionSource() }
    val hovered by interaction.collectIsHoveredAsState()

    // Per variant: container, hovered container, content, hovered content, border, drop shadow.
    val (containerColor, containerHover, contentColor, hoverContentColor, borderColor, hasShadow) = when (variant) {
        WkButtonVariant.Default -> WkButtonStyle(
            c.action, c.action.copy(alpha = 0.88f),
            c.onAction, c.onAction,
            null, true
        )
        // In dark theme the resting destructive fill is at 60% alpha and hover at 90%, so hovering
        // makes it more opaque; in light theme the resting fill is the full color.
        WkButtonVariant.Destructive -> WkButtonStyle(
            if (dark) c.destructive.copy(alpha = 0.6f) else c.destructive,
            c.destructive.copy(alpha = 0.9f),
            Color.White, Color.White,
            null, true
        )
        WkButtonVariant.Outline -> WkButtonStyle(
            if (dark) c.input.copy(alpha = 0.30f) else c.background,
            if (dark) c.input.copy(alpha = 0.50f) else c.accent,
            c.foreground, c.accentForeground,
            if (dark) c.input else c.border, true
        )
        WkButtonVariant.Secondary -> WkButtonStyle(
            c.secondary, c.secondary.copy(alpha = 0.8f),
            c.secondaryForeground, c.secondaryForeground, null, true
        )
        // Ghost has no shadow and a transparent resting fill, so it shows a background only while
        // hovered.
        WkButtonVariant.Ghost -> WkButtonStyle(
            Color.Transparent,
            if (dark) c.accent.copy(alpha = 0.5f) else c.accent,
            c.foreground, c.accentForeground, null, false
        )
        // Link keeps the same transparent fill and color on hover; its hover feedback is the
        // underline set in the text style below.
        WkButtonVariant.Link -> WkButtonStyle(
            Color.Transparent, Color.Transparent,
            c.primary, c.primary, null, false
        )
    }

    // Disabled buttons ignore hover: with hovered = true and enabled = false, the resting
    // containerColor and contentColor are kept.
    val hoverable = hovered && enabled
    val bg = if (hoverable) containerHover else containerColor
    val fg = if (hoverable) hoverContentColor else contentColor

    val textStyle = appFont(15, FontWeight.Medium, 20.sp).copy(
        color = fg,
        textDecoration = if (variant == WkButtonVariant.Link && hovered) TextDecoration.Underline else TextDecoration.None
    )

    // Alpha comes first, so a disabled button dims its shadow, fill, border and content together.
    // The shadow is placed before clip so it is drawn outside the clipped shape.
    var m = modifier
        .alpha(if (enabled) 1f else 0.5f)
        .then(
            if (hasShadow) Modifier.shadow(
                1.dp,
                shape,
                clip = false,
                ambientColor = Color.Black.copy(alpha = 0.04f),
                spotColor = Color.Black.copy(alpha = 0.04f)
            ) else Modifier
        )
        .clip(shape)
        .background(bg)
    // Only the Outline variant supplies a border color, so only Outline gets a border modifier.
    if (borderColor != null) m = m.border(1.dp, borderColor, shape)
    // indication = null turns off the press indication, leaving the hover color swap as the visual
    // feedback. Sizing comes after clickable, so the padding lies inside the clickable and filled
    // area. The Icon size forces a 40.dp square and ignores height and padding.
    m = m.clickable(
        interactionSource = interaction,
        indication = null,
        enabled = enabled,
        role = Role.Button,
        onClick = onClick
    ).then(
        if (size == WkButtonSize.Icon) Modifier.size(40.dp)
        else Modifier.height(size.height).padding(horizontal = size.horizontalPadding)
    )

    Row(modifier = m, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(size.gap)) {
        CompositionLocalProvider(
            LocalContentColor provides fg,
            LocalTextStyle provides textStyle
        ) { content() }
    }
}

/**
 * Holds one variant's colors. A null border means no border modifier is added, and shadow turns
 * the 1.dp drop shadow on or off.
 */
private data class WkButtonStyle(
    val bg: Color,
    val hover: Color,
    val content: Color,
    val hoverContent: Color,
    val border: Color?,
    val shadow: Boolean
)
