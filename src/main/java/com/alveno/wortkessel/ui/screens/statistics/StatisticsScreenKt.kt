/*
 * Builds a scrollable statistics screen from app-wide repository flows. StatisticsScreen collects
 * daily stats, words, progress version, access capabilities and locale, then recomputes a
 * WordStats snapshot on a background dispatcher whenever the words or the progress version change.
 * Until the first snapshot arrives, only the header is shown. The snapshot is handed read-only to
 * the private card composables, which share BarChart, CardTitle, EmptyNote and LockedNote. An
 * `unlocked` flag decides whether the week and month periods and the new-words history are shown,
 * and any tap on a locked feature is routed to onLocked.
 */
package com.alveno.wortkessel.ui.screens.statistics

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.alveno.wortkessel.E2EConfig
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.DailyStats
import com.alveno.wortkessel.core.model.EntitlementTier
import com.alveno.wortkessel.core.model.WordState
import com.alveno.wortkessel.ui.components.StudioHeaderBar
import com.alveno.wortkessel.ui.components.StudioHeaderLeading
import com.alveno.wortkessel.ui.components.StudioSegment
import com.alveno.wortkessel.ui.components.StudioSegments
import com.alveno.wortkessel.ui.components.WkIcons
import com.alveno.wortkessel.ui.components.studioCard
import com.alveno.wortkessel.ui.screens.sets.rememberAppContainer
import com.alveno.wortkessel.ui.theme.WkRadius
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Entry composable for the screen: onClose is wired to the header's close action, and onLocked is
 * called whenever a locked period or locked history note is touched.
 */
@Composable
fun StatisticsScreen(
    onClose: () -> Unit,
    onLocked: () -> Unit = {},
) {
    val container = rememberAppContainer()
    val colors = WortkesselTheme.colors
    val dailyStats by container.dailyStatsRepository.stats.collectAsState()
    // Keyed on the collected dailyStats value, so todayStats() is asked again only when the stats
    // flow emits, not on every recomposition.
    val today = remember(dailyStats) { container.dailyStatsRepository.todayStats() }
    // The State object is kept as well as the delegated value because loadWordStats receives the
    // State itself, while `words` serves as a key that restarts the stats computation.
    val wordsState = container.wordRepository.words.collectAsState()
    val words by wordsState
    val progressVersion by container.progressRepository.progressVersion.collectAsState()
    val capabilities by container.accessRepository.capabilities.collectAsState()
    val appLocale by container.localeRepository.appLocale.collectAsState()
    // Remembered per locale tag so the formatters below, which are keyed on this Locale, are not
    // rebuilt on each recomposition.
    val locale = remember(appLocale) { Locale.forLanguageTag(appLocale.tag) }
    // Week, month and new-words history are available whenever E2EConfig.reviewSettingsTier maps
    // the current entitlement to anything other than FREE.
    val unlocked = E2EConfig.reviewSettingsTier(capabilities.entitlement) != EntitlementTier.FREE
    // Starts as null and relaunches whenever progressVersion or words change, cancelling any
    // previous run. The heavy loadWordStats call runs on Dispatchers.Default, so it does not block
    // the UI thread. The previous snapshot stays on screen until the new one replaces it.
    val stats by produceState<WordStats?>(null, progressVersion, words) {
        value = withContext(Dispatchers.Default) { loadWordStats(container, wordsState) }
    }
    // Saved with rememberSaveable, so the chosen period survives configuration changes; it starts
    // on Day.
    var period by rememberSaveable { mutableStateOf(WordStats.Period.Day) }
    Column(Modifier.fillMaxSize().background(colors.background).statusBarsPadding()) {
        StudioHeaderBar(
            title = tr(R.string.ui_auto_fe024288d980),
            leading = StudioHeaderLeading.Close,
            onBack = onClose,
        )
        // Copied into a local val so the delegated state can be smart-cast to non-null inside the
        // branch.
        val current = stats
        if (current != null) {
            Column(
                Modifier.weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 32.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Locked users always see Day, but the saved period is left untouched rather than
                // overwritten. Choosing Week or Month while locked calls onLocked and keeps the
                // old selection, while choosing Day is always stored.
                PeriodCard(
                    today = today,
                    stats = current,
                    period = if (unlocked) period else WordStats.Period.Day,
                    unlocked = unlocked,
                    locale = locale,
                    onPeriodSelected = {
                        if (!unlocked && it != WordStats.Period.Day) onLocked() else period = it
                    },
                    onLocked = onLocked,
                )
                TotalsRow(current)
                NewWordsCard(current, unlocked, locale, onLocked)
                StatesCard(current)
                DueCard(current, locale)
                LevelsCard(current)
                // The other cards render their own empty notes; this card is omitted entirely when
                // there are no hardest words.
                if (current.hardest.isNotEmpty()) HardestCard(current)
            }
        }
    }
}

