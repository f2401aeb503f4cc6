/*
 * Builds the shared look of the app's screens: shapes, card and field modifiers, a press-scale
 * effect, themed buttons, chips, option cards, a segmented control, headers, glyphs, a wordmark
 * and switch colors. Every component reads WortkesselTheme.colors when it composes. The pressable
 * controls share one pattern: a remembered MutableInteractionSource drives both the studioPress
 * scale and the pressedTint fill, and the default ripple is switched off. Motion follows
 * rememberReduceMotion, and spring stiffness comes from a response period through springStiffness.
 * StudioAlwaysLight and StudioOuterScheme work as a pair through LocalWkOuterDark: the first saves
 * the surrounding dark flag and forces light colors, and the second restores that saved scheme for
 * content nested inside.
 */
package com.alveno.wortkessel.ui.components

import android.provider.Settings
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.ui.theme.LocalWkOuterDark
import com.alveno.wortkessel.ui.theme.WkRadius
import com.alveno.wortkessel.ui.theme.WkSize
import com.alveno.wortkessel.ui.theme.WortkesselColorScope
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import kotlin.math.PI

/**
 * Built once when the file is first loaded, so it always uses the default hero and drop radii;
 * call heroShape for other sizes.
 */
val HeroShape: Shape = heroShape()

/**
 * Three corners use radius and only the bottom-end corner uses drop, which gives the hero its one
 * differing corner.
 */
fun heroShape(radius: Dp = WkRadius.hero, drop: Dp = WkRadius.heroDrop): Shape =
    RoundedCornerShape(topStart = radius, topEnd = radius, bottomEnd = drop, bottomStart = radius)

@Composable
fun Modifier.studioCard(padding: Dp = 16.dp): Modifier {
    val colors = WortkesselTheme.colors
    return clip(RoundedCornerShape(WkRadius.card)).background(colors.card).padding(padding)
}

@Composable
fun Modifier.studioField(borderColor: Color? = null): Modifier {
    val colors = WortkesselTheme.colors
    val shape = RoundedCornerShape(WkRadius.field)
    return heightIn(min = WkSize.field).clip(shape).background(colors.card)
        .border(WkSize.fieldBorder, borderColor ?: colors.border, shape)
        .padding(horizontal = 16.dp)
}

@Composable
fun Modifier.studioPress(interactionSource: InteractionSource, pressedScale: Float = 0.97f): Modifier {
    val pressed by interactionSource.collectIsPressedAsState()
    val reduce = rememberReduceMotion()
    val scale by animateFloatAsState(if (pressed && !reduce) pressedScale else 1f, spring(dampingRatio = 0.7f, stiffness = springStiffness(0.25f)), label = "studioPress")
    return graphicsLayer { scaleX = scale; scaleY = scale }
}

// Darkens the color slightly (4% toward black in Oklab) while pressed.
fun pressedTint(color: Color, pressed: Boolean): Color =
    if (pressed) lerp(color, Color.Black.copy(alpha = color.alpha), 0.04f) else color

@Composable
fun rememberReduceMotion(): Boolean {
    val context = LocalContext.current
    return remember(context) {
        // Animations are treated as disabled when the system animator scale is zero.
        Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1f) == 0f
    }
}

// Converts a spring response period into a stiffness value.
private fun springStiffness(response: Float): Float {
    val omega = (2 * PI / response).toFloat()
    return omega * omega
}

@Composable
private fun StudioFitText(
    text: String,
    fontSize: Int,
    fontWeight: FontWeight,
    color: Color,
    modifier: Modifier = Modifier,
    minScale: Float = 0.75f
) {
    BasicText(
        text,
        modifier,
        style = appFont(fontSize, fontWeight).copy(color = color),
        overflow = TextOverflow.Ellipsis,
        softWrap = false,
        maxLines = 1,
        autoSize = TextAutoSize.StepBased(
            minFontSize = (fontSize * minScale).sp,
            maxFontSize = fontSize.sp,
            stepSize = 0.5.sp
        )
    )
}

@Composable
fun StudioAlwaysLight(content: @Composable () -> Unit) {
    val outer = LocalWkOuterDark.current
    val dark = outer ?: WortkesselTheme.colors.isDark
    CompositionLocalProvider(LocalWkOuterDark provides dark) {
        WortkesselColorScope(false, content)
    }
}

@Composable
fun StudioOuterScheme(content: @Composable () -> Unit) {
    val outer = LocalWkOuterDark.current
    if (outer == null) {
        content()
    } else {
        CompositionLocalProvider(LocalWkOuterDark provides null) {
            WortkesselColorScope(outer, content)
        }
    }
}

