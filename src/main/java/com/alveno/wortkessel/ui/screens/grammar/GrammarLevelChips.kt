/*
 * Draws a scrolling row of pill chips that edit a list of CEFR levels: an "all" chip first, then
 * one chip for each entry of GRAMMAR_LEVELS. GrammarLevelChips keeps no state of its own. Each
 * click works out the next list from levelFilter and passes it to onChange, so the chips only
 * change once the caller stores that list and passes it back. LevelChip draws a single chip from
 * its selected flag and click callback.
 */
package com.alveno.wortkessel.ui.screens.grammar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.ui.components.studioPress
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont

// Level selector: one chip selects all levels; individual chips narrow/widen the
// grammar study filter.
@Composable
fun GrammarLevelChips(
    levelFilter: List<CEFRLevel>,
    onChange: (List<CEFRLevel>) -> Unit,
    modifier: Modifier = Modifier,
) {
    // This compares counts only, so the all chip shows as selected whenever levelFilter has at
    // least as many entries as GRAMMAR_LEVELS.
    val allSelected = levelFilter.size >= GRAMMAR_LEVELS.size
    Row(
        modifier = modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(start = 16.dp, end = 16.dp, bottom = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // The all chip's click has no guard, so it sends every entry of GRAMMAR_LEVELS even when
        // all are already selected.
        LevelChip(
            value = tr(R.string.ui_auto_215816bf4210),
            selected = allSelected,
            onClick = { onChange(GRAMMAR_LEVELS.toList()) },
            testTag = "grammar.level.all",
        )
        GRAMMAR_LEVELS.forEach { level ->
            val selected = level in levelFilter
            LevelChip(
                value = level.value,
                selected = selected,
                onClick = {
                    // The last selected level cannot be deselected.
                    if (selected) {
                        // For example, with [A1, B1] a tap on B1 sends [A1], while with [B1] alone
                        // the tap calls nothing.
                        if (levelFilter.size > 1) {
                            onChange(levelFilter.filterNot { it == level })
                        }
                    } else {
                        // The list is rebuilt from GRAMMAR_LEVELS rather than appended to, so it
                        // keeps that order whatever order the clicks come in: with [B1] and a tap
                        // on A2, A2 comes before B1 if GRAMMAR_LEVELS lists it first. Entries of
                        // levelFilter that are not in GRAMMAR_LEVELS are dropped.
                        onChange(GRAMMAR_LEVELS.filter { it in levelFilter || it == level })
                    }
                },
                testTag = when (level) {
                    // The when has no else branch, so a new CEFRLevel value needs its own tag here
                    // before this compiles.
                    CEFRLevel.A1 -> "grammar.level.a1"
                    CEFRLevel.A2 -> "grammar.level.a2"
                    CEFRLevel.B1 -> "grammar.level.b1"
                    CEFRLevel.B2 -> "grammar.level.b2"
                    CEFRLevel.C1 -> "grammar.level.c1"
                    CEFRLevel.C2 -> "grammar.level.c2"
                },
            )
        }
    }
}

@Composable
private fun LevelChip(
    value: String,
    selected: Boolean,
    onClick: () -> Unit,
    testTag: String,
) {
    val colors = WortkesselTheme.colors
    val interaction = remember { MutableInteractionSource() }
    // The outer Box gives the 44dp minimum touch height and holds the click, the Checkbox role and
    // the selected state, while the visible pill inside is only 36dp high. The remembered
    // interaction source is shared with studioPress, so the 0.95 press scale follows the same
    // touches, and indication is null, so no ripple is drawn.
    Box(
        modifier = Modifier
            .studioPress(interaction, 0.95f)
            .heightIn(min = 44.dp)
            .clickable(
                interactionSource = interaction,
                indication = null,
                role = Role.Checkbox,
                onClick = onClick,
            )
            .semantics { this.selected = selected }
            .testTag(testTag),
        contentAlignment = Alignment.Center,
    ) {
        // Selected pills get a primary fill at 20% alpha and no outline, and unselected ones are
        // transparent with a 1.5dp border.
        Box(
            modifier = Modifier
                .widthIn(min = 44.dp)
                .heightIn(min = 36.dp)
                .clip(CircleShape)
                .background(if (selected) colors.primary.copy(alpha = 0.2f) else Color.Transparent)
                .then(if (!selected) Modifier.border(1.5.dp, colors.border, CircleShape) else Modifier)
                .padding(horizontal = 14.dp),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = value,
                color = if (selected) colors.primary else colors.mutedForeground,
                style = appFont(15, FontWeight.Medium),
            )
        }
    }
}
