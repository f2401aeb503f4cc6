/*
 * Draws a round, tappable audio button whose glyph, accessibility label and opacity all follow one
 * clip status. A single foreground colour, either the ambient content colour or the theme
 * foreground, feeds the icon tint, the filled background and the outline border. Press state flows
 * from the clickable back through a shared interaction source into the opacity.
 */
package com.alveno.wortkessel.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.ClipStatus
import com.alveno.wortkessel.ui.theme.WortkesselTheme

/**
 * Play button for word audio. Renders the clip's status: a speaker glyph
 * when ready, a clock when requested, a muted-speaker glyph when
 * unavailable. Press dims it. Tapping an unavailable clip leaves its
 * decision to the caller.
 * When [useContentColor] is set and the current LocalContentColor carries
 * alpha, the fill and the glyph follow that tint - otherwise the theme
 * foreground applies.
 */
@Composable
fun AudioButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: AudioButtonSize = AudioButtonSize.Md,
    variant: AudioButtonVariant = AudioButtonVariant.Filled,
    status: ClipStatus = ClipStatus.READY,
    disabled: Boolean = false,
    useContentColor: Boolean = false,
) {
    // Remembered so that the same source survives recomposition. The clickable below writes
    // presses into it, and collectIsPressedAsState reads them back to drive the dimming.
    val interaction = remember { MutableInteractionSource() }
    val pressed by interaction.collectIsPressedAsState()

    val contentColor = LocalContentColor.current
    // A content colour with zero alpha counts as no tint, so the button falls back to the theme
    // foreground instead of drawing invisibly.
    val tint = if (useContentColor && contentColor.alpha > 0f) contentColor else null
    val fg = tint ?: WortkesselTheme.colors.foreground
    // The fill is always the chosen foreground at 9% alpha, whichever source that foreground came
    // from.
    val fill = fg.copy(alpha = 0.09f)

    // Disabled is checked first, so a disabled button stays at 0.45 even while pressed. An
    // unavailable clip sits at 0.7, the same as a press, but stays clickable unless disabled.
    val opacity = when {
        disabled -> 0.45f
        pressed || status == ClipStatus.UNAVAILABLE -> 0.7f
        else -> 1f
    }

    val shape = CircleShape
    val icon = when (status) {
        ClipStatus.READY -> WkIcons.Volume2
        ClipStatus.REQUESTED -> WkIcons.Clock3
        ClipStatus.UNAVAILABLE -> WkIcons.VolumeX
    }
    val statusLabel = when (status) {
        ClipStatus.READY -> tr(R.string.ui_auto_cf3cfbc7f20f)
        ClipStatus.REQUESTED -> tr(R.string.ui_auto_233637182d86)
        ClipStatus.UNAVAILABLE -> tr(R.string.ui_auto_75d1c46081e8)
    }

    // Alpha comes first in the chain, so it dims the fill, the border and the icon together. The
    // clickable passes indication = null, which leaves this opacity change as the only press
    // feedback.
    Box(
        modifier = modifier
            .alpha(opacity)
            .size(size.container)
            .clip(shape)
            .then(
                when (variant) {
                    AudioButtonVariant.Filled ->
                        Modifier.background(color = fill)
                    AudioButtonVariant.Outline ->
                        Modifier.border(1.5.dp, fg.copy(alpha = 0.5f), shape)
                },
            )
            .clickable(
                interactionSource = interaction,
                indication = null,
                enabled = !disabled,
                role = Role.Button,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The glyph is drawn at 92% of the size's icon dimension; for example, a 20.dp icon
        // renders at 18.4.dp.
        Icon(
            imageVector = icon,
            contentDescription = statusLabel,
            modifier = Modifier.size(size.icon * 0.92f),
            tint = fg,
        )
    }
}