/**
 * Shows the period selector, a heading and the count tiles for the selected period, reading period
 * counts from stats and the day-only values from today.
 */
@Composable
private fun PeriodCard(
    today: DailyStats,
    stats: WordStats,
    period: WordStats.Period,
    unlocked: Boolean,
    locale: Locale,
    onPeriodSelected: (WordStats.Period) -> Unit,
    onLocked: () -> Unit,
) {
    val colors = WortkesselTheme.colors
    // A period missing from the map falls back to a default-constructed PeriodCounts, so the tiles
    // still render instead of failing.
    val counts = stats.periods[period]
        ?: WordStats.PeriodCounts()
    Column(Modifier.fillMaxWidth().studioCard()) {
        StudioSegments(
            listOf(
                StudioSegment(
                    WordStats.Period.Day,
                    tr(R.string.studio_stats_period_day),
                ),
                StudioSegment(
                    WordStats.Period.Week,
                    tr(R.string.studio_stats_period_week),
                ),
                StudioSegment(
                    WordStats.Period.Month,
                    tr(R.string.studio_stats_period_month),
                ),
            ),
            period,
            onPeriodSelected,
            Modifier.testTag("statistics.period"),
        )
        // Shown directly under the segments so a locked user can see why Week and Month do
        // nothing, and can tap through to onLocked.
        if (!unlocked) {
            LockedNote(
                tr(R.string.studio_stats_locked_periods),
                onLocked,
                Modifier.padding(top = 8.dp),
            )
        }
        // Day uses the daily stats' own date key, formatted by formatHeroDate; Week and Month use
        // fixed titles. Ellipsis keeps long localized dates on one line.
        Text(
            text =
                when (period) {
                    WordStats.Period.Day -> formatHeroDate(today.date, locale)
                    WordStats.Period.Week -> tr(R.string.studio_stats_period_week_title)
                    WordStats.Period.Month -> tr(R.string.studio_stats_period_month_title)
                },
            modifier = Modifier.padding(top = 14.dp).semantics { heading() },
            color = colors.foreground,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = appFont(22, FontWeight.Bold),
        )
        // IntrinsicSize.Min together with fillMaxHeight in Metric makes every tile as tall as the
        // tallest one, even when a label wraps to its second line.
        Row(
            Modifier.padding(top = 10.dp).fillMaxWidth().height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Metric(
                counts.newWords,
                tr(R.string.studio_stats_period_new),
                colors.gameProgress,
            )
            Metric(
                counts.repeated,
                tr(R.string.studio_stats_period_repeated),
                colors.lilacDeep,
            )
            // The errors tile uses today.errorsToday, which covers only the current day, so it
            // appears only for Day. Week and Month therefore show two tiles, each taking half the
            // row.
            if (period == WordStats.Period.Day) {
                Metric(
                    today.errorsToday,
                    tr(R.string.ui_auto_69dc4bc7c4ed),
                    colors.gameIncorrect,
                )
            }
        }
    }
}

/**
 * Equal-width tile: weight(1f) shares the row evenly, and merged semantics make a screen reader
 * read the value and label as one item. The small coloured bar identifies the metric.
 */
