/*
 * Renders the home screen's trial banner as a tappable card. TrialBannerPolicy maps the
 * entitlement and the current instant to a presentation, and that presentation picks the tone,
 * message, icon and action pill. The tone chooses the card colors. A neutral flag derived from it
 * switches the icon disc and the pill to contrasting colors. isTrialBannerVisible runs the same
 * policy check without composing anything, and it reads the clock on its own.
 */
package com.alveno.wortkessel.ui.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.Entitlement
import com.alveno.wortkessel.core.model.TrialBannerPolicy
import com.alveno.wortkessel.core.model.TrialBannerPresentation
import com.alveno.wortkessel.ui.components.studioPress
import com.alveno.wortkessel.ui.theme.WkRadius
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import com.alveno.wortkessel.ui.theme.clipCard
import java.time.Instant

/**
 * Trial status banner on the home screen. Active trials get the lilac urgency styling for the
 * final three days and neutral colors before that; an expired trial gets a lime banner.
 * Hidden when not in trial.
 */
@Composable
fun TrialBanner(
    entitlement: Entitlement,
    onPress: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The clock is read again on every recomposition, so the presentation is recomputed each time
    // this composable runs.
    val now = Instant.now()
    // On HIDDEN the function returns before emitting any layout, so the banner takes no space at
    // all.
    val presentation = TrialBannerPolicy.presentation(entitlement, now)
    if (presentation == TrialBannerPresentation.HIDDEN) return

    // days is only available from an Active presentation. For EXPIRED it is null, since HIDDEN has
    // already returned.
    val daysLeft = (presentation as? TrialBannerPresentation.Active)?.days
    val expired = presentation == TrialBannerPresentation.EXPIRED
    // Expired is checked first. An active trial with 3 days left gets Lilac, one with 4 days left
    // gets Neutral, and 0 days still counts as Lilac.
    val tone =
        when {
            expired -> TrialTone.Lime
            daysLeft != null && daysLeft <= 3 -> TrialTone.Lilac
            else -> TrialTone.Neutral
        }
    val c = WortkesselTheme.colors
    val bg = when (tone) { TrialTone.Neutral -> c.card; TrialTone.Lilac -> c.lilac; TrialTone.Lime -> c.cardLime }
    val fg = when (tone) { TrialTone.Neutral -> c.foreground; TrialTone.Lilac -> c.onLilac; TrialTone.Lime -> c.onCardLime }
    val neutral = tone == TrialTone.Neutral

    // Zero and one day each have their own string. Any other count is formatted into a template,
    // and requireNotNull throws if a presentation other than Active reaches that branch.
    val message = when {
        expired -> tr(R.string.trial_expired_message)
        daysLeft == 0 -> tr(R.string.ui_auto_d4fb5ba319a1)
        daysLeft == 1 -> tr(R.string.ui_auto_9f20db9a26e5)
        else -> tr(R.string.ui_format_9d6fa804831a, requireNotNull(daysLeft))
    }

    // The same source goes to studioPress and to clickable, so both see the same presses.
    // Clickable's indication is null, so no default ripple is added.
    val interactionSource = remember { MutableInteractionSource() }
    // Rounded card shape comes from the theme's radius tokens.
    val cardModifier =
        WkRadius.clipCard(
            modifier
                .studioPress(interactionSource, 0.985f)
                .fillMaxWidth()
                .heightIn(min = 62.dp)
                .then(if (expired) Modifier.testTag("home.trial.expired") else Modifier)
        )

    // The modifier order matters: clip from cardModifier, then background, then clickable, then
    // padding. This fills the whole rounded card with color and makes it tappable, and the padding
    // only insets the content.
    Row(
        modifier = cardModifier
            .background(bg)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = onPress,
            )
            .padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // On Neutral the icon disc uses the raised surface color. On the lilac or lime tones it
        // uses translucent white over the card color.
        Box(
            modifier = Modifier
                .size(38.dp)
                .clip(CircleShape)
                .background(if (neutral) c.surfaceRaised else Color.White.copy(alpha = 0.55f)),
            contentAlignment = Alignment.Center,
        ) {
            // The icon has no content description, so accessibility services rely on the message
            // and pill text.
            Icon(
                imageVector = if (expired) {
                    HomeIcons.alertTriangle
                } else {
                    HomeIcons.hourglass
                },
                contentDescription = null,
                tint = if (neutral) c.primary else c.ink,
                modifier = Modifier.size(18.dp),
            )
        }
        // A weight of 1 lets the message take all width left between the icon disc and the pill.
        Text(
            text = message,
            modifier = Modifier.weight(1f),
            color = fg,
            style = appFont(14, FontWeight.Medium),
        )
        // Neutral cards get a lilac pill with onLilac text. Lilac and lime cards get an ink pill
        // with white text.
        val pillFg = if (neutral) c.onLilac else Color.White
        Row(
            modifier = Modifier
                .heightIn(min = 34.dp)
                .clip(CircleShape)
                .background(if (neutral) c.lilac else c.ink)
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text =
                    if (expired) tr(R.string.trial_expired_action)
                    else tr(R.string.ui_auto_13d6e6625533),
                color = pillFg,
                maxLines = 1,
                style = appFont(13, FontWeight.SemiBold),
            )
            // Only active trials show the trailing arrow. Expired banners show just the action
            // label.
            if (!expired) {
                Icon(
                    imageVector = HomeIcons.arrowRight,
                    contentDescription = null,
                    tint = pillFg,
                    modifier = Modifier.size(12.dp),
                )
            }
        }
    }
}

/**
 * This lets callers decide layout around the banner by applying the same HIDDEN check that
 * TrialBanner uses.
 */
fun isTrialBannerVisible(entitlement: Entitlement): Boolean =
    TrialBannerPolicy.presentation(entitlement, Instant.now()) !=
        TrialBannerPresentation.HIDDEN
