/*
 * Draws the top of a game session: a row with a close button, a centred title, an optional
 * "current / total" counter and optional trailing controls, with a thin progress bar below it. The
 * title comes from an explicit title, the game type's label or a translated fallback. The bar
 * follows the incoming progress through a spring unless reduce-motion is on, and each shown value
 * stays within 0 to 1.
 */
package com.alveno.wortkessel.ui.screens.learn.session

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.GAME_TYPE_LABELS
import com.alveno.wortkessel.core.model.GameType
import com.alveno.wortkessel.ui.components.StudioRoundButton
import com.alveno.wortkessel.ui.components.WkIcons
import com.alveno.wortkessel.ui.components.rememberReduceMotion
import com.alveno.wortkessel.ui.screens.learn.games.AutoShrinkText
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import androidx.compose.ui.text.font.FontWeight

/**
 * Holds no state apart from the progress animation: the caller owns the progress, the counter
 * values and closing, and onClose goes straight to the close button.
 */
@Composable
fun GameSessionHeader(
    type: GameType?,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    /** Custom title to render in the centre (overrides [type]-derived label). */
    title: String? = null,
    /** When non-null, renders a 6dp spring-animated progress bar
     *  below the row, clamped to [0f, 1f]. */
    progress: Float? = null,
    /** Optional small counter next to the title (e.g. "3 / 6"). */
    current: Int? = null,
    total: Int? = null,
    /** Slot for additional controls on the trailing edge. */
    trailing: (@Composable RowScope.() -> Unit)? = null,
) {
    val c = WortkesselTheme.colors
    // Title wins over type; with no type, or a type the label map has no entry for, the translated
    // fallback string is shown.
    val label = title ?: type?.let { GAME_TYPE_LABELS[it] } ?: tr(R.string.ui_auto_0f0c92d16076)

    Column(
        modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(
            Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            StudioRoundButton(
                icon = WkIcons.Close,
                contentDescription = tr(R.string.ui_auto_a7a4033657e8),
                onClick = onClose,
                modifier = Modifier.testTag("header.close"),
            )
            // Weight 1f hands the title only the width left after the button, counter and trailing
            // slot are measured, so those keep their size; the box is also marked as a heading for
            // screen readers.
            Box(
                Modifier
                    .weight(1f)
                    .semantics(mergeDescendants = false) { heading() },
                contentAlignment = Alignment.Center,
            ) {
                AutoShrinkText(
                    label,
                    appFont(18, FontWeight.Bold).copy(color = c.foreground),
                    minScale = 0.72f,
                    maxLines = 1,
                )
            }
            // Needs both values, and with only one of them set no counter is drawn. For current 3
            // and total 6 it reads "3 / 6".
            if (current != null && total != null) {
                Text(
                    "$current / $total",
                    color = c.mutedForeground,
                    maxLines = 1,
                    style = appFont(15, FontWeight.SemiBold),
                )
            }
            // Trailing content runs in this Row's scope, so it sits last at the end edge and may
            // use RowScope modifiers.
            if (trailing != null) {
                trailing()
            }
        }
        // With progress null, neither the bar nor its animation state is composed.
        if (progress != null) {
            val reduceMotion = rememberReduceMotion()
            // With reduce-motion enabled, show the clamped target directly;
            // otherwise clamp the spring's overshoot to [0f, 1f].
            val targetProgress = progress.coerceIn(0f, 1f)
            // A damping ratio of 0.85 is below 1, so the spring can briefly pass its target before
            // settling, for example rising above 1 while moving toward full.
            val animatedProgress by animateFloatAsState(
                targetValue = targetProgress,
                animationSpec = spring(dampingRatio = 0.85f, stiffness = 195f),
                label = "sessionProgress",
            )
            // fillMaxWidth takes a fraction, hence this second clamp; an input of 1.4 becomes 1
            // and fills the whole track.
            val displayedProgress = if (reduceMotion) targetProgress else animatedProgress.coerceIn(0f, 1f)
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(6.dp)
                    .clip(CircleShape)
                    .background(c.surfaceRaised),
                contentAlignment = Alignment.CenterStart,
            ) {
                // CenterStart alignment anchors the fill at the track's start edge, and it takes
                // the clamped fraction of the track's width at the full 6dp height.
                Box(
                    Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(displayedProgress)
                        .widthIn(min = 6.dp)
                        .clip(CircleShape)
                        .background(c.gameProgress),
                )
            }
        }
    }
}