@Composable
fun StudioHeaderBar(
    title: String,
    modifier: Modifier = Modifier,
    leading: StudioHeaderLeading = StudioHeaderLeading.Back,
    onBack: () -> Unit = {},
    trailing: @Composable RowScope.() -> Unit = {}
) {
    val colors = WortkesselTheme.colors
    Row(
        modifier.fillMaxWidth().heightIn(min = WkSize.header).padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        when (leading) {
            StudioHeaderLeading.Back -> StudioRoundButton(WkIcons.ChevronLeft, tr(R.string.ui_auto_1a9fb1f3cf8e), onBack, Modifier.testTag("header.back"))
            StudioHeaderLeading.Close -> StudioRoundButton(WkIcons.Close, tr(R.string.ui_auto_a7a4033657e8), onBack, Modifier.testTag("header.close"))
            StudioHeaderLeading.None -> {}
        }
        // The minScale of 0.72 lets an 18sp title shrink to about 12.96sp before it is ellipsized.
        // The heading semantics let screen readers jump between headers.
        StudioFitText(title, 18, FontWeight.W700, colors.foreground, Modifier.weight(1f).semantics { heading() }, 0.72f)
        trailing()
    }
}

@Composable
fun StudioOptionCard(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    state: StudioOptionState = StudioOptionState.Idle
) {
    val colors = WortkesselTheme.colors
    val source = remember { MutableInteractionSource() }
    val pressed by source.collectIsPressedAsState()
    val shape = RoundedCornerShape(WkRadius.field)
    // Answered or dimmed options no longer react to clicks.
    val locked = when (state) {
        StudioOptionState.Idle, StudioOptionState.Selected -> false
        StudioOptionState.Correct, StudioOptionState.Wrong, StudioOptionState.Dimmed -> true
    }
    val fill = when (state) {
        StudioOptionState.Idle, StudioOptionState.Dimmed -> colors.card
        StudioOptionState.Selected -> colors.primary.copy(alpha = 0.12f)
        StudioOptionState.Correct -> colors.gameCorrectFill
        StudioOptionState.Wrong -> colors.gameIncorrect.copy(alpha = 0.16f)
    }
    val borderColor = when (state) {
        StudioOptionState.Selected -> colors.primary
        StudioOptionState.Correct -> colors.gameCorrect
        StudioOptionState.Wrong -> colors.gameIncorrect
        StudioOptionState.Idle, StudioOptionState.Dimmed -> colors.border
    }
    val stateLabel = when (state) {
        StudioOptionState.Correct -> tr(R.string.test_correct)
        StudioOptionState.Wrong -> tr(R.string.ui_auto_9bf2020b7b23)
        else -> null
    }
    // Passing 1f as the pressed scale keeps locked cards from shrinking. studioPress comes first,
    // so the scale applies to the whole card, including border and dimming.
    Row(
        modifier.studioPress(source, if (locked) 1f else 0.98f)
            .alpha(if (state == StudioOptionState.Dimmed) 0.45f else 1f)
            .fillMaxWidth()
            .heightIn(min = WkSize.option)
            .clip(shape)
            .background(pressedTint(fill, pressed && !locked))
            .border(WkSize.fieldBorder, borderColor, shape)
            .clickable(interactionSource = source, indication = null, enabled = !locked, role = Role.Button, onClick = onClick)
            .semantics {
                selected = state == StudioOptionState.Selected
                if (stateLabel != null) stateDescription = stateLabel
            }
            .padding(horizontal = 18.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The text wraps over several lines instead of shrinking. The row's minimum height grows
        // with it.
        Text(text, Modifier.weight(1f), color = colors.foreground, style = appFont(17, FontWeight.W600))
        when (state) {
            // The check or cross is drawn in the state color with the card color inside, so it
            // stays readable on the tinted fill.
            StudioOptionState.Correct -> StudioStatusGlyph(WkIcons.Check, colors.gameCorrect, colors.card)
            StudioOptionState.Wrong -> StudioStatusGlyph(WkIcons.Close, colors.gameIncorrect, colors.card)
            else -> {}
        }
    }
}

@Composable
fun StudioPrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    loading: Boolean = false,
    enabled: Boolean = true
) {
    val colors = WortkesselTheme.colors
    val source = remember { MutableInteractionSource() }
    val pressed by source.collectIsPressedAsState()
    val foreground = colors.onAction.copy(alpha = if (enabled) 1f else 0.75f)
    val fill = colors.action.copy(alpha = if (enabled) 1f else 0.32f)
    Row(
        modifier.studioPress(source)
            .fillMaxWidth()
            .heightIn(min = WkSize.button)
            .clip(RoundedCornerShape(WkRadius.button))
            .background(pressedTint(fill, pressed && enabled))
            .clickable(interactionSource = source, indication = null, enabled = enabled, role = Role.Button, onClick = onClick)
            .padding(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The spinner takes priority over the icon, so an icon passed in is hidden for as long as
        // loading is true.
        if (loading) CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp, color = foreground)
        else icon?.let { Icon(it, null, tint = foreground, modifier = Modifier.size(18.dp)) }
        StudioFitText(text, 17, FontWeight.W700, foreground)
    }
}

