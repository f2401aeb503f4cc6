/*
 * Renders the release-notes screen in one of two modes chosen by showAll: the latest release only,
 * or every release in WhatsNewLog. A header bar with a close action sits at the top. Below it, a
 * scrollable column of release groups fills the remaining height, and ItemCard draws each entry.
 * In latest-only mode a large heading comes before the list, and a primary button at the bottom
 * also calls onClose. In full mode each group gets a version label instead. Apart from the scroll
 * position the screen holds no state, and the caller handles dismissal through onClose.
 */
package com.alveno.wortkessel.ui.screens.whatsnew

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.ui.components.StudioHeaderLeading
import com.alveno.wortkessel.ui.components.studioCard
import com.alveno.wortkessel.ui.components.StudioHeaderBar
import com.alveno.wortkessel.ui.components.StudioPrimaryButton
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont

/**
 * Draws one entry as a card row, with a 46dp circular badge holding the icon text on the left and
 * the title above the detail on the right.
 */
@Composable
private fun ItemCard(item: WhatsNewItem) {
    val colors = WortkesselTheme.colors
    // Fix entries get the raised-surface badge color, and every other kind gets lilac.
    val isFix = item.kind == WhatsNewItem.Kind.FIX
    Row(
        modifier = Modifier.fillMaxWidth().studioCard(),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Box(
            modifier = Modifier
                .size(46.dp)
                .background(
                    color = if (isFix) colors.surfaceRaised else colors.lilac,
                    shape = CircleShape,
                ),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                item.icon,
                fontSize = 22.sp,
            )
        }
        // Weight 1 lets the text column take all the width left after the badge and the 14dp gap,
        // so long details wrap instead of widening the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                item.title,
                color = colors.foreground,
                style = appFont(17, FontWeight.SemiBold),
            )
            Text(
                item.detail,
                color = colors.mutedForeground,
                style = appFont(14, lineHeight = 20.sp),
            )
        }
    }
}

@Composable
fun WhatsNewScreen(
    onClose: () -> Unit,
    showAll: Boolean = false,
) {
    val colors = WortkesselTheme.colors
    // When showAll is false and latest is null, the list is empty, so only the heading and the
    // button render.
    val releases = if (showAll) WhatsNewLog.releases else WhatsNewLog.latest?.let { listOf(it) } ?: emptyList()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
    ) {
        StudioHeaderBar(
            title = if (showAll) tr(R.string.ui_auto_d7ebbab7cfa9) else tr(R.string.ui_auto_a9d8fa604458),
            leading = StudioHeaderLeading.Close,
            onBack = onClose,
        )

        // Weight 1 makes this column fill the space between the header and the bottom button, so
        // the button stays pinned while the entries scroll.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
        ) {
            if (!showAll) {
                Text(
                    tr(R.string.ui_auto_477e3983f2d6),
                    color = colors.foreground,
                    style = appFont(30, FontWeight.Bold, 34.sp),
                )
            }

            releases.forEach { release ->
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    if (showAll) {
                        // Per-release version header.
                        Text(
                            tr(R.string.ui_format_7992a61b4dca, release.version),
                            color = colors.mutedForeground,
                            style = appFont(15, FontWeight.SemiBold),
                            modifier = Modifier.padding(bottom = 2.dp),
                        )
                    }
                    release.items.forEach { item ->
                        ItemCard(item)
                    }
                }
            }
        }

        // The dismiss button appears only in latest-only mode, so in full mode closing relies on
        // the header's close action.
        if (!showAll) {
            StudioPrimaryButton(
                text = tr(R.string.ui_auto_57b1a080a36b),
                onClick = onClose,
                modifier = Modifier.padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 12.dp),
            )
        }
    }
}
