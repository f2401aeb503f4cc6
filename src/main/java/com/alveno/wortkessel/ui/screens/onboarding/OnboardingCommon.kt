/*
 * Compose building blocks that every onboarding step assembles from, all coloured through
 * WortkesselTheme.colors apart from the lime pulse. OnboardingScreenScaffold places step content
 * in a scrolling area above a fixed footer, where OnboardingCta and OnboardingSkipButton usually
 * go. OnboardingMascotHero and OnboardingTitleBlock fill the content area. TapPulse derives both
 * ring scale and ring alpha from one repeating 0..1 progress value, so the two always move in
 * step. rememberAppContainer reaches the app-wide container through the application context.
 */
package com.alveno.wortkessel.ui.screens.onboarding

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.ui.components.HeroShape
import com.alveno.wortkessel.ui.components.KesselMascot
import com.alveno.wortkessel.ui.components.KesselMotion
import com.alveno.wortkessel.ui.components.StudioPrimaryButton
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont

/**
 * Shared pieces of the onboarding flow: screen scaffold, the pulsing tap
 * indicator, the mascot hero, the title block and the CTA/skip controls.
 */

/** A pulsing lime ring around a small lime dot */
@Composable
internal fun TapPulse(modifier: Modifier = Modifier) {
    // The transition is remembered per composition, so the pulse keeps its phase across
    // recompositions and stops when TapPulse leaves the tree.
    val transition = rememberInfiniteTransition(label = "tapPulse")
    val progress by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = pulseSpec,
        label = "tapPulseProgress",
    )
    // The ring grows for the first part of the cycle and shrinks back in the rest
    val scale = if (progress <= 0.7826087f) {
        // With the 1150 ms tween, the split at 0.7826087 falls at 900 ms, so the ring grows for
        // 900 ms and shrinks for 250 ms. For example, progress 0.39 gives a fraction of about 0.5
        // and a scale of about 1.03.
        lerp(0.72f, 1.34f, (progress / 0.7826087f).coerceIn(0f, 1f))
    } else {
        // Dividing by the remaining 0.21739131 maps the shrink phase onto 0..1. At progress 1 the
        // scale is back at 0.72, matching the start value, so the restart does not jump.
        lerp(1.34f, 0.72f, ((progress - 0.7826087f) / 0.21739131f).coerceIn(0f, 1f))
    }
    // Alpha splits at 0.78, just before the scale split, and fades 0.62 to 0.22 and then to 0.
    // Progress 0.39 gives 0.42, and the ring is fully transparent at the end of each cycle.
    val alpha = if (progress <= 0.78f) {
        lerp(0.62f, 0.22f, (progress / 0.78f).coerceIn(0f, 1f))
    } else {
        lerp(0.22f, 0f, ((progress - 0.78f) / 0.22f).coerceIn(0f, 1f))
    }
    Box(
        modifier = modifier.size(26.dp),
        contentAlignment = Alignment.Center,
    ) {
        // Scale is applied in graphicsLayer, so layout keeps the 26.dp size while the drawn ring
        // reaches up to about 34.8.dp at scale 1.34.
        Box(
            modifier = Modifier
                .size(26.dp)
                .graphicsLayer {
                    scaleX = scale
                    scaleY = scale
                    this.alpha = alpha
                }
                .border(2.dp, OnboardingPalette.lime, CircleShape),
        )
        // The centre dot sits outside the graphicsLayer, so it stays fixed in size and fully
        // opaque.
        Box(
            modifier = Modifier
                .size(9.dp)
                .background(OnboardingPalette.lime, CircleShape),
        )
    }
}

/**
 * Linear easing keeps progress proportional to time, which the 900/250 ms split above relies on.
 */
private val pulseSpec = infiniteRepeatable<Float>(
    animation = tween(durationMillis = 1150, easing = LinearEasing),
    repeatMode = RepeatMode.Restart,
)

/**
 * The hero: the kessel mascot on a clipped lilac stage with a soft radial
 * glow. Its height follows the screen height within 200.dp and [maxHeight];
 * the stage is hidden from accessibility services.
 */
