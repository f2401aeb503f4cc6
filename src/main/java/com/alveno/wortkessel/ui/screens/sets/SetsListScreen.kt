/*
 * Renders the list of word sets with search, filtering, sorting, per-set progress and deletion of
 * custom sets. Progress comes from buildSetProgressSummary, which runs in a LaunchedEffect and is
 * held in a nullable summary state. While that state is null, the list is capped at
 * PREVIEW_SET_COUNT cards, progress filtering is skipped, progress sorting falls back to name, and
 * cards show a loading subtitle. Search, filter, sort and panel state all live in SetsListScreen.
 * They feed one remembered pipeline that produces filteredSets, and SetsFilterPanel and the shared
 * controls only report changes back through callbacks.
 */
package com.alveno.wortkessel.ui.screens.sets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.WordSet
import com.alveno.wortkessel.data.ProgressRepository
import com.alveno.wortkessel.ui.components.FilterControls
import com.alveno.wortkessel.ui.components.SearchBar
import com.alveno.wortkessel.ui.components.SortDropdown
import com.alveno.wortkessel.ui.components.SortOption
import com.alveno.wortkessel.ui.components.WkAlertDialog
import com.alveno.wortkessel.ui.components.WkButtonVariant
import com.alveno.wortkessel.ui.components.WkChip
import com.alveno.wortkessel.ui.components.WkIcons
import com.alveno.wortkessel.ui.components.pressedTint
import com.alveno.wortkessel.ui.components.studioPress
import com.alveno.wortkessel.ui.theme.LevelColors
import com.alveno.wortkessel.ui.theme.WkRadius
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import com.alveno.wortkessel.ui.theme.clipCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.Collator
import java.util.Locale
import kotlin.math.roundToInt

/** Max cards on the list while the progress summary is still being computed. */
const val PREVIEW_SET_COUNT = 16

/**
 * Computes per-set learned counts and percentages from the words already introduced to the user.
 */
suspend fun buildSetProgressSummary(sets: List<WordSet>, repository: ProgressRepository): SetsProgressSummary {
    // Collects every word id across all sets into one hash set, so a word shared by several sets
    // counts once, e.g. sets {a,b} and {b,c} give 3 ids. The repository is queried once with that
    // set rather than once per set.
    val allWordIds = HashSet<String>()
    for (set in sets) {
        allWordIds.addAll(set.wordIds)
    }
    // Only membership tests and the size of the result are used below, so its iteration order does
    // not matter.
    val introduced = repository.getIntroducedWordIds(allWordIds)
    // Per-set counting runs on the Default dispatcher, keeping the loop over potentially large
    // word lists off the calling thread.
    val perSet = withContext(Dispatchers.Default) {
        sets.associate { set ->
            val learned = set.wordIds.count { it in introduced }
            // Percent is rounded to the nearest integer, e.g. 1 of 3 learned gives 33.33 and then
            // 33, and 2 of 3 gives 67.
            val percent = if (set.wordIds.isNotEmpty()) {
                (learned.toDouble() / set.wordIds.size * 100).roundToInt()
            } else {
                // An empty set reports 0 rather than dividing by zero. Zero divided by zero would
                // give NaN, and roundToInt throws on NaN.
                0
            }
            // The map is keyed by set id, so if two sets shared an id, the later one in the list
            // would win.
            set.id to SetProgressEntry(learned, percent)
        }
    }
    // The counts come from the deduplicated id set and the repository result, not from summing
    // per-set values.
    return SetsProgressSummary(
        perSet,
        sets.size,
        sets.count { it.isCustom },
        allWordIds.size,
        introduced.size,
    )
}

