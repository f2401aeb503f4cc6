package com.alveno.wortkessel.ui.screens.dictionary

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.db.DictionarySortBy
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.WordState
import com.alveno.wortkessel.ui.components.SortOption
import com.alveno.wortkessel.ui.components.wordStateLabel
import com.alveno.wortkessel.ui.screens.sets.AlertInfo
import com.alveno.wortkessel.ui.theme.StateColors
import com.alveno.wortkessel.ui.theme.WortkesselTheme

// ── State legend ─────────────────────────────────────────────────────────────

@Composable
private fun StateLegend() {
    val c      = WortkesselTheme.colors
    val isDark = c.isDark

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Legend follows WordState declaration order, one dot and label per state, so a new state
        // appears here automatically.
        WordState.entries.forEach { state ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(3.dp),
            ) {
                // Dot color depends on isDark so the legend matches the palette used for the
                // current theme.
                Box(Modifier.size(8.dp).clip(CircleShape).background(StateColors.color(state, isDark)))
                Text(
                    wordStateLabel(state),
                    style = WortkesselTheme.type.muted.copy(fontSize = 10.sp, lineHeight = 14.sp),
                )
            }
        }
    }
}

// ── Skeleton loading ──────────────────────────────────────────────────────────

@Composable
private fun DictionarySkeleton() {
    val colors    = WortkesselTheme.colors
    val fadeAlpha by animateFloatAsState(
        targetValue = 1f,
        animationSpec = tween(durationMillis = 120),
        label = "dictSkeletonFade",
    )
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(fadeAlpha)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        repeat(6) {
            // Clip comes before background so the card fill follows the 16dp rounded shape the
            // border uses.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(colors.card)
                    .border(1.dp, colors.border, RoundedCornerShape(16.dp))
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Corner radius is half the height (14dp to 7dp), giving a pill shape; width is
                // 60% of the card.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.6f)
                        .height(14.dp)
                        .clip(RoundedCornerShape(7.dp))
                        .background((colors.muted).copy(alpha = 0.7f)),
                )
                // Same pill rule at 10dp high and 5dp radius, 40% wide, so it reads as a shorter
                // second line.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.4f)
                        .height(10.dp)
                        .clip(RoundedCornerShape(5.dp))
                        .background(colors.muted.copy(alpha = 0.5f)),
                )
            }
        }
    }
}

/**
 * A getter rather than a stored value, so the list and its tr() labels are rebuilt on every read
 * instead of being fixed at first access. Entry order here is the order the options are listed in.
 */
private val DICT_SORT_OPTIONS: List<SortOption<DictionarySortBy>>
    get() = listOf(
        SortOption(DictionarySortBy.ALPHA_DE,  tr(R.string.ui_auto_c56d00538673)),
        SortOption(DictionarySortBy.ALPHA_RU,  tr(R.string.ui_auto_69a27981b3a0)),
        SortOption(DictionarySortBy.LEVEL,     tr(R.string.ui_auto_b040b0612a3c)),
        SortOption(DictionarySortBy.PROGRESS,  tr(R.string.ui_auto_aac0ecad83f9)),
    )

/**
 * Builds a fresh AlertInfo per call, so its title and two lines are looked up through tr() when
 * the error is shown.
 */
private fun submitGenericError(): AlertInfo = AlertInfo(
    tr(R.string.ui_auto_ee4042faa924),
    listOf(
        tr(R.string.ui_auto_558bd25b9f2e),
        tr(R.string.ui_auto_e05059b53f92),
    )
)