@Composable
internal fun OnboardingMascotHero(
    modifier: Modifier = Modifier,
    maxHeight: Dp = 300.dp,
    motion: KesselMotion = KesselMotion.Idle,
) {
    val colors = WortkesselTheme.colors
    // The height is 36% of the screen height, clamped. An 800dp screen gives 288.dp, 500dp gives
    // 180 raised to 200.dp, and 1000dp gives 360 capped at maxHeight. maxHeight must be at least
    // 200.dp, or coerceIn rejects the range.
    val heroHeight = (LocalConfiguration.current.screenHeightDp * 0.36f).dp
        .coerceIn(200.dp, maxHeight)
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(heroHeight)
            .clip(HeroShape)
            .background(colors.lilacDeep)
            .drawBehind {
                // The glow is centred on the stage with a radius of 62% of its height, fading from
                // translucent white to transparent.
                drawRect(
                    brush = Brush.radialGradient(
                        colors = listOf(Color.White.copy(alpha = 0.42f), Color.Transparent),
                        center = center,
                        radius = size.height * 0.62f,
                    ),
                )
            }
            .clearAndSetSemantics { },
        contentAlignment = Alignment.BottomCenter,
    ) {
        // The mascot size follows the hero height. A 288.dp hero gives (288 − 30) / 1.34 ≈
        // 192.5.dp, drawn 16.dp above the bottom edge.
        KesselMascot(
            modifier = Modifier.padding(bottom = 16.dp),
            size = ((heroHeight.value - 30f) / 1.34f).dp,
            motion = motion,
        )
    }
}

/** Outer frame shared by all onboarding steps: content scrolls, the footer stays anchored */
@Composable
internal fun OnboardingScreenScaffold(
    footer: @Composable ColumnScope.() -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    val colors = WortkesselTheme.colors
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background),
    ) {
        // weight(1f) gives this column only the height left after the footer is measured, so the
        // footer stays on screen. The scroll lets long content move inside that space. Padding
        // applied after verticalScroll pads the scrolled content rather than the viewport.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(start = 24.dp, top = 20.dp, end = 24.dp, bottom = 12.dp),
            content = content,
        )
        // The footer does not scroll. Its children are separated by 4.dp.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            content = footer,
        )
    }
}

/** Primary onboarding CTA built on the studio primary button */
@Composable
internal fun OnboardingCta(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    testTag: String = "onboarding.cta",
    enabled: Boolean = true,
) {
    // The test tag is appended to the caller's modifier, so callers can override the default tag
    // without losing their own modifiers.
    StudioPrimaryButton(
        text = text,
        onClick = onClick,
        modifier = modifier.testTag(testTag),
        enabled = enabled,
    )
}

/** Full-width text skip control that dims while pressed */
@Composable
internal fun OnboardingSkipButton(
    text: String = tr(R.string.ui_auto_35716d53aa28),
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    testTag: String = "onboarding.skip",
) {
    val colors = WortkesselTheme.colors
    // The same remembered source is passed to clickable, so the pressed state reflects presses on
    // this control only.
    val interactionSource = remember { MutableInteractionSource() }
    // With indication set to null, the 0.6 alpha dim while pressed is the only visual touch
    // feedback.
    val pressed by interactionSource.collectIsPressedAsState()
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 44.dp)
            .testTag(testTag)
            .graphicsLayer { alpha = if (pressed) 0.6f else 1f }
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = text,
            color = colors.mutedForeground,
            style = appFont(15, FontWeight.SemiBold),
        )
    }
}

/** Large onboarding title (a semantic heading) with optional supporting copy */
@Composable
internal fun OnboardingTitleBlock(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    caption: String? = null,
    titleSize: Int = 30,
) {
    val colors = WortkesselTheme.colors
    Column(modifier = modifier.fillMaxWidth()) {
        // Line height is the title size plus 4, so the default 30 gives 34.sp.
        Text(
            text = title,
            modifier = Modifier.semantics { heading() },
            color = colors.foreground,
            style = appFont(titleSize, FontWeight.Bold, (titleSize + 4).sp),
        )
        // Only null skips the subtitle. An empty string still adds a Text and its 10.dp top
        // padding.
        if (subtitle != null) {
            Text(
                text = subtitle,
                modifier = Modifier.padding(top = 10.dp),
                color = colors.mutedForeground,
                style = appFont(16, lineHeight = 23.sp),
            )
        }
        // The caption follows the same rule, with a 6.dp gap below the subtitle, or below the
        // title when no subtitle is given.
        if (caption != null) {
            Text(
                text = caption,
                modifier = Modifier.padding(top = 6.dp),
                color = colors.mutedForeground,
                style = appFont(14, lineHeight = 20.sp),
            )
        }
    }
}

/** Holds the shared AppContainer for onboarding leaf composables */
@Composable
internal fun rememberAppContainer(): com.alveno.wortkessel.AppContainer {
    val context = androidx.compose.ui.platform.LocalContext.current
    // The result is keyed on the context. The cast throws ClassCastException when the application
    // object is not a WortkesselApp.
    return remember(context) {
        (context.applicationContext as com.alveno.wortkessel.WortkesselApp).container
    }
}
