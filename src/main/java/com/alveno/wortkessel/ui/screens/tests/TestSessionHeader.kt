/*
 * Draws a test session's top bar: a round leading button, an optional icon beside a one-line
 * title, an optional "current / total" counter, and an optional progress bar underneath. Each
 * optional part appears only when its argument is non-null, and every value shown comes from the
 * arguments.
 */
package com.alveno.wortkessel.ui.screens.tests

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.ui.components.StudioRoundButton
import com.alveno.wortkessel.ui.components.WkIcons
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont

@Composable
fun TestSessionHeader(
    title: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    progress: Float? = null,
    current: Int? = null,
    total: Int? = null,
    leading: TestHeaderLeading = TestHeaderLeading.Close,
    icon: ImageVector? = null,
) {
    val colors = WortkesselTheme.colors
    // The outer padding is asymmetric, with 6dp above and 10dp below. The 10dp spacing separates
    // the title row from the progress bar only when the bar is present.
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 6.dp, bottom = 10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Both variants call onBack. Only the icon, the accessibility text and the test tag
            // follow leading, so UI tests can find either header.close or header.back.
            StudioRoundButton(
                icon = if (leading == TestHeaderLeading.Close) WkIcons.Close else WkIcons.ChevronLeft,
                contentDescription = if (leading == TestHeaderLeading.Close) tr(R.string.ui_auto_a7a4033657e8) else tr(R.string.studio_common_back),
                onClick = onBack,
                modifier = Modifier.testTag(if (leading == TestHeaderLeading.Close) "header.close" else "header.back"),
            )
            // Weight 1 gives the title whatever space is left between the button and the counter.
            // A long label is then cut with an ellipsis instead of pushing the counter off the
            // row.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (icon != null) {
                    // A null content description leaves the icon without spoken text; the label
                    // next to it carries the words.
                    Icon(
                        icon,
                        null,
                        tint = colors.mutedForeground,
                        modifier = Modifier.size(17.dp),
                    )
                }
                Text(
                    title,
                    color = colors.foreground,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = appFont(18, FontWeight.SemiBold),
                )
            }
            // The counter needs both numbers; current 3 and total 10 read "3 / 10". It is
            // independent of progress, which the caller passes separately.
            if (current != null && total != null) {
                Text(
                    "$current / $total",
                    color = colors.mutedForeground,
                    maxLines = 1,
                    style = appFont(15, FontWeight.Medium),
                )
            }
        }
        if (progress != null) {
            // The track spans the full width. The fill fraction is clamped to 0..1, so a progress
            // of 1.3 draws a full bar rather than overflowing the track.
            Box(
                modifier = Modifier.fillMaxWidth().height(6.dp)
                    .clip(CircleShape).background(colors.surfaceRaised),
            ) {
                // The filled part keeps at least the bar's height in width so it stays visible as a dot.
                Box(
                    Modifier.fillMaxHeight()
                        .fillMaxWidth(progress.coerceIn(0f, 1f))
                        .widthIn(min = 6.dp)
                        .clip(CircleShape)
                        .background(colors.gameProgress),
                )
            }
        }
    }
}