@Composable
fun SetsListScreen(
    onCreateSet: () -> Unit,
    onOpenSet: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Repositories are read from this container for the lifetime of the composition.
    val container = rememberAppContainer()
    val scope = rememberCoroutineScope()
    val colors = WortkesselTheme.colors
    // Both flows are collected as state, so a change to the sets or to the progress version
    // recomposes the screen and restarts the summary effect below.
    val wordSets by container.wordRepository.wordSets.collectAsState()
    val progressVersion by container.progressRepository.progressVersion.collectAsState()

    // ── Search ──────────────────────────────────────────────────────────────────
    var searchQuery by remember { mutableStateOf("") }

    // ── Panel visibility ──────────────────────────────────────────────────────
    var showFilters by remember { mutableStateOf(false) }
    // The filter panel and the sort dropdown are kept mutually exclusive by the toggle callbacks
    // passed to FilterControls.
    var showSort by remember { mutableStateOf(false) }

    // ── Sort state ────────────────────────────────────────────────────────────
    var sortKey by remember { mutableStateOf(SetsSortKey.NAME) }
    // Ascending is reset to true whenever a different sort key is chosen, and flipped when the
    // current key is chosen again.
    var sortAscending by remember { mutableStateOf(true) }

    // ── Filter state ─────────────────────────────────────────────────────────
    // null means "all levels".
    var selectedLevels by remember { mutableStateOf<List<CEFRLevel>?>(null) }
    // ALL means no progress filtering, and choosing the selected chip again returns to ALL.
    var progressFilter by remember { mutableStateOf(SetProgressFilter.ALL) }
    var typeFilter by remember { mutableStateOf(SetTypeFilter.ALL) }

    // ── Pending delete confirmation ───────────────────────────────────────────
    var setToDelete by remember { mutableStateOf<WordSet?>(null) }

    // Clears levels, progress, type and search, but leaves the sort and panel visibility as they
    // are.
    fun resetFilters() {
        selectedLevels = null
        progressFilter = SetProgressFilter.ALL
        typeFilter = SetTypeFilter.ALL
        searchQuery = ""
    }

    // Used both as the fallback when no explicit level selection exists and as the reference for
    // counting the level filter as active.
    val allLevels = CEFRLevel.entries.toList()
    val effectiveLevels = selectedLevels ?: allLevels
    // Counts active filter groups, not chips. For example, levels {B1} with COMPLETED gives 2. The
    // search text is excluded here but still counts toward hasFilters.
    val activeFilterCount = listOf(
        effectiveLevels.toSet() != allLevels.toSet(),
        progressFilter != SetProgressFilter.ALL,
        typeFilter != SetTypeFilter.ALL,
    ).count { it }
    // hasFilters decides whether the empty state offers a reset action.
    val hasFilters = activeFilterCount > 0 || searchQuery.isNotBlank()

    // Stays null until the first summary finishes. Later recomputations keep the old summary
    // visible until the new one replaces it.
    var summary by remember { mutableStateOf<SetsProgressSummary?>(null) }

    // When either key changes, Compose cancels the running effect and starts a new one. A burst of
    // changes within 50 ms therefore ends in a single summary computation.
    LaunchedEffect(wordSets, progressVersion) {
        delay(50L)
        summary = buildSetProgressSummary(wordSets, container.progressRepository)
    }

    // ── Sort collator (Russian-capable) ───────────────────────────────────────
    val collator = remember { Collator.getInstance(Locale("ru")) }

    // The whole filter-and-sort pipeline is recomputed only when one of these keys changes,
    // including when the summary first arrives.
    val filteredSets = remember(
        wordSets,
        searchQuery,
        effectiveLevels,
        typeFilter,
        progressFilter,
        sortKey,
        sortAscending,
        summary,
    ) {
        // Lowercasing with the root locale makes matching case-insensitive for each of query, name
        // and description. A query of only spaces trims to empty and skips the text filter.
        val query = searchQuery.trim().lowercase(Locale.ROOT)
        var sequence = wordSets.asSequence()
        if (query.isNotEmpty()) {
            // A set matches on its name, or on its description when one exists. A null description
            // never matches.
            sequence = sequence.filter { set ->
                set.name.lowercase(Locale.ROOT).contains(query) ||
                    set.description?.lowercase(Locale.ROOT)?.contains(query) == true
            }
        }
        // Sets without a level always pass the level filter, whatever levels are selected.
        sequence = sequence.filter { it.level == null || it.level in effectiveLevels }
        when (typeFilter) {
            SetTypeFilter.ALL -> Unit
            SetTypeFilter.BUILTIN -> sequence = sequence.filter { !it.isCustom }
            SetTypeFilter.CUSTOM -> sequence = sequence.filter { it.isCustom }
        }
        val currentSummary = summary
        // Without a summary, a progress filter is ignored and all sets pass, since percentages are
        // not known yet.
        if (currentSummary != null && progressFilter != SetProgressFilter.ALL) {
            sequence = sequence.filter { set ->
                val percent = currentSummary.perSet[set.id]?.percent ?: 0
                when (progressFilter) {
                    SetProgressFilter.NEW -> percent == 0
                    // Each rounded percent falls into exactly one bucket: 0 is NEW, 1 to 99 is
                    // IN_PROGRESS, 100 is COMPLETED.
                    SetProgressFilter.IN_PROGRESS -> percent in 1..99
                    SetProgressFilter.COMPLETED -> percent == 100
                    SetProgressFilter.ALL -> true
                }
            }
        }
        // Progress sorting needs the summary; fall back to name until it is ready.
        val effectiveSortKey =
            if (sortKey == SetsSortKey.PROGRESS && currentSummary == null) SetsSortKey.NAME else sortKey
        // sortedWith is stable, so sets that compare equal keep their order from wordSets.
        sequence.sortedWith { a, b ->
            val compare = when (effectiveSortKey) {
                // The collator orders names by Russian collation rules, so Cyrillic names sort
                // alphabetically rather than by code point.
                SetsSortKey.NAME -> collator.compare(a.name, b.name)
                SetsSortKey.PROGRESS -> {
                    val pa = currentSummary?.perSet?.get(a.id)?.percent ?: 0
                    val pb = currentSummary?.perSet?.get(b.id)?.percent ?: 0
                    // Percentages lie between 0 and 100, so this subtraction stays small. A
                    // negative result means a sorts before b.
                    pa - pb
                }
                // Sorts by the number of word ids in each set.
                SetsSortKey.WORDS -> a.wordIds.size - b.wordIds.size
                SetsSortKey.LEVEL -> {
                    // A set without a level ranks as 0 and sorts with the lowest in ascending
                    // order.
                    val la = a.level?.rank ?: 0
                    val lb = b.level?.rank ?: 0
                    la - lb
                }
            }
            // Negating the comparison reverses the order for descending while ties stay ties.
            if (sortAscending) compare else -compare
        }.toList()
    }

    // While progress is loading, at most 16 cards render. The count row still reports the full
    // filtered size.
    val visibleSets = if (summary == null) filteredSets.take(PREVIEW_SET_COUNT) else filteredSets

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colors.background),
    ) {
        // ── Header ────────────────────────────────────────────────────────────
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Marked as a heading for accessibility services.
            Text(
                text = tr(R.string.ui_auto_7c9670b2c26e),
                modifier = Modifier
                    .weight(1f)
                    .semantics { heading() },
                color = colors.foreground,
                style = appFont(30, FontWeight.Bold),
            )
            // Opens set creation through the caller's callback. This screen does not create sets
            // itself.
            HeaderGreenButton(tr(R.string.ui_auto_e2be34974ae4), onCreateSet)
        }

        // ── Search bar ────────────────────────────────────────────────────────
        SearchBar(
            searchQuery,
            { searchQuery = it },
            tr(R.string.ui_auto_2d673e58d536),
        )

        // ── Filter + sort controls ────────────────────────────────────────────
        FilterControls(
            showFilters,
            showSort,
            activeFilterCount,
            sortKey.label,
            {
                // Opening filters closes the sort dropdown. Closing filters leaves the sort
                // dropdown untouched.
                showFilters = !showFilters
                if (showFilters) showSort = false
            },
            {
                // Mirrors the filter toggle: opening sort closes the filter panel.
                showSort = !showSort
                if (showSort) showFilters = false
            },
            { resetFilters() },
        )

        // ── Sort dropdown ────────────────────────────────────────────────────
        SortDropdown(
            showSort,
            SetsSortKey.entries.map { SortOption(it, it.label) },
            sortKey,
            sortAscending,
            { key ->
                if (key == sortKey) {
                    // Choosing the active key only flips the direction.
                    sortAscending = !sortAscending
                } else {
                    // Choosing a new key always starts in ascending order.
                    sortKey = key
                    sortAscending = true
                }
            },
        )

        // The panel gets effectiveLevels, so with no explicit selection every level chip appears
        // selected. Any chip change then stores an explicit list, and only resetFilters sets it
        // back to null.
        if (showFilters) {
            SetsFilterPanel(
                selectedLevels = effectiveLevels,
                onLevelsChange = { selectedLevels = it },
                progressFilter = progressFilter,
                onProgressFilterChange = { progressFilter = it },
                typeFilter = typeFilter,
                onTypeFilterChange = { typeFilter = it },
            )
        }

        // ── Counts ────────────────────────────────────────────────────────────
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Counts compare filteredSets with all sets, not visibleSets. During loading the text
            // can therefore exceed the number of cards shown.
            val total = wordSets.size
            val shown = filteredSets.size
            Text(
                text = if (shown == total) {
                    tr(R.string.ui_format_55401684dedd, total)
                } else {
                    tr(R.string.ui_format_8ffcb39ed386, shown, total)
                },
                modifier = Modifier.weight(1f),
                style = appFont(13, FontWeight.Medium).copy(color = colors.mutedForeground),
            )
            // The learned-words total appears only after the summary exists.
            summary?.let { current ->
                Text(
                    text = tr(R.string.ui_format_6acef11932d2, current.totalLearned, current.totalWords),
                    style = appFont(13, FontWeight.Medium).copy(color = colors.mutedForeground),
                )
            }
        }

        // ── List ──────────────────────────────────────────────────────────────
        if (visibleSets.isEmpty()) {
            // Shown when the filters leave nothing, or when no sets exist. hasFilters decides
            // whether a reset action is offered.
            ListEmptyState(
                hasFilters,
                tr(R.string.ui_auto_12d2681d464c),
                { resetFilters() },
            )
        } else {
            LazyColumn(
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(start = 20.dp, top = 6.dp, end = 20.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Items are keyed by set id, so card state follows its set when the order changes.
                // Ids must be unique within the list for LazyColumn keys.
                items(visibleSets.size, key = { index -> visibleSets[index].id }) { index ->
                    val set = visibleSets[index]
                    // Only custom sets get a delete callback. Built-in sets show a chevron
                    // instead.
                    SetCard(
                        set = set,
                        entry = summary?.perSet?.get(set.id),
                        progressLoaded = summary != null,
                        onClick = { onOpenSet(set.id) },
                        onDelete = if (set.isCustom) ({ setToDelete = set }) else null,
                    )
                }
            }
        }
    }

    // ── Delete confirmation dialog ────────────────────────────────────────────
    setToDelete?.let { set ->
        WkAlertDialog(
            { setToDelete = null },
            tr(R.string.ui_auto_6b84225d019a),
            tr(R.string.common_delete),
            {
                // The dialog is dismissed before the deletion starts, so it closes at once rather
                // than waiting for the coroutine.
                setToDelete = null
                // Runs on the screen's composition scope, which is cancelled if the screen leaves
                // composition.
                scope.launch {
                    deleteSetFromList(container, set)
                }
            },
            message = set.name,
            cancelLabel = tr(R.string.common_cancel),
            confirmVariant = WkButtonVariant.Destructive,
        )
    }
}

