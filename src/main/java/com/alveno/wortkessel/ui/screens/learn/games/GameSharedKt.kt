/*
 * Shared Compose widgets for the learn-screen games: text that shrinks itself to fit, a primary
 * button built on the studio button, and a quiet skip link. The shrinking text keeps its scale in
 * remembered state keyed by the text. Each layout pass that reports overflow lowers that scale,
 * which recomposes the text and lays it out again until it fits or hits the floor. Both buttons
 * add a test tag after the caller's modifier only when one is given, so a null tag leaves the
 * modifier unchanged.
 */
package com.alveno.wortkessel.ui.screens.learn.games

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp

import com.alveno.wortkessel.ui.components.StudioPrimaryButton
import com.alveno.wortkessel.ui.components.WkIcons
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont

/**
 * Text that scales its font size and line height down in steps of 0.05 while it overflows,
 * never below [minScale]. The scale resets when [text] changes.
 */
@Composable
internal fun AutoShrinkText(
    text: String,
    style: TextStyle,
    modifier: Modifier = Modifier,
    minScale: Float = 0.72f,
    maxLines: Int = 1,
) {
    // Keying the state on the text restarts every new string at full size instead of keeping the
    // scale reached for the previous one.
    var scale by remember(text) { mutableFloatStateOf(1f) }
    // An unspecified font size or line height is passed through unchanged, since there is nothing
    // to scale; with soft wrap off, overflow shows up along the line rather than as extra lines.
    Text(
        text = text,
        style = style.copy(
            fontSize = if (style.fontSize.isSpecified) style.fontSize * scale else style.fontSize,
            lineHeight = if (style.lineHeight.isSpecified) style.lineHeight * scale else style.lineHeight,
        ),
        maxLines = maxLines,
        softWrap = false,
        overflow = TextOverflow.Ellipsis,
        onTextLayout = { result ->
            if (result.hasVisualOverflow && scale > minScale) {
                // With the default floor of 0.72 the scale steps 0.95, 0.90, 0.85, 0.80, 0.75,
                // then clamps to 0.72, so there are at most six extra layout passes per text.
                scale = maxOf(minScale, scale - 0.05f)
            }
        },
        modifier = modifier,
    )
}

/**
 * Primary game button, drawn as a [StudioPrimaryButton]. The sizing and color parameters are
 * unused.
 */
@Composable
internal fun GamePrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    @Suppress("UNUSED_PARAMETER") horizontalPadding: Dp = 16.dp,
    @Suppress("UNUSED_PARAMETER") verticalPadding: Dp = 16.dp,
    @Suppress("UNUSED_PARAMETER") fontSize: androidx.compose.ui.unit.TextUnit = 18.sp,
    @Suppress("UNUSED_PARAMETER") containerColor: androidx.compose.ui.graphics.Color? = null,
    @Suppress("UNUSED_PARAMETER") contentColor: androidx.compose.ui.graphics.Color? = null,
    testTag: String? = "learn.game.continue",
    icon: ImageVector = WkIcons.ArrowRight,
) {
    // The tag goes after the caller's modifier, and a null tag adds nothing, so callers can opt
    // out of tagging.
    StudioPrimaryButton(
        text = text,
        onClick = onClick,
        modifier = modifier.then(testTag?.let { Modifier.testTag(it) } ?: Modifier),
        icon = icon,
        enabled = enabled,
    )
}

/** Quiet text link for skipping; dims while pressed. */
@Composable
internal fun GameSkipLink(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    fontSize: androidx.compose.ui.unit.TextUnit = 16.sp,
    @Suppress("UNUSED_PARAMETER") verticalPadding: Dp = 12.dp,
    testTag: String? = "learn.game.skip",
) {
    val colors = WortkesselTheme.colors
    // The same source is handed to clickable below, so the pressed state read here follows that
    // clickable's presses.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    // With indication null, the alpha change is the only visual press feedback.
    Box(
        modifier = modifier
            .then(testTag?.let { Modifier.testTag(it) } ?: Modifier)
            .alpha(if (pressed) 0.6f else 1f)
            // Minimum tap target of 48 dp.
            .heightIn(min = 48.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The explicit fontSize argument overrides the size from the style, so with the default
        // the label draws at 16 sp rather than 15.
        Text(
            text = text,
            style = appFont(
                size = 15,
                weight = FontWeight.SemiBold,
            ),
            color = colors.mutedForeground,
            fontSize = fontSize,
            textAlign = TextAlign.Center,
        )
    }
}