@Composable
fun StudioSecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    leadingIcon: ImageVector? = null,
    tone: StudioSecondaryTone = StudioSecondaryTone.Neutral,
    enabled: Boolean = true
) {
    val colors = WortkesselTheme.colors
    val source = remember { MutableInteractionSource() }
    val pressed by source.collectIsPressedAsState()
    val lilac = tone == StudioSecondaryTone.Lilac
    val foreground = if (lilac) colors.onLilac else colors.foreground
    val fill = if (lilac) colors.lilac else colors.surfaceRaised
    Row(
        modifier.studioPress(source)
            .alpha(if (enabled) 1f else 0.5f)
            .fillMaxWidth()
            .heightIn(min = WkSize.button)
            .clip(RoundedCornerShape(WkRadius.button))
            .background(pressedTint(fill, pressed && enabled))
            .clickable(interactionSource = source, indication = null, enabled = enabled, role = Role.Button, onClick = onClick)
            .padding(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        leadingIcon?.let { Icon(it, null, tint = foreground, modifier = Modifier.size(18.dp)) }
        StudioFitText(text, 17, FontWeight.W700, foreground)
    }
}

@Composable
fun StudioRoundButton(
    icon: ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = WortkesselTheme.colors
    val source = remember { MutableInteractionSource() }
    val pressed by source.collectIsPressedAsState()
    Box(
        modifier.studioPress(source, 0.92f)
            .size(WkSize.roundButton)
            .clip(CircleShape)
            .background(pressedTint(colors.surfaceRaised, pressed))
            .clickable(interactionSource = source, indication = null, onClickLabel = contentDescription, role = Role.Button, onClick = onClick)
            .semantics { this.contentDescription = contentDescription },
        Alignment.Center
    ) { Icon(icon, null, tint = colors.foreground, modifier = Modifier.size(20.dp)) }
}

@Composable
fun StudioChip(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    selectedColor: Color = WortkesselTheme.colors.selected,
    selectedForeground: Color = WortkesselTheme.colors.onSelected,
    leading: (@Composable () -> Unit)? = null
) {
    val colors = WortkesselTheme.colors
    val source = remember { MutableInteractionSource() }
    val pressed by source.collectIsPressedAsState()
    val fill = if (selected) selectedColor else colors.surfaceRaised
    val foreground = if (selected) selectedForeground else colors.foreground
    // The press scale is applied to the outer box, so it also scales the invisible touch area.
    Box(
        modifier.studioPress(source, 0.95f)
            .defaultMinSize(minHeight = WkSize.minTouch)
            .selectable(selected = selected, interactionSource = source, indication = null, enabled = true, role = Role.Button, onClick = onClick),
        Alignment.Center
    ) {
        Row(
            Modifier.height(WkSize.chip)
                .clip(CircleShape)
                .background(pressedTint(fill, pressed))
                .padding(horizontal = 13.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            leading?.invoke()
            Text(text, color = foreground, maxLines = 1, style = appFont(14, FontWeight.W600))
        }
    }
}

@Composable
fun StudioSectionHeader(
    title: String,
    modifier: Modifier = Modifier,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null
) {
    val colors = WortkesselTheme.colors
    Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(title, Modifier.weight(1f).semantics { heading() }, color = colors.foreground, style = appFont(24, FontWeight.W800))
        if (actionLabel != null && onAction != null) {
            val source = remember { MutableInteractionSource() }
            Spacer(Modifier.width(8.dp))
            Row(
                Modifier.heightIn(min = WkSize.minTouch)
                    .clickable(interactionSource = source, indication = null, role = Role.Button, onClick = onAction),
                horizontalArrangement = Arrangement.spacedBy(3.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(actionLabel, color = colors.primary, style = appFont(15, FontWeight.W600))
                Icon(WkIcons.ChevronRight, null, Modifier.size(14.dp), colors.primary)
            }
        }
    }
}

@Composable
fun <T> StudioSegments(
    options: List<StudioSegment<T>>,
    selected: T,
    onSelect: (T) -> Unit,
    modifier: Modifier = Modifier
) {
    val colors = WortkesselTheme.colors
    val reduceMotion = rememberReduceMotion()
    // Treating an empty list as one segment avoids dividing by zero in the width calculation.
    val count = options.size.coerceAtLeast(1)
    // If no item matches the selected value, the pill rests under the first segment even though no
    // segment reports itself as selected.
    val selectedIndex = options.indexOfFirst { it.value == selected }.coerceAtLeast(0)
    val gap = 3.dp
    val segmentHeight = 42.dp
    val pillShape = RoundedCornerShape(WkRadius.segment)
    BoxWithConstraints(
        modifier.fillMaxWidth()
            .clip(RoundedCornerShape(WkRadius.md))
            .background(colors.surfaceRaised)
            .padding(gap)
    ) {
        // maxWidth is already inside the 3dp padding. For example, 300dp across 3 options gives (300
        // − 6) / 3 = 98dp per segment, and index 2 puts the pill at (98 + 3) × 2 = 202dp.
        val segmentWidth = (maxWidth - gap * (count - 1)) / count
        // The selection pill slides behind the segments; it jumps when motion is reduced.
        val pillOffset by animateDpAsState(
            (segmentWidth + gap) * selectedIndex,
            if (reduceMotion) snap<Dp>() else spring<Dp>(dampingRatio = 0.8f, stiffness = springStiffness(0.3f)),
            label = "studioSegmentsPill"
        )
        Box(Modifier.offset(x = pillOffset).size(segmentWidth, segmentHeight).clip(pillShape).background(colors.selected))
        Row(horizontalArrangement = Arrangement.spacedBy(gap)) {
            options.forEach { segment ->
                val isSelected = segment.value == selected
                // The text color fades with the default animation even when motion is reduced;
                // only the pill movement snaps.
                val foreground by animateColorAsState(
                    if (isSelected) colors.onSelected else colors.mutedForeground,
                    label = "studioSegmentsText"
                )
                val source = remember { MutableInteractionSource() }
                Row(
                    Modifier.size(segmentWidth, segmentHeight)
                        .clip(pillShape)
                        .selectable(selected = isSelected, interactionSource = source, indication = null, enabled = true, role = Role.Tab) { onSelect(segment.value) }
                        .padding(horizontal = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(7.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    segment.icon?.let { Icon(it, null, Modifier.size(17.dp), foreground) }
                    StudioFitText(segment.title, 15, FontWeight.W600, foreground, minScale = 0.8f)
                }
            }
        }
    }
}

@Composable
fun StudioStatusGlyph(
    icon: ImageVector,
    containerColor: Color,
    contentColor: Color,
    modifier: Modifier = Modifier,
    size: Dp = 22.dp
) {
    Box(modifier.size(size).clip(CircleShape).background(containerColor), Alignment.Center) {
        Icon(icon, null, Modifier.size(size * 0.64f), contentColor)
    }
}

@Composable
fun StudioWordmark(modifier: Modifier = Modifier, fontSize: Int = 28) = Text(
    "wortkessel",
    modifier.clearAndSetSemantics { contentDescription = "Wortkessel" },
    WortkesselTheme.colors.foreground,
    maxLines = 1,
    style = appFont(fontSize, FontWeight.W800).copy(letterSpacing = (-0.054).em)
)

@Composable
fun CardsGlyph(modifier: Modifier = Modifier, size: Dp = 62.dp) {
    val colors = WortkesselTheme.colors
    val shape = RoundedCornerShape(size * 0.16f)
    val ink = Color(0xFF263321)
    Box(modifier.size(size, size * 0.9f).clearAndSetSemantics {}) {
        Box(
            Modifier.matchParentSize()
                .graphicsLayer { rotationZ = -12f }
                .clip(shape)
                .background(Color(0xFF92AD68))
        )
        Box(
            Modifier.matchParentSize()
                .graphicsLayer { rotationZ = 9f }
                .clip(shape)
                .background(colors.lime),
            Alignment.Center
        ) {
            // The font size is converted from dp through the current density, so the letters stay
            // at 44% of the glyph size whatever the user's font scale. For 62dp that is 27.28dp.
            Text(
                "Aa",
                maxLines = 1,
                style = TextStyle(
                    color = ink,
                    fontSize = with(LocalDensity.current) { (size * 0.44f).toSp() },
                    fontWeight = FontWeight.W800,
                    fontFamily = WortkesselTheme.brand.display,
                    letterSpacing = (-0.068).em
                )
            )
        }
    }
}

@Composable
fun studioSwitchColors(): SwitchColors {
    val colors = WortkesselTheme.colors
    return SwitchDefaults.colors(
        checkedThumbColor = Color.White,
        checkedTrackColor = colors.toggleOn,
        checkedBorderColor = colors.toggleOn,
        uncheckedThumbColor = colors.mutedForeground,
        uncheckedTrackColor = colors.surfaceRaised,
        uncheckedBorderColor = colors.input
    )
}