@Composable
private fun SetsFilterPanel(
    selectedLevels: List<CEFRLevel>,
    onLevelsChange: (List<CEFRLevel>) -> Unit,
    progressFilter: SetProgressFilter,
    onProgressFilterChange: (SetProgressFilter) -> Unit,
    typeFilter: SetTypeFilter,
    onTypeFilterChange: (SetTypeFilter) -> Unit,
) {
    // Needed to pick level chip colours for the current light or dark theme.
    val isDark = WortkesselTheme.colors.isDark
    val allLevels = CEFRLevel.entries
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The first chip selects every level and shows as selected only when all levels are
        // chosen.
        SetsFilterSection(tr(R.string.ui_auto_7f67af3d6cd9)) {
            WkChip(
                tr(R.string.ui_auto_215816bf4210),
                selectedLevels.size == allLevels.size,
                { onLevelsChange(allLevels.toList()) },
            )
            // Each level chip is tinted with that level's own colours.
            for (level in allLevels) {
                val selected = level in selectedLevels
                val levelColors = LevelColors.of(level)
                WkChip(
                    level.value,
                    selected,
                    {
                        // Deselecting the only remaining level is ignored, so the list never
                        // filters out every levelled set.
                        if (selected) {
                            // Keep at least one level selected.
                            if (selectedLevels.size > 1) {
                                // List minus and plus return new lists, which the caller stores to
                                // trigger recomposition.
                                onLevelsChange(selectedLevels - level)
                            }
                        } else {
                            onLevelsChange(selectedLevels + level)
                        }
                    },
                    Modifier,
                    levelColors.bg(isDark),
                    levelColors.text(isDark),
                )
            }
        }
        // Tapping the selected progress chip falls back to ALL, and any other chip replaces the
        // current choice.
        SetsFilterSection(tr(R.string.ui_auto_6723ff296805)) {
            for (filter in SetProgressFilter.entries) {
                val selected = progressFilter == filter
                WkChip(
                    filter.label,
                    selected,
                    { onProgressFilterChange(if (selected) SetProgressFilter.ALL else filter) },
                )
            }
        }
        // The type filter follows the same single-choice rule as progress.
        SetsFilterSection(tr(R.string.ui_auto_d4a6795c199f)) {
            for (filter in SetTypeFilter.entries) {
                val selected = typeFilter == filter
                WkChip(
                    filter.label,
                    selected,
                    { onTypeFilterChange(if (selected) SetTypeFilter.ALL else filter) },
                )
            }
        }
    }
}