@Composable
private fun RowScope.Metric(
    value: Int,
    label: String,
    color: Color,
) {
    val colors = WortkesselTheme.colors
    Column(
        Modifier.weight(1f)
            .fillMaxHeight()
            .clip(RoundedCornerShape(WkRadius.md))
            .background(colors.surfaceRaised)
            .padding(12.dp)
            .semantics(mergeDescendants = true) {},
    ) {
        Box(Modifier.size(width = 26.dp, height = 5.dp).background(color, CircleShape))
        Text(
            value.toString(),
            Modifier.padding(top = 6.dp),
            color = colors.foreground,
            maxLines = 1,
            style = appFont(28, FontWeight.Bold).copy(fontFeatureSettings = "tnum"),
        )
        Text(
            label,
            Modifier.padding(top = 2.dp),
            color = colors.mutedForeground,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = appFont(13),
        )
    }
}

/**
 * Three equal tiles of lifetime totals. Accuracy is shown as, for example, "87 %" when present and
 * as a dash when stats.accuracy is null.
 */
@Composable
private fun TotalsRow(stats: WordStats) {
    Row(
        Modifier.fillMaxWidth().height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Total(stats.started.toString(), tr(R.string.studio_stats_inWork))
        Total(stats.learned.toString(), tr(R.string.studio_stats_learned))
        val accuracy = stats.accuracy?.let { "$it %" } ?: "—"
        Total(accuracy, tr(R.string.studio_stats_accuracy))
    }
}

/**
 * Same layout as Metric but without the colour bar, on the card background, with a one-line label.
 */
@Composable
private fun RowScope.Total(value: String, label: String) {
    val colors = WortkesselTheme.colors
    Column(
        Modifier.weight(1f)
            .fillMaxHeight()
            .clip(RoundedCornerShape(WkRadius.md))
            .background(colors.card)
            .padding(14.dp)
            .semantics(mergeDescendants = true) {},
    ) {
        Text(
            value,
            color = colors.foreground,
            maxLines = 1,
            style = appFont(24, FontWeight.Bold).copy(fontFeatureSettings = "tnum"),
        )
        Text(
            label,
            Modifier.padding(top = 2.dp),
            color = colors.mutedForeground,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = appFont(13),
        )
    }
}

