/*
 * Renders a panel of word-list filters as stacked rows: part of speech, a verb subtype row that
 * appears only while VERB is chosen, CEFR levels, an optional word-state row, and article. Each
 * row is a FilterSection, which puts a label above a chip row that scrolls sideways. The panel
 * keeps no state of its own. It shows the values it is given and reports every tap through the
 * matching callback, so the caller must pass the new values back in before the selection changes
 * on screen. WkChip hands all its arguments unchanged to StudioChip.
 */
package com.alveno.wortkessel.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.ui.theme.ArticleColors
import com.alveno.wortkessel.ui.theme.LevelColors
import com.alveno.wortkessel.ui.theme.StateColors
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont

/** Filter-Chip in Studio-Optik. */
@Composable
fun WkChip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    background: Color = WortkesselTheme.colors.selected,
    foreground: Color = WortkesselTheme.colors.onSelected,
    leading: @Composable (() -> Unit)? = null,
) = StudioChip(label, selected, onClick, modifier, background, foreground, leading)

/**
 * Lays out one labelled filter row. Chips that do not fit scroll sideways instead of wrapping, and
 * because the 16 dp padding comes after horizontalScroll it insets the scrolled content, so the
 * first and last chips keep their margin.
 */
@Composable
private fun FilterSection(label: String, content: @Composable () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            label,
            style = appFont(14, FontWeight.Medium),
            color = WortkesselTheme.colors.mutedForeground,
            modifier = Modifier.padding(start = 16.dp),
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Chips emitted here sit in the Row, spaced 6 dp apart and centred vertically.
            content()
        }
    }
}

/**
 * Kategorie- und Niveau-Filter.
 *
 * - [enabled]: false = Panel ausgeblendet.
 * - [posFilter]: genau eine Kategorie oder „Alle“.
 * - [verbSubFilter]: nur bei Kategorie VERB sichtbar.
 * - [levelFilter]: Liste der gewählten Niveaus; das letzte gewählte Niveau
 *   lässt sich nicht abwählen.
 * - [stateFilter]: Aufmerksamkeits-Filter; null = Abschnitt ausgeblendet.
 * - [articleFilter]: Artikel-Filter; ein erneuter Klick setzt auf ALL zurück.
 */