/**
 * Lays out a labelled row of chips for one filter group.
 */
@Composable
private fun SetsFilterSection(
    title: String,
    content: @Composable () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The title is uppercased with the root locale, so the result does not depend on the
        // device language.
        Text(
            text = title.uppercase(Locale.ROOT),
            modifier = Modifier.padding(start = 16.dp, bottom = 6.dp),
            style = WortkesselTheme.type.muted.copy(
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 16.sp,
            ),
        )
        // Padding comes after horizontalScroll, so the inset scrolls with the chips instead of
        // clipping them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            content()
        }
    }
}

/**
 * Draws one set as a pressable card with a progress ring, a name, a subtitle, and either a delete
 * button or a chevron.
 */
@Composable
private fun SetCard(
    set: WordSet,
    entry: SetProgressEntry?,
    progressLoaded: Boolean,
    onClick: () -> Unit,
    onDelete: (() -> Unit)?,
) {
    val colors = WortkesselTheme.colors
    // A missing entry shows as 0 learned and 0 percent.
    val percent = entry?.percent ?: 0
    val learned = entry?.learned ?: 0
    // One interaction source drives both the scale animation and the pressed tint, so they react
    // to the same press. The default ripple is turned off.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    // The minimum height keeps cards with short names at one size. The test tag is shared by every
    // card.
    val cardModifier = Modifier
        .studioPress(interactionSource, 0.985f)
        .fillMaxWidth()
        .heightIn(min = 76.dp)
        .testTag("sets.card")
    // The card is clipped to the card radius before the background is drawn, so the tint follows
    // the rounded shape.
    Row(
        modifier = WkRadius.clipCard(cardModifier)
            .background(pressedTint(colors.card, pressed))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = onClick,
            )
            .padding(
                start = 14.dp,
                top = 12.dp,
                end = if (onDelete == null) 16.dp else 6.dp,
                bottom = 12.dp,
            ),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The ring receives the raw percent and clamps it itself.
        SetProgressRing(set, percent)
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(3.dp),
        ) {
            Text(
                text = set.name,
                color = colors.foreground,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = appFont(17, FontWeight.SemiBold),
            )
            // Starts from the learned-of-total text, then replaces or extends it depending on
            // loading and progress.
            var subtitle = tr(R.string.ui_format_9a65ebfa5a50, learned, set.wordIds.size)
            if (!progressLoaded) {
                // While loading, the counts would read as zero, so a separate placeholder is shown
                // instead.
                subtitle = tr(R.string.ui_auto_9630d98046ad)
            } else if (percent > 0) {
                // The percent is appended only when above zero, e.g. 5 of 20 learned gives the
                // count text followed by "· 25 %".
                subtitle = "$subtitle \u00b7 $percent %"
            }
            Text(
                text = subtitle,
                color = colors.mutedForeground,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = appFont(13, FontWeight.Medium),
            )
        }
        // The delete area is 44 dp for a comfortable touch target, which is why the card's end
        // padding shrinks to 6 dp here.
        if (onDelete != null) {
            // Uses its own interaction source, separate from the card's press state.
            val deleteInteractionSource = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clickable(
                        interactionSource = deleteInteractionSource,
                        indication = null,
                        onClickLabel = tr(R.string.common_delete),
                        role = Role.Button,
                        onClick = onDelete,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // Carries a content description because it is the only visual label of the delete
                // action.
                Icon(
                    imageVector = MainIcons.trash2,
                    contentDescription = tr(R.string.common_delete),
                    modifier = Modifier.size(18.dp),
                    tint = colors.destructive,
                )
            }
        } else {
            // A decorative chevron with no description, since the card itself is already labelled
            // as a button.
            Icon(
                imageVector = WkIcons.ChevronRight,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = colors.mutedForeground.copy(alpha = 0.7f),
            )
        }
    }
}