/**
 * Splits words into learning, ripening and ripe, with a missing state counted as 0, and draws them
 * as a proportional segmented bar plus a legend. When all three counts are 0, only the empty note
 * is shown.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun StatesCard(stats: WordStats) {
    val colors = WortkesselTheme.colors
    val parts =
        listOf(
            StatePart(
                tr(R.string.studio_stats_state_learning),
                stats.states[WordState.LEARNING] ?: 0,
                colors.lilacDeep,
            ),
            StatePart(
                tr(R.string.studio_stats_state_ripening),
                stats.states[WordState.RIPENING] ?: 0,
                RipeningColor,
            ),
            StatePart(
                tr(R.string.studio_stats_state_ripe),
                stats.states[WordState.RIPE] ?: 0,
                colors.gameProgress,
            ),
        )
    val total = parts.sumOf { it.count }
    Column(
        Modifier.fillMaxWidth().studioCard(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        CardTitle(tr(R.string.studio_stats_states_title), null)
        if (total == 0) {
            EmptyNote(tr(R.string.studio_stats_states_empty))
        } else {
            // Only non-zero parts are drawn in the bar, so no segment has zero width and the
            // number of gaps matches the number of segments.
            val visible = parts.filter { it.count > 0 }
            BoxWithConstraints(Modifier.fillMaxWidth().height(14.dp)) {
                val gap = 3.dp
                // Gaps are subtracted before dividing. With three visible segments, two 3 dp gaps
                // are removed from the width.
                val available = maxWidth - gap * (visible.size - 1)
                val minWidth = 8.dp
                // Worked example: available 300 dp and counts 1, 49 and 50 give widths of 3, 147
                // and 150 dp. The deficit is 5 and the surplus is 139 + 142 = 281, so the adjusted
                // widths become 8, 144.53 and 147.47 dp, which still sum to 300.
                val widths = visible.map { it.count.toFloat() / total * available }
                // Segments below the minimum width are widened; the extra width is taken
                // proportionally from the segments that are wider than the minimum.
                var deficit = 0.dp
                for (width in widths) {
                    deficit += (minWidth - width).coerceAtLeast(0.dp)
                }
                var surplus = 0.dp
                for (width in widths) {
                    surplus += (width - minWidth).coerceAtLeast(0.dp)
                }
                Row(horizontalArrangement = Arrangement.spacedBy(gap)) {
                    visible.forEachIndexed { index, part ->
                        val width = widths[index]
                        // A segment at or below the minimum gets exactly minWidth. When surplus is
                        // 0, every segment is drawn at minWidth.
                        val adjusted =
                            if (width > minWidth && surplus > 0.dp) {
                                width - (width - minWidth) / surplus * deficit
                            } else {
                                minWidth
                            }
                        Box(
                            Modifier.width(adjusted)
                                .fillMaxHeight()
                                .background(part.color, RoundedCornerShape(5.dp)),
                        )
                    }
                }
            }
            // The legend lists all three states, including those with a zero count, unlike the
            // bar. FlowRow wraps entries onto further lines when they do not fit the width.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                for (part in parts) {
                    Row(
                        Modifier.semantics(mergeDescendants = true) {},
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Box(Modifier.size(9.dp).background(part.color, CircleShape))
                        Text(part.title, color = colors.mutedForeground, style = appFont(13))
                        Text(
                            part.count.toString(),
                            color = colors.foreground,
                            style = appFont(14, FontWeight.SemiBold).copy(fontFeatureSettings = "tnum"),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Bar chart of words due per day, labelled with short weekday names, with today's bar drawn in
 * gameProgress. When every count is 0 (or the list is empty, since any() is then false), the empty
 * note is shown instead. This guard keeps BarChart from ever receiving an empty list.
 */
