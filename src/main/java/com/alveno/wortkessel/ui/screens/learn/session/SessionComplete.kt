/*
 * Shows the end-of-session summary: it counts the correct results, turns them into a rounded
 * percentage, reports the figures once through `track` and then awaits `onReviewOpportunity`.
 * `SessionComplete` does all the counting and passes plain numbers to `SummaryCard` (hero with
 * mascot and percentage pill) and to two `Metric` cards (right and wrong answers). The cards
 * scroll while the finish button stays fixed below them.
 */
package com.alveno.wortkessel.ui.screens.learn.session

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.GameResult
import com.alveno.wortkessel.ui.components.HeroShape
import com.alveno.wortkessel.ui.components.KesselMascot
import com.alveno.wortkessel.ui.components.KesselMotion
import com.alveno.wortkessel.ui.components.StudioPrimaryButton
import com.alveno.wortkessel.ui.components.WkIcons
import com.alveno.wortkessel.ui.components.studioCard
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import androidx.compose.ui.text.font.FontWeight
import kotlin.math.roundToInt

/**
 * Abschluss einer Session: Ein lilac HeroShape mit Kessel + Prozentangabe;
 * darunter Karten für richtige und falsche Antworten. Erfasst `game_completed` +
 * triggert den In-App-Review-Anlass.
 */
@Composable
fun SessionComplete(
    results: List<GameResult>,
    onFinish: () -> Unit,
    modifier: Modifier = Modifier,
    track: (String, Map<String, Any>) -> Unit = { _, _ -> },
    onReviewOpportunity: suspend () -> Unit = {},
) {
    val colors = WortkesselTheme.colors
    // Only results with `correct == true` count; every other entry counts as wrong in the second
    // metric.
    val correct = results.count { it.correct }
    val total = results.size
    // Rounded to a whole percent, e.g. 2 of 3 gives 66.67 and shows 67. An empty list gives 0
    // without dividing by zero.
    val percentCorrect = if (total > 0) (correct * 100.0 / total).roundToInt() else 0

    // Keyed on Unit, so this runs once each time the screen enters composition, not on
    // recomposition. It uses the counts from that first composition. `onReviewOpportunity` is
    // suspended in the same coroutine after `track` returns, so it is cancelled if the screen
    // leaves composition first.
    LaunchedEffect(Unit) {
        // wordIds keeps the order of `results`, including repeated words.
        track("game_completed", mapOf(
            "correct" to correct,
            "total" to total,
            "percent" to percentCorrect,
            "wordIds" to results.map { it.wordId }.toList(),
        ))
        // Ende einer Session = Review-Anlass.
        onReviewOpportunity()
    }

    // The outer column fills the screen and keeps the button at the bottom. The inner column takes
    // the rest of the height.
    Column(
        modifier = modifier
            .fillMaxSize()
            .testTag("learn.session.complete.screen")
            .padding(horizontal = 20.dp),
    ) {
        // `weight(1f)` gives this column all space left after the button, so long content scrolls
        // instead of pushing the button off screen. The padding comes after `verticalScroll`, so
        // it scrolls with the content.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(top = 20.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            SummaryCard(percentCorrect = percentCorrect)

            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Both metrics use `weight(1f)` and split the row width evenly, whatever their
                // numbers.
                Metric(
                    icon = WkIcons.Check,
                    value = correct,
                    color = colors.gameCorrect,
                    label = tr(R.string.ui_auto_f024bea9aab5),
                    modifier = Modifier.weight(1f),
                )
                // Wrong answers are derived as total minus correct. With 3 of 5 correct, this
                // shows 2.
                Metric(
                    icon = WkIcons.Close,
                    value = total - correct,
                    color = colors.gameIncorrect,
                    label = tr(R.string.ui_auto_69dc4bc7c4ed),
                    modifier = Modifier.weight(1f),
                )
            }
        }

        // The tap goes straight to `onFinish`. Nothing is tracked here.
        StudioPrimaryButton(
            text = tr(R.string.ui_auto_ef05d57959cf),
            onClick = onFinish,
            modifier = Modifier
                .padding(top = 8.dp, bottom = 12.dp)
                .testTag("learn.session.complete.home"),
        )
    }
}

@Composable
private fun SummaryCard(percentCorrect: Int) {
    val colors = WortkesselTheme.colors
    // Fixed 232dp height, clipped to HeroShape, so the mascot's overflow past the bottom-right
    // corner is cut off.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(232.dp)
            .clip(HeroShape)
            .background(colors.lilacDeep),
    ) {
        // Offset 22dp right and 10dp down, so part of the 150dp mascot lies outside the box and is
        // clipped.
        KesselMascot(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .offset(22.dp, 10.dp),
            size = 150.dp,
            motion = KesselMotion.Success,
        )
        // The 116dp end padding keeps the heading and pill left of the mascot area on the right.
        Column(
            modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 116.dp, bottom = 20.dp),
        ) {
            Text(
                text = tr(R.string.ui_auto_390d7a603c56),
                color = colors.ink,
                maxLines = 3,
                style = appFont(32, FontWeight.ExtraBold, 36.sp).copy(letterSpacing = (-0.034).em),
            )
            // Prozent-Pill unter der Überschrift
            Box(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .height(30.dp)
                    .clip(CircleShape)
                    .background(colors.ink.copy(alpha = 0.85f))
                    .padding(horizontal = 11.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The percentage is inserted into a format string resource, so the percent sign
                // and order come from that resource.
                Text(
                    text = tr(R.string.ui_format_5be6f9e5bc5d, percentCorrect),
                    color = Color.White,
                    maxLines = 1,
                    style = appFont(15, FontWeight.SemiBold),
                )
            }
        }
    }
}

@Composable
private fun Metric(
    icon: ImageVector,
    value: Int,
    color: Color,
    label: String,
    modifier: Modifier = Modifier,
) {
    val colors = WortkesselTheme.colors
    // `studioCard` is applied to the caller's modifier so the Row's weight stays in effect.
    Column(
        modifier = modifier.studioCard(),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        Box(
            modifier = Modifier
                .size(22.dp)
                .clip(CircleShape)
                .background(color),
            contentAlignment = Alignment.Center,
        ) {
            // The icon has no content description because the label below carries the meaning. Its
            // tint uses the card colour so it stands out against the coloured circle.
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = colors.card,
                modifier = Modifier.size(14.dp),
            )
        }
        // Shows the raw count with no formatting or grouping.
        Text(
            text = "$value",
            color = colors.foreground,
            style = appFont(38, FontWeight.ExtraBold).copy(letterSpacing = (-0.034).em),
            modifier = Modifier.padding(top = 8.dp),
        )
        Text(
            text = label,
            color = colors.mutedForeground,
            style = appFont(14, FontWeight.Medium),
        )
    }
}