@Composable
fun WordFilterPanel(
    enabled: Boolean,
    posFilter: DictPosFilter,
    onPosFilterChange: (DictPosFilter) -> Unit,
    verbSubFilter: VerbSubFilter,
    onVerbSubFilterChange: (VerbSubFilter) -> Unit,
    levelFilter: List<CEFRLevel>,
    onLevelFilterChange: (List<CEFRLevel>) -> Unit,
    articleFilter: ArticleFilter,
    onArticleFilterChange: (ArticleFilter) -> Unit,
    modifier: Modifier = Modifier,
    stateFilter: WordStateFilter? = null,
    onStateFilterChange: ((WordStateFilter?) -> Unit)? = null,
) {
    // Returning before any layout means a disabled panel takes no space and none of its callbacks
    // can run.
    if (!enabled) return
    val colors = WortkesselTheme.colors
    // Chooses the light or dark variant of the level, state and article colours used below.
    val dark = colors.isDark
    // Levels come in declaration order, which sets the order of the level chips and of the list
    // the all-levels chip sends.
    val allLevels = CEFRLevel.entries

    Column(
        modifier = modifier.fillMaxWidth().padding(bottom = 8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        FilterSection(tr(R.string.ui_auto_4223d36c4927)) {
            DictPosFilter.entries.forEach { f ->
                WkChip(
                    label = f.label,
                    selected = posFilter == f,
                    onClick = {
                        if (posFilter != f) {
                            // Tapping the chip that is already selected does nothing, so a
                            // category can be switched but never cleared.
                            onPosFilterChange(f)
                            // Every category switch resets the verb subtype to ALL, so an old
                            // subtype is not still active when the user comes back to VERB.
                            onVerbSubFilterChange(VerbSubFilter.ALL)
                        }
                    },
                )
            }
        }

        // Only the row is hidden when another category is chosen; the caller still holds the
        // current subtype value.
        if (posFilter == DictPosFilter.VERB) {
            FilterSection(tr(R.string.ui_auto_efc48b97fc1a)) {
                VerbSubFilter.entries.forEach { f ->
                    WkChip(
                        label = f.label,
                        selected = verbSubFilter == f,
                        onClick = { onVerbSubFilterChange(f) },
                        background = colors.primary,
                        foreground = colors.primaryForeground,
                    )
                }
            }
        }

        FilterSection(tr(R.string.ui_auto_7f67af3d6cd9)) {
            // The all chip counts as selected only when the list holds as many entries as there
            // are levels, which is the case when every level is chosen.
            val allSelected = levelFilter.size == allLevels.size
            // This chip always sends the full level list, even when it is already selected, so
            // tapping it never empties the selection.
            WkChip(
                label = tr(R.string.ui_auto_215816bf4210),
                selected = allSelected,
                onClick = { onLevelFilterChange(allLevels.toList()) },
            )
            allLevels.forEach { level ->
                val selected = level in levelFilter
                // Each level chip is filled with its own badge colours rather than the theme's
                // selection colour.
                val badge = LevelColors.of(level)
                WkChip(
                    label = level.value,
                    selected = selected,
                    onClick = {
                        if (selected) {
                            // A level is removed only if another remains. For example, tapping A1
                            // in [A1] does nothing, while tapping A1 in [A1, B1] leaves [B1], so
                            // taps cannot empty a non-empty selection.
                            if (levelFilter.size > 1) onLevelFilterChange(levelFilter - level)
                        } else {
                            // The new level is appended at the end, so the list follows tap order,
                            // not level order.
                            onLevelFilterChange(levelFilter + level)
                        }
                    },
                    background = badge.bg(dark),
                    foreground = badge.text(dark),
                )
            }
        }

        // The row appears only when both the value and its callback are given; passing just one
        // hides it.
        if (stateFilter != null && onStateFilterChange != null) {
            FilterSection(tr(R.string.ui_auto_7f80c0a0753a)) {
                WordStateFilter.entries.forEach { f ->
                    val selected = stateFilter == f
                    val state = f.state
                    // Tapping the selected chip goes back to ALL, and tapping another chip
                    // switches straight to it, so exactly one state value is active. Entries
                    // without a state get no leading dot.
                    WkChip(
                        label = f.label,
                        selected = selected,
                        onClick = {
                            onStateFilterChange(if (selected) WordStateFilter.ALL else f)
                        },
                        leading = if (state != null) {
                            {
                                // When the chip is selected, the dot uses onSelected, the same
                                // colour as the chip's default text. Otherwise it shows the
                                // state's own colour.
                                Box(
                                    modifier = Modifier
                                        .size(8.dp)
                                        .clip(CircleShape)
                                        .background(
                                            if (selected) colors.onSelected
                                            else StateColors.color(state, dark),
                                        ),
                                )
                            }
                        } else null,
                    )
                }
            }
        }

        FilterSection(tr(R.string.ui_auto_3a2ee6f6833b)) {
            ArticleFilter.entries.forEach { f ->
                val selected = articleFilter == f
                val article = f.article
                // Entries without an article have no colour of their own and fall back to the
                // theme's selection colours.
                val articleColor = article?.let { ArticleColors.color(it, dark) }
                // A selected article chip is filled with its article colour at 22 % opacity, and
                // its text uses the same colour at full strength.
                WkChip(
                    label = f.label,
                    selected = selected,
                    onClick = {
                        onArticleFilterChange(if (selected) ArticleFilter.ALL else f)
                    },
                    background = articleColor?.copy(alpha = 0.22f) ?: colors.selected,
                    foreground = articleColor ?: colors.onSelected,
                )
            }
        }
    }
}
