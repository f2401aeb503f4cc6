/*
 * Draws the result card shown at the end of a test: a lilac panel clipped to HeroShape with a soft
 * white glow, a mascot in the bottom-end corner and a text column. The success flag drives every
 * pass/fail choice: mascot motion, pill colour, icon and icon/title tint. Only value is always
 * shown beneath the pill; subtitle, detail and caption appear only when non-null, stacked in that
 * order.
 */
package com.alveno.wortkessel.ui.screens.tests

import com.alveno.wortkessel.ui.components.HeroShape
import com.alveno.wortkessel.ui.components.KesselMascot
import com.alveno.wortkessel.ui.components.KesselMotion
import com.alveno.wortkessel.ui.components.StudioAlwaysLight
import com.alveno.wortkessel.ui.components.WkIcons
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Hero card shown at the end of a test. */
@Composable
fun TestResultHero(
    success: Boolean,
    title: String,
    value: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    detail: String? = null,
    caption: String? = null,
) = StudioAlwaysLight {
    val colors = WortkesselTheme.colors
    val hero = colors.lilacDeep
    // The card is at least 208dp tall and otherwise takes its content's minimum intrinsic height.
    // Merged semantics let accessibility services read all its texts as one node.
    Box(
        modifier
            .fillMaxWidth()
            .heightIn(min = 208.dp)
            .height(IntrinsicSize.Min)
            .clip(HeroShape)
            .background(hero)
            .drawBehind {
                // On a 360×208dp card the glow centres at about (288, 137), near the mascot.
                val centeredX = size.width * 0.8f
                val topY = size.height * 0.66f
                // The glow is drawn after the background and under the children. The earlier clip
                // keeps it inside HeroShape.
                drawRect(Brush.radialGradient(listOf(Color.White.copy(alpha = 0.42f), Color.Transparent), Offset(centeredX, topY), 150.dp.toPx()))
            }
            .semantics(mergeDescendants = true) {},
    ) {
        // Declared before the Column, so the text draws on top where the two overlap. The positive
        // offset pushes the mascot past the bottom-end corner, where the clip cuts it.
        KesselMascot(
            modifier = Modifier.align(Alignment.BottomEnd).offset(22.dp, 12.dp),
            size = 136.dp,
            motion = if (success) KesselMotion.Success else KesselMotion.Puzzled,
        )
        // Leave room on the end side for the mascot peeking in from the corner.
        Column(Modifier.fillMaxWidth().padding(start = 20.dp, top = 20.dp, end = 116.dp, bottom = 20.dp)) {
            // Pill badge: lime when passed, ink when failed, rounded fully by CircleShape.
            Row(
                Modifier
                    .heightIn(min = 28.dp)
                    .background(if (success) colors.lime else colors.ink, CircleShape)
                    .padding(horizontal = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // One tint serves both icon and title, so they always match the pill's background.
                val tint = if (success) colors.onLime else Color.White
                Icon(
                    if (success) TestsIcons.CircleCheck else WkIcons.CircleX,
                    contentDescription = null,
                    modifier = Modifier.size(15.dp),
                    tint = tint,
                )
                // The title stays on one line and is ellipsized to fit the width left by the 116dp
                // end padding.
                Text(
                    title,
                    color = tint,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = appFont(14, FontWeight.Bold),
                )
            }
            // The subtitle's 16dp top gap replaces the value's own top gap (see below).
            subtitle?.let {
                Text(
                    it,
                    Modifier.padding(top = 16.dp),
                    color = colors.ink.copy(alpha = 0.72f),
                    style = appFont(13, FontWeight.SemiBold),
                )
            }
            // The value gets 14dp top padding only without a subtitle. Auto-size steps the font
            // down 1sp at a time from 60sp to no lower than 36sp to fit one line. Tabular figures
            // ("tnum") give every digit the same width.
            Text(
                value,
                Modifier.padding(top = if (subtitle == null) 14.dp else 0.dp),
                color = colors.ink,
                autoSize = TextAutoSize.StepBased(minFontSize = 36.sp, maxFontSize = 60.sp, stepSize = 1.sp),
                maxLines = 1,
                style = appFont(60, FontWeight.Black, 64.sp).copy(fontFeatureSettings = "tnum"),
            )
            // Detail sits 2dp under the value in full ink. Caption follows in the subtitle's faded
            // ink.
            detail?.let {
                Text(
                    it,
                    Modifier.padding(top = 2.dp),
                    color = colors.ink,
                    style = appFont(17, FontWeight.Bold),
                )
            }
            caption?.let {
                Text(
                    it,
                    Modifier.padding(top = 2.dp),
                    color = colors.ink.copy(alpha = 0.72f),
                    style = appFont(14, FontWeight.Medium),
                )
            }
        }
    }
}