@Composable
private fun DueCard(stats: WordStats, locale: Locale) {
    val colors = WortkesselTheme.colors
    Column(
        Modifier.fillMaxWidth().studioCard(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        CardTitle(
            tr(R.string.studio_stats_due_title),
            tr(R.string.studio_stats_due_subtitle),
        )
        if (stats.dueByDay.any { it.count != 0 }) {
            BarChart(
                days = stats.dueByDay,
                dayLabel = { _, day -> day.date.dayOfWeek.getDisplayName(TextStyle.SHORT, locale) },
                dayDescription = { it.date.dayOfWeek.getDisplayName(TextStyle.FULL, locale) },
                barColor = { if (it.isToday) colors.gameProgress else colors.lilacDeep },
            )
        } else {
            EmptyNote(tr(R.string.studio_stats_due_empty))
        }
    }
}

/**
 * One row per level entry: level name, a progress track and a "learned of total" text built from
 * the format string.
 */
@Composable
private fun LevelsCard(stats: WordStats) {
    val colors = WortkesselTheme.colors
    Column(
        Modifier.fillMaxWidth().studioCard(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        CardTitle(tr(R.string.studio_stats_levels_title), null)
        for (level in stats.levels) {
            Row(
                Modifier.fillMaxWidth().heightIn(min = 26.dp).semantics(mergeDescendants = true) {},
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    level.level.value,
                    Modifier.widthIn(min = 28.dp),
                    color = colors.foreground,
                    style = appFont(14, FontWeight.SemiBold),
                )
                BoxWithConstraints(
                    Modifier.weight(1f).height(8.dp).clip(CircleShape).background(colors.surfaceRaised),
                ) {
                    if (level.learned > 0) {
                        // The fill width is share times the track width; for example, a share of
                        // 0.25 on a 200 dp track gives 50 dp. The 6 dp floor keeps a tiny but
                        // non-zero share visible, and nothing is drawn when learned is 0.
                        val filled = (level.share * maxWidth).coerceAtLeast(6.dp)
                        Box(
                            Modifier.width(filled).fillMaxHeight()
                                .background(colors.gameProgress, CircleShape),
                        )
                    }
                }
                Text(
                    tr(R.string.studio_stats_levels_value, level.learned, level.total),
                    Modifier.widthIn(min = 96.dp),
                    color = colors.mutedForeground,
                    textAlign = TextAlign.End,
                    maxLines = 1,
                    style = appFont(13, FontWeight.Normal).copy(fontFeatureSettings = "tnum"),
                )
            }
        }
    }
}

/**
 * Lists each of the hardest words with its translation and error count, drawing a 1 dp divider
 * before every row except the first.
 */
@Composable
private fun HardestCard(stats: WordStats) {
    val colors = WortkesselTheme.colors
    Column(Modifier.fillMaxWidth().studioCard()) {
        CardTitle(tr(R.string.studio_stats_hard_title), null)
        Spacer(Modifier.height(8.dp))
        stats.hardest.forEachIndexed { index, word ->
            if (index > 0) Box(Modifier.fillMaxWidth().height(1.dp).background(colors.border.copy(alpha = 0.6f)))
            Row(
                Modifier.fillMaxWidth().padding(vertical = 8.dp).semantics(mergeDescendants = true) {},
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(Modifier.weight(1f)) {
                    Text(
                        word.german,
                        color = colors.foreground,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = appFont(16, FontWeight.SemiBold),
                    )
                    Text(
                        word.translation,
                        Modifier.padding(top = 1.dp),
                        color = colors.mutedForeground,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = appFont(13),
                    )
                }
                // The error count sits at the end of the row; the word column takes the remaining
                // width via weight and ellipsizes.
                Text(
                    tr(R.string.studio_stats_hard_errors, word.errors),
                    color = colors.gameIncorrect,
                    maxLines = 1,
                    style = appFont(13, FontWeight.Medium).copy(fontFeatureSettings = "tnum"),
                )
            }
        }
    }
}

/**
 * Per-day chart of newly added words. Locked users see the locked note even when data exists, and
 * unlocked users see an empty note when every count is 0.
 */
@Composable
private fun NewWordsCard(
    stats: WordStats,
    unlocked: Boolean,
    locale: Locale,
    onLocked: () -> Unit,
) {
    val colors = WortkesselTheme.colors
    Column(
        Modifier.fillMaxWidth().studioCard(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        CardTitle(
            tr(R.string.studio_stats_newWords_title),
            tr(R.string.studio_stats_newWords_subtitle),
        )
        if (!unlocked) {
            LockedNote(tr(R.string.studio_stats_locked_history), onLocked)
        } else if (stats.newByDay.any { it.count != 0 }) {
            // The day-and-month formatter is created once per locale; it is used only for
            // screen-reader descriptions.
            val formatter = remember(locale) { DateTimeFormatter.ofPattern("d MMMM", locale) }
            // With 14 days, lastIndex is 13, so indices 13, 11, …, 1 are labelled and index 0 is
            // not. The most recent day is always labelled.
            BarChart(
                days = stats.newByDay,
                // Every second day is labelled, counting back from the most recent one.
                dayLabel = { index, day ->
                    if ((stats.newByDay.lastIndex - index) % 2 == 0) day.date.dayOfMonth.toString() else null
                },
                dayDescription = { it.date.format(formatter) },
                barColor = { colors.gameProgress },
            )
        } else {
            EmptyNote(tr(R.string.studio_stats_newWords_empty))
        }
    }
}

/**
 * Muted placeholder text used by cards whose data is empty.
 */
@Composable
private fun EmptyNote(text: String) {
    val colors = WortkesselTheme.colors
    Text(
        text,
        Modifier.padding(vertical = 6.dp),
        color = colors.mutedForeground,
        style = appFont(14),
    )
}

/**
 * The whole row is one button-role click target with no ripple. Caller modifiers are applied
 * before clickable, so padding passed in lies outside the touch area. The icon has no content
 * description because the text carries the meaning.
 */
@Composable
private fun LockedNote(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val colors = WortkesselTheme.colors
    Row(
        modifier.fillMaxWidth()
            .heightIn(min = 30.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                role = Role.Button,
                onClick = onClick,
            ),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            WkIcons.Lock,
            contentDescription = null,
            tint = colors.mutedForeground,
            modifier = Modifier.size(13.dp),
        )
        Text(text, color = colors.mutedForeground, style = appFont(13, FontWeight.Medium))
    }
}

/**
 * Equal-width columns, one per day, bottom-aligned. Each column shows a count, a bar scaled
 * against the largest count, and an optional label. A null label becomes an empty Text that still
 * takes a line, so labelled and unlabelled columns keep their bars at the same height.
 */
@Composable
private fun BarChart(
    days: List<WordStats.Day>,
    dayLabel: (Int, WordStats.Day) -> String?,
    dayDescription: (WordStats.Day) -> String,
    barColor: (WordStats.Day) -> Color,
    maxBarHeight: Dp = 96.dp,
) {
    val colors = WortkesselTheme.colors
    // maxOf throws on an empty list, so callers must pass at least one day. The floor of 1 avoids
    // division by zero when all counts are 0. For example, counts 2, 4 and 0 give bars of 48 and
    // 96 dp, and no bar for the zero day.
    val maxCount = days.maxOf { it.count }.coerceAtLeast(1)
    Row(
        Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Bottom,
    ) {
        days.forEachIndexed { index, day ->
            val description = "${dayDescription(day)}: ${day.count}"
            Column(
                Modifier.weight(1f).clearAndSetSemantics { contentDescription = description },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Zero days show neither a count nor a bar, only the label; non-zero bars are at
                // least 3 dp tall.
                if (day.count > 0) {
                    Text(
                        day.count.toString(),
                        color = colors.mutedForeground,
                        maxLines = 1,
                        style = appFont(11, FontWeight.Medium),
                    )
                    Box(
                        Modifier.padding(top = 2.dp)
                            .fillMaxWidth(0.62f)
                            .height((day.count.toFloat() / maxCount * maxBarHeight).coerceAtLeast(3.dp))
                            .background(barColor(day), RoundedCornerShape(4.dp)),
                    )
                }
                Text(
                    dayLabel(index, day) ?: "",
                    Modifier.padding(top = 6.dp),
                    color = colors.mutedForeground,
                    maxLines = 1,
                    style = appFont(11, FontWeight.Normal),
                )
            }
        }
    }
}

/**
 * Title and optional subtitle share a text baseline despite different font sizes; only the title
 * is marked as a heading for accessibility navigation.
 */
@Composable
private fun CardTitle(
    title: String,
    subtitle: String?,
) {
    val colors = WortkesselTheme.colors
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            title,
            Modifier.alignByBaseline().semantics { heading() },
            color = colors.foreground,
            style = appFont(18, FontWeight.SemiBold),
        )
        if (subtitle != null) {
            Text(
                subtitle,
                Modifier.alignByBaseline(),
                color = colors.mutedForeground,
                style = appFont(13),
            )
        }
    }
}

/**
 * Parses an ISO-8601 local date key with LocalDate.parse and formats it as full weekday, day and
 * month name in the given locale. A key that fails to parse is returned unchanged instead of
 * throwing.
 */
fun formatHeroDate(dayKey: String, locale: Locale): String {
    val date =
        try {
            LocalDate.parse(dayKey)
        } catch (e: DateTimeParseException) {
            return dayKey
        }
    return date.format(DateTimeFormatter.ofPattern("EEEE, d MMMM", locale))
        .replaceFirstChar { if (it.isLowerCase()) it.titlecase(locale) else it.toString() }
}

/**
 * Fixed colour for the ripening state; unlike the other parts, it does not come from
 * WortkesselTheme.colors.
 */
private val RipeningColor = Color(0xFF8A55C4)