/**
 * Draws a circular progress track with a status mark in the middle.
 */
@Composable
private fun SetProgressRing(set: WordSet, percent: Int) {
    val colors = WortkesselTheme.colors
    // Clamping keeps the sweep between 0 and 360 degrees even for out-of-range percents.
    val progress = percent.coerceIn(0, 100) / 100f
    val trackColor = colors.surfaceRaised
    // Completed sets switch to the correct colour for both the arc and the centre check.
    val progressColor = if (percent >= 100) colors.gameCorrect else colors.gameProgress
    Box(
        modifier = Modifier
            .size(52.dp)
            .padding(1.dp)
            .drawBehind {
                // Half the stroke is inset on every side, so the stroke stays inside the box. With
                // 52 dp minus 2 dp padding, the 50 dp area gives a 45 dp arc.
                val strokeWidth = 5.dp.toPx()
                val inset = strokeWidth / 2
                val arcSize = Size(size.width - strokeWidth, size.height - strokeWidth)
                // The full circle is the background track, drawn first so the progress arc lies on
                // top.
                drawArc(
                    color = trackColor,
                    startAngle = 0f,
                    sweepAngle = 360f,
                    useCenter = false,
                    topLeft = Offset(inset, inset),
                    size = arcSize,
                    style = Stroke(width = strokeWidth),
                )
                // Nothing is drawn at 0, since a round cap would still leave a dot.
                if (progress > 0f) {
                    // Starts at the top and sweeps clockwise, e.g. 25 % covers a quarter turn to
                    // the right.
                    drawArc(
                        color = progressColor,
                        startAngle = -90f,
                        sweepAngle = progress * 360f,
                        useCenter = false,
                        topLeft = Offset(inset, inset),
                        size = arcSize,
                        style = Stroke(width = strokeWidth, cap = StrokeCap.Round),
                    )
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        // The centre shows a check when complete, otherwise the level label, otherwise an icon
        // chosen by set type.
        val level = set.level
        if (percent >= 100) {
            Icon(
                imageVector = WkIcons.Check,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = colors.gameCorrect,
            )
        } else if (level != null) {
            Text(
                text = level.value,
                color = colors.foreground,
                style = appFont(14, FontWeight.Bold),
            )
        } else {
            Icon(
                imageVector = if (set.isCustom) MainIcons.sparkles else MainIcons.bookOpen,
                contentDescription = null,
                modifier = Modifier.size(19.dp),
                tint = colors.mutedForeground,
            )
        }
    }
}
