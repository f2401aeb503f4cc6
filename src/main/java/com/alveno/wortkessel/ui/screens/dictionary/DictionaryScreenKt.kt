/*
 * Shows the dictionary as a Compose screen. It collects the word, progress, review, settings,
 * locale and audio state flows from the app container, and it keeps its search, filter and sort
 * state locally. With every filter at its default and the default sort, the screen pages through
 * the full word list in steps as the user scrolls. With any other setting, a coroutine runs a
 * database query and merges in the localized custom words. A tap on a row expands its details, and
 * a long press opens action chips for learning, review lists, Partizip, and editing, deleting or
 * submitting custom words. Deleting is two-phase: the word, its progress and its list membership
 * leave local storage at once and are kept in a snapshot. The removal reaches the outbox only when
 * the undo window closes or the screen leaves composition.
 */
package com.alveno.wortkessel.ui.screens.dictionary

import android.util.Log
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.db.DictionaryQueryOptions
import com.alveno.wortkessel.core.db.DictionarySortBy
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.AppSettings
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.ClipStatus
import com.alveno.wortkessel.core.model.ClipType
import com.alveno.wortkessel.core.model.FreeLimitPaywallTrigger
import com.alveno.wortkessel.core.model.ReviewListName
import com.alveno.wortkessel.core.model.UserWordProgress
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.core.model.WordState
import com.alveno.wortkessel.core.model.makeClipKey
import com.alveno.wortkessel.core.net.ApiError
import com.alveno.wortkessel.ui.components.ArticleFilter
import com.alveno.wortkessel.ui.components.DictPosFilter
import com.alveno.wortkessel.ui.components.FilterControls
import com.alveno.wortkessel.ui.components.SearchBar
import com.alveno.wortkessel.ui.components.SortDropdown
import com.alveno.wortkessel.ui.components.SortOption
import com.alveno.wortkessel.ui.components.StudioSegment
import com.alveno.wortkessel.ui.components.StudioSegments
import com.alveno.wortkessel.ui.components.VerbSubFilter
import com.alveno.wortkessel.ui.components.WkAlertDialog
import com.alveno.wortkessel.ui.components.WkButtonVariant
import com.alveno.wortkessel.ui.components.WkSeparator
import com.alveno.wortkessel.ui.components.WordExpandedDetails
import com.alveno.wortkessel.ui.components.WordFilterPanel
import com.alveno.wortkessel.ui.components.WordRow
import com.alveno.wortkessel.ui.components.WordStateFilter
import com.alveno.wortkessel.ui.components.wordStateLabel
import com.alveno.wortkessel.ui.screens.learn.modes.DictionaryPickScreen
import com.alveno.wortkessel.ui.screens.sets.AlertInfo
import com.alveno.wortkessel.ui.screens.sets.HeaderGreenButton
import com.alveno.wortkessel.ui.screens.sets.ListEmptyState
import com.alveno.wortkessel.ui.screens.sets.MainIcons
import com.alveno.wortkessel.ui.screens.sets.ReviewPurple
import com.alveno.wortkessel.ui.screens.sets.SimpleAlert
import com.alveno.wortkessel.ui.screens.sets.rememberAppContainer
import com.alveno.wortkessel.ui.theme.StateColors
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Log tag for the warnings written when the submission-status sync or a word submission fails.
 */
private const val TAG = "DictionaryScreen"

/**
 * Number of base words shown in the default view before scrolling grows the list. It is reset to
 * this value each time the view switches into or out of the default mode.
 */
const val INITIAL_VISIBLE_WORDS = 24

const val VISIBLE_WORDS_BATCH = 48

/**
 * Length of the undo window for a deleted custom word. The deletion effect waits this long before
 * calling commitDeletion, so 5_000 gives five seconds.
 */
const val DELETE_UNDO_MS = 5_000L

/**
 * Draws one rounded action pill: an icon and a one-line label in a bordered row. The fill is drawn
 * only when selected is true, and enabled=false blocks clicks without changing the look; chipAlpha
 * is the visual cue.
 */
@Composable
private fun DictActionChip(
    icon: ImageVector,
    label: String,
    fg: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    iconTint: Color = fg,
    // When set, the chip is filled with [bg].
    selected: Boolean = false,
    bg: Color = Color.Transparent,
    enabled: Boolean = true,
    chipAlpha: Float = 1f,
) {
    val borderFg = WortkesselTheme.colors.border
    val shape = RoundedCornerShape(10.dp)
    // Modifier order matters here. alpha comes first so the border and fill fade with the content,
    // and clip comes before background so the fill follows the rounded shape. padding comes after
    // clickable, so the touch area includes the padding.
    Row(
        modifier = modifier
            .alpha(chipAlpha)
            .clip(shape)
            .then(if (selected) Modifier.background(bg) else Modifier)
            .border(1.dp, borderFg, shape)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description; the label text beside it names the action.
        Icon(icon, null, Modifier.size(16.dp), tint = iconTint)
        Text(
            label,
            maxLines = 1,
            style = WortkesselTheme.type.default.copy(
                color = fg,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 18.sp,
            ),
        )
    }
}

/**
 * Emits the chips straight into the caller's layout, so the caller supplies the container
 * (DictionaryWordRow uses a FlowRow). The learn and review chips always appear. The Partizip chip
 * appears only for irregular verbs that have a perfekt form, and edit, delete and send appear only
 * when canSend is true.
 */
@Composable
private fun DictionaryRowActions(
    word: Word,
    canSend: Boolean,
    canLearn: Boolean,
    canReview: Boolean,
    canPartizip: Boolean,
    sendStatus: WordSubmissionStatus?,
    sendSubmitting: Boolean,
    onLearn: () -> Unit,
    onReview: () -> Unit,
    onPartizip: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onSend: () -> Unit,
) {
    val colors = WortkesselTheme.colors
    // The label and colour switch on canLearn, and the chip is filled with a 12 % success tint
    // only while canLearn is true.
    DictActionChip(
        MainIcons.bookA,
        if (canLearn) tr(R.string.ui_auto_eff90637bbf2) else tr(R.string.ui_auto_e25fea8d14c7),
        if (canLearn) colors.success else colors.mutedForeground,
        onLearn,
        selected = canLearn,
        bg = colors.success.copy(alpha = 0.12f),
    )
    // This chip is never filled. Only its label and text colour change with canReview, and the
    // icon stays purple either way.
    DictActionChip(
        MainIcons.bookmark,
        if (canReview) tr(R.string.ui_auto_9d00f3e3b652) else tr(R.string.ui_auto_9bf4f20fad3a),
        if (canReview) ReviewPurple else colors.mutedForeground,
        onReview,
        iconTint = ReviewPurple,
    )
    val vf = word.verbForms
    // Requires verbForms to be non-null, irregular, and to have a non-empty perfekt. A regular
    // verb, or an irregular one with an empty perfekt string, gets no Partizip chip.
    if (vf?.irregular == true && vf.perfekt.isNullOrEmpty().not()) {
        DictActionChip(
            MainIcons.graduationCap,
            if (canPartizip) "Partizip II ✓" else "Partizip II",
            if (canPartizip) colors.blue else colors.mutedForeground,
            onPartizip,
            iconTint = colors.blue,
        )
    }
    if (canSend) {
        DictActionChip(
            MainIcons.pencil,
            tr(R.string.ui_auto_b8b151d41743),
            colors.foreground,
            onEdit,
            modifier = Modifier.testTag("dictionary.custom.edit"),
        )
        DictActionChip(
            MainIcons.trash2,
            tr(R.string.common_delete),
            colors.destructive,
            onDelete,
        )
        // A missing status counts as not blocked, so a word never submitted keeps an active send
        // chip.
        val blocked = sendStatus?.isBlocked == true
        // Label priority: the in-progress text while a submission runs, otherwise the status's own
        // button label, otherwise the default send label.
        val label =
            if (sendSubmitting) {
                tr(R.string.ui_auto_4986983f7dd9)
            } else {
                sendStatus?.buttonLabel ?: tr(R.string.ui_auto_d4f82d8c61a2)
            }
        // The chip cannot be tapped while blocked or while a submission is running. A blocked chip
        // shows in the success colour at 70 % opacity.
        DictActionChip(
            MainIcons.send,
            label,
            if (blocked) colors.success else colors.foreground,
            onSend,
            enabled = !blocked && !sendSubmitting,
            chipAlpha = if (blocked) 0.7f else 1f,
        )
    }
}

/**
 * Entry composable for the dictionary tab. The callbacks are only passed on to
 * DictionaryPickScreen and to the rows, and all other state lives in remember blocks inside this
 * function.
 */
@Composable
fun DictionaryScreen(
    onOpenPaywall: (FreeLimitPaywallTrigger) -> Unit,
    modifier: Modifier = Modifier,
    onOpenBlocks: () -> Unit = {},
    onOpenAudioRepeat: (String) -> Unit = {},
) {
    val container = rememberAppContainer()
    val scope = rememberCoroutineScope()
    val colors = WortkesselTheme.colors

    // Each collected flow recomposes the screen when it changes. The two version counters below
    // are only triggers for reloading snapshots and are not displayed.
    val words by container.wordRepository.words.collectAsState()
    val customWords by container.wordRepository.customWords.collectAsState()
    val progressVersion by container.progressRepository.progressVersion.collectAsState()
    val reviewVersion by container.reviewRepository.reviewVersion.collectAsState()
    val settings by container.settingsRepository.settings.collectAsState()
    val learningLocale by container.localeRepository.learningLocale.collectAsState()
    val clipStatuses by container.audioManager.clipStatuses.collectAsState()
    val speaking by container.speakingLock.speaking.collectAsState()

    // A hash set of custom IDs, rebuilt only when customWords changes, gives each row a
    // constant-time isCustom check.
    val customWordIds = remember(customWords) { customWords.mapTo(HashSet()) { it.id } }
    // Recomputed when either the custom words or the learning locale changes. It is a key of the
    // query effect, so a locale switch also reruns the filtered query.
    val localizedCustomWords = remember(customWords, learningLocale) {
        localizedDictionaryCustomWords(customWords, learningLocale.value)
    }

    var query by remember { mutableStateOf("") }
    var posFilter by remember { mutableStateOf(DictPosFilter.ALL) }
    var verbSubFilter by remember { mutableStateOf(VerbSubFilter.ALL) }
    // All levels selected means no level filter. Both the active-filter count and the default-view
    // check detect this by comparing sizes with CEFRLevel.entries.
    var levelFilter by remember { mutableStateOf(CEFRLevel.entries.toList()) }
    var stateFilter by remember { mutableStateOf(WordStateFilter.ALL) }
    var articleFilter by remember { mutableStateOf(ArticleFilter.ALL) }
    var sortKey by remember { mutableStateOf(DictionarySortBy.ALPHA_DE) }
    var sortAsc by remember { mutableStateOf(true) }
    var filtersOpen by remember { mutableStateOf(false) }
    var sortOpen by remember { mutableStateOf(false) }

    // Counts the filter groups that differ from their defaults, not counting the query. The verb
    // sub-filter counts only when the part of speech is VERB. Example: VERB with IRREGULAR and
    // three of the levels selected gives 3.
    val activeFilters = remember(posFilter, verbSubFilter, levelFilter, stateFilter, articleFilter) {
        var n = 0
        if (posFilter != DictPosFilter.ALL) n++
        if (levelFilter.size != CEFRLevel.entries.size) n++
        if (stateFilter != WordStateFilter.ALL) n++
        if (posFilter == DictPosFilter.VERB && verbSubFilter != VerbSubFilter.ALL) n++
        if (articleFilter != ArticleFilter.ALL) n++
        n
    }
    // Also true for a non-blank query with no filters. ListEmptyState receives this value.
    val hasFilters = activeFilters > 0 || query.trim().isNotEmpty()

    // Stricter than activeFilters == 0: it also requires the default sort (ALPHA_DE ascending) and
    // a verb sub-filter of ALL whatever the part of speech. Example: posFilter ALL with a leftover
    // IRREGULAR sub-filter counts 0 active filters, yet the screen still leaves the paged mode.
    val isDefaultView = query.trim().isEmpty() &&
        posFilter == DictPosFilter.ALL &&
        verbSubFilter == VerbSubFilter.ALL &&
        levelFilter.size == CEFRLevel.entries.size &&
        stateFilter == WordStateFilter.ALL &&
        articleFilter == ArticleFilter.ALL &&
        sortKey == DictionarySortBy.ALPHA_DE &&
        sortAsc

    // The version number only signals a change. The effect fetches a full snapshot each time, and
    // rows read their progress from this map by word ID.
    var progressMap by remember { mutableStateOf<Map<String, UserWordProgress>>(emptyMap()) }
    LaunchedEffect(progressVersion) { progressMap = container.progressRepository.getProgressSnapshot() }

    var reviewSelectedIds by remember { mutableStateOf(emptySet<String>()) }
    // Each review list is reloaded in its own effect on every reviewVersion change, so the two
    // sets refresh separately.
    LaunchedEffect(reviewVersion) {
        reviewSelectedIds = container.reviewRepository.getListIds(ReviewListName.SELECTED).toSet()
    }

    var partizipIds by remember { mutableStateOf(emptySet<String>()) }
    LaunchedEffect(reviewVersion) {
        partizipIds = container.reviewRepository.getListIds(ReviewListName.PARTIZIP).toSet()
    }

    // For the first 250 ms after entering composition the skeleton is shown instead of the list.
    var listMounted by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        delay(250)
        listMounted = true
    }

    // null while the unfiltered default view pages through the full word list
    var filteredWords by remember { mutableStateOf<List<Word>?>(null) }

    // Any change to a key cancels the running query and starts a new one. Only the query for the
    // newest combination of filters, sort, words, custom words and progress can write
    // filteredWords.
    LaunchedEffect(
        isDefaultView,
        query,
        posFilter,
        verbSubFilter,
        levelFilter,
        stateFilter,
        articleFilter,
        sortKey,
        sortAsc,
        words,
        localizedCustomWords,
        progressMap,
    ) {
        // Clearing to null hands display back to the paged base list.
        if (isDefaultView) {
            filteredWords = null
            return@LaunchedEffect
        }
        // A blank or whitespace-only query becomes null, which passes no text search in the
        // options.
        val options = DictionaryQueryOptions(
            query.trim().ifEmpty { null },
            posFilter.pos,
            when (verbSubFilter) {
                VerbSubFilter.ALL -> com.alveno.wortkessel.core.db.VerbSubFilter.ALL
                VerbSubFilter.IRREGULAR -> com.alveno.wortkessel.core.db.VerbSubFilter.IRREGULAR
                VerbSubFilter.MODAL -> com.alveno.wortkessel.core.db.VerbSubFilter.MODAL
                VerbSubFilter.SEIN -> com.alveno.wortkessel.core.db.VerbSubFilter.SEIN
                VerbSubFilter.REKTION -> com.alveno.wortkessel.core.db.VerbSubFilter.REKTION
            },
            levelFilter,
            articleFilter.article,
            stateFilter.state,
            sortKey,
            sortAsc,
        )
        // A failing query is treated as an empty SQL result, so the merge still runs with the
        // custom words.
        val sql = runCatching { container.wordRepository.queryDictionaryWords(options) }.getOrDefault(emptyList())
        // Merges the SQL results with the localized custom words under the same options and
        // progress map. The merged list is shown as is, without paging.
        filteredWords = DictionaryMerge.merge(sql, localizedCustomWords, options, progressMap)
    }

    // On switching back to the default view, the old filtered list stays on screen until the
    // effect has cleared filteredWords to null.
    val useBaseWords = isDefaultView && filteredWords == null

    // Rows in the paged default list; the scroll collector grows this value.
    var visibleCount by remember { mutableIntStateOf(INITIAL_VISIBLE_WORDS) }
    // Resets paging whenever the view switches into or out of default mode, so returning to the
    // base list starts again at 24 rows.
    LaunchedEffect(isDefaultView) { visibleCount = INITIAL_VISIBLE_WORDS }

    // In base mode only the first visibleCount words are composed, while a filtered result is
    // shown in full.
    val displayWords = if (useBaseWords) words.take(visibleCount) else filteredWords.orEmpty()
    val totalCount = if (useBaseWords) words.size else filteredWords.orEmpty().size

    val listState = rememberLazyListState()
    // grow the paged default list as the user scrolls towards its end
    LaunchedEffect(listState) {
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0 }
            .collect { lastVisible ->
                if (filteredWords == null && lastVisible >= visibleCount - 1 && visibleCount < words.size) {
                    visibleCount += 24
                }
            }
    }

    // Keyed by normalizeGermanKey of the German text, not by word ID. Rows look statuses up with
    // the same key.
    var submissionStatuses by remember { mutableStateOf<Map<String, WordSubmissionStatus>>(emptyMap()) }
    var expandedWordIds by remember { mutableStateOf(emptySet<String>()) }
    var alertInfo by remember { mutableStateOf<AlertInfo?>(null) }

    // Runs once on entry and is skipped when there are no custom words or the device is offline.
    // On failure, a warning is logged and the map stays empty.
    LaunchedEffect(Unit) {
        if (container.wordRepository.customWords.value.isEmpty() || !container.networkMonitor.isOnline.value) {
            return@LaunchedEffect
        }
        runCatching { WordSubmissionsApi.fetchStatuses(container.apiClient) }
            .onSuccess { submissionStatuses = it }
            .onFailure { Log.w(TAG, "word submissions sync failed", it) }
    }

    // Kept both as a MutableState object and as a delegate. performDelete receives the object so
    // it can clear the menu. A single ID means at most one row's menu is open.
    val openMenuWordIdState = remember { mutableStateOf<String?>(null) }
    var openMenuWordId by openMenuWordIdState
    var editingCustomWord by remember { mutableStateOf<Word?>(null) }
    // Same pattern as the menu state: performDelete and undoDelete receive the state object, and
    // composition reads the delegate.
    val deletedSnapshotState = remember { mutableStateOf<DeletedWordSnapshot?>(null) }
    var deletedSnapshot by deletedSnapshotState

    // the deletion becomes final once the undo window has passed
    LaunchedEffect(deletedSnapshot) {
        val pending = deletedSnapshot ?: return@LaunchedEffect
        // Undo window of 5 s. Tapping undo sets deletedSnapshot to null, which restarts this
        // effect and cancels the delay, so commitDeletion never runs for that snapshot. Leaving the
        // screen while the snapshot is still pending commits it at once.
        try {
            delay(DELETE_UNDO_MS)
        } catch (e: CancellationException) {
            // NonCancellable lets the suspending outbox calls finish inside an already cancelled
            // coroutine. The identity check skips a snapshot that undo cleared or that
            // performDelete has already committed and replaced.
            if (deletedSnapshot === pending) withContext(NonCancellable) { commitDeletion(container, pending) }
            // Rethrowing keeps the cancellation propagating after the commit.
            throw e
        }
        commitDeletion(container, pending)
        // Clears the bar only if no newer deletion replaced this snapshot while it was being
        // committed.
        if (deletedSnapshot === pending) deletedSnapshot = null
    }

    // A null customEditorWord opens the editor in add mode, and a set word opens it for editing.
    var customEditorOpen by remember { mutableStateOf(false) }
    var customEditorWord by remember { mutableStateOf<Word?>(null) }
    // rememberSaveable keeps the All/Mine choice across configuration changes. The filters and
    // query use plain remember and reset.
    var showMine by rememberSaveable { mutableStateOf(false) }

    Column(
        modifier
            .fillMaxSize()
            .background(colors.background),
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Marked as a heading for accessibility services.
            Text(
                tr(R.string.tab_dictionary),
                modifier = Modifier.weight(1f).semantics { heading() },
                color = colors.foreground,
                style = appFont(30, FontWeight.Bold),
            )
            // Opens the editor with no word, meaning a new custom word is being added.
            HeaderGreenButton(
                tr(R.string.ui_auto_565c638624fd),
                {
                    customEditorWord = null
                    customEditorOpen = true
                },
                Modifier.testTag("dictionary.custom.add"),
            )
        }

        StudioSegments(
            listOf(
                StudioSegment(false, tr(R.string.studio_dictionary_scope_all)),
                StudioSegment(true, tr(R.string.studio_dictionary_scope_mine)),
            ),
            showMine,
            { showMine = it },
            Modifier.padding(start = 20.dp, end = 20.dp, bottom = 10.dp),
        )

        // The "mine" scope gives the whole area below the segments to DictionaryPickScreen. The
        // search, filters, list and undo bar exist only in the "all" branch.
        if (showMine) {
            DictionaryPickScreen(
                container,
                {},
                { onOpenPaywall(it) },
                onOpenBlocks,
                onOpenAudioRepeat,
                "all",
                true,
            )
        } else {
            SearchBar(
                query,
                { query = it },
                tr(R.string.ui_auto_3ba32d8dd333),
                Modifier.testTag("dictionary.search"),
            )

            // The options list is rebuilt on each read of DICT_SORT_OPTIONS, so the label follows
            // the current translation of the selected key.
            val sortLabel = DICT_SORT_OPTIONS.first { it.value == sortKey }.label
            // Resets the query and every filter but leaves the sort alone. After clearing, a
            // changed sort still keeps the screen out of the paged default view.
            val clearFilters = {
                query = ""
                posFilter = DictPosFilter.ALL
                verbSubFilter = VerbSubFilter.ALL
                levelFilter = CEFRLevel.entries.toList()
                stateFilter = WordStateFilter.ALL
                articleFilter = ArticleFilter.ALL
            }

            // Opening one panel closes the other, so the filter and sort panels are never open
            // together.
            FilterControls(
                filtersOpen,
                sortOpen,
                activeFilters,
                sortLabel,
                {
                    filtersOpen = !filtersOpen
                    sortOpen = false
                },
                {
                    sortOpen = !sortOpen
                    filtersOpen = false
                },
                clearFilters,
            )

            // Picking the current key flips the direction, and picking another key switches to it
            // in ascending order.
            SortDropdown(
                sortOpen,
                DICT_SORT_OPTIONS,
                sortKey,
                sortAsc,
                { key ->
                    if (key == sortKey) {
                        sortAsc = !sortAsc
                    } else {
                        sortKey = key
                        sortAsc = true
                    }
                },
            )

            // Passes the filter state and setters through positionally. A null state from the
            // panel is stored as ALL.
            WordFilterPanel(
                filtersOpen,
                posFilter,
                { posFilter = it },
                verbSubFilter,
                { verbSubFilter = it },
                levelFilter,
                { levelFilter = it },
                articleFilter,
                { articleFilter = it },
                Modifier,
                stateFilter,
                { stateFilter = it ?: WordStateFilter.ALL },
            )

            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With a filtered result whose size differs from the base list, the label shows "x
                // of y"; otherwise it shows the base total. In paged mode it shows words.size even
                // though fewer rows are composed.
                val countLabel = when {
                    !useBaseWords && totalCount != words.size ->
                        tr(R.string.ui_format_1f4caa996588, totalCount, words.size)
                    else -> tr(R.string.ui_format_d25507dc4963, words.size)
                }
                Text(
                    countLabel,
                    modifier = Modifier.weight(1f),
                    style = appFont(13, FontWeight.Medium).copy(color = colors.mutedForeground),
                )

                StateLegend()
            }

            // Read once into a local so the null check below smart-casts for the undo bar.
            val snapshot = deletedSnapshot

            // Three states: the skeleton before the list is mounted, the empty state when there is
            // nothing to show, and the list itself.
            if (!listMounted) {
                DictionarySkeleton()
            } else if (displayWords.isEmpty()) {
                ListEmptyState(
                    hasFilters,
                    tr(R.string.ui_auto_756c6378d31a),
                    clearFilters,
                )
            } else {
                val listAlpha by animateFloatAsState(1f, tween(160), label = "dictListFade")
                LazyColumn(
                    modifier = Modifier.weight(1f).alpha(listAlpha),
                    state = listState,
                    contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 24.dp),
                ) {
                    // Items are keyed by word ID, so each row keeps its remembered per-row state
                    // when the list reorders. IDs must be unique within displayWords, because
                    // LazyColumn rejects duplicate keys. Delete first opens the confirm dialog,
                    // and a long press on another row moves the single open menu to that row.
                    items(displayWords, key = { it.id }) { word ->
                        DictionaryWordRow(
                            word = word,
                            progress = progressMap[word.id],
                            isCustom = word.id in customWordIds,
                            settings = settings,
                            clipStatuses = clipStatuses,
                            speaking = speaking,
                            inReview = word.id in reviewSelectedIds,
                            inPartizip = word.id in partizipIds,
                            submissionStatus = submissionStatuses[normalizeGermanKey(word.german)],
                            expanded = word.id in expandedWordIds,
                            menuOpen = openMenuWordId == word.id,
                            onToggleExpanded = {
                                expandedWordIds = if (word.id in expandedWordIds) {
                                    // Collapses this word and leaves other expanded rows as they
                                    // are. Any number of rows can be expanded at once.
                                    expandedWordIds - word.id
                                } else {
                                    expandedWordIds + word.id
                                }
                            },
                            onMenuChange = { open -> openMenuWordId = if (open) word.id else null },
                            onEdit = {
                                customEditorWord = word
                                customEditorOpen = true
                            },
                            onDelete = { editingCustomWord = word },
                            onToggleReview = {
                                scope.launch { container.reviewRepository.toggleWord(ReviewListName.SELECTED, word.id) }
                            },
                            onOpenPaywall = onOpenPaywall,
                            onAlert = { alertInfo = it },
                        )
                    }
                }
            }

            // Shown below the list while a deletion is still inside its undo window.
            if (snapshot != null) {
                Column(
                    Modifier
                        .fillMaxWidth()
                        .background(colors.card),
                ) {
                    WkSeparator()
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column(Modifier.weight(1f)) {
                            Text(
                                tr(R.string.ui_format_334699336b73, snapshot.word.german),
                                style = WortkesselTheme.type.default.copy(
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    lineHeight = 20.sp,
                                ),
                            )
                            Text(
                                tr(R.string.ui_auto_ef215602f034),
                                style = WortkesselTheme.type.muted.copy(fontSize = 12.sp, lineHeight = 16.sp),
                            )
                        }
                        // undoDelete clears the snapshot before restoring. That restarts the
                        // deletion effect, whose identity check then skips the commit.
                        Box(
                            Modifier
                                .clip(RoundedCornerShape(10.dp))
                                .background(colors.success)
                                .clickable { undoDelete(scope, deletedSnapshotState, container) }
                                .padding(horizontal = 14.dp, vertical = 8.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                tr(R.string.ui_auto_7c47f7292ba4),
                                style = WortkesselTheme.type.default.copy(
                                    color = Color.White,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    lineHeight = 20.sp,
                                ),
                            )
                        }
                    }
                }
            }
        }
    }

    // editingCustomWord holds the word awaiting delete confirmation. On confirm, the dialog is
    // closed first, and the menu state is passed so the deleted row's menu closes.
    editingCustomWord?.let { word ->
        WkAlertDialog(
            onDismiss = { editingCustomWord = null },
            title = tr(R.string.ui_auto_d7501a74afa0),
            confirmLabel = tr(R.string.common_delete),
            onConfirm = {
                editingCustomWord = null
                performDelete(scope, container, deletedSnapshotState, openMenuWordIdState, word)
            },
            message = tr(R.string.ui_auto_87a135d97e01) + " " + tr(R.string.ui_auto_84f9a6b10b0e),
            cancelLabel = tr(R.string.common_cancel),
            confirmVariant = WkButtonVariant.Destructive,
        )
    }

    // Edit versus add is decided from customEditorWord at save time. The dialog stays open until
    // the suspending save finishes.
    if (customEditorOpen) {
        WordEditorDialog(
            word = customEditorWord,
            learningLocale = learningLocale,
            onDismiss = {
                customEditorOpen = false
                customEditorWord = null
            },
            onSave = { edited ->
                scope.launch {
                    saveCustomWord(customEditorWord != null, container, edited)
                    customEditorWord = null
                    customEditorOpen = false
                }
            },
        )
    }

    SimpleAlert(alertInfo, { alertInfo = null })
}

private suspend fun commitDeletion(container: AppContainer, snapshot: DeletedWordSnapshot) {
    // The word left the local store when it was deleted; once the undo window has passed the
    // server learns of it too. An upload that is still queued is dropped instead.
    if (!container.outboxRepository.cancelPendingCustomWord(snapshot.word.id)) {
        container.outboxRepository.enqueueRemoveCustom(snapshot.word.id)
    }
    // outboxHooks may be null, in which case the queued entry is not drained here.
    container.wordRepository.outboxHooks?.drainIfOnline()
}

/**
 * One dictionary entry as DictionaryScreen lists it: a tap shows the word's details, a long press
 * opens its actions.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class)
@Composable
private fun DictionaryWordRow(
    word: Word,
    progress: UserWordProgress?,
    isCustom: Boolean,
    settings: AppSettings,
    clipStatuses: Map<String, ClipStatus>,
    speaking: Boolean,
    inReview: Boolean,
    inPartizip: Boolean,
    submissionStatus: WordSubmissionStatus?,
    expanded: Boolean,
    menuOpen: Boolean,
    onToggleExpanded: () -> Unit,
    onMenuChange: (Boolean) -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onToggleReview: () -> Unit,
    onOpenPaywall: (FreeLimitPaywallTrigger) -> Unit,
    onAlert: (AlertInfo) -> Unit,
) {
    val container = rememberAppContainer()
    val scope = rememberCoroutineScope()
    // A word with no progress record is shown as NEW.
    val state = progress?.derivedState() ?: WordState.NEW
    // Per-row state that lives only while the row stays composed. Once the row scrolls out of the
    // LazyColumn and back, it starts empty again.
    val submittingIds = remember { mutableStateOf(emptySet<String>()) }
    // A status this row has just submitted wins over the one fetched when the screen opened.
    val sentStatuses = remember { mutableStateOf(emptyMap<String, WordSubmissionStatus>()) }
    // A tap toggles the expanded details, and a long press toggles the action menu through the
    // screen's single open-menu ID.
    Column(Modifier.combinedClickable(onClick = onToggleExpanded, onLongClick = { onMenuChange(!menuOpen) })) {
        // The clip status is looked up by word ID, clip type WORD and the chosen voice. With no
        // entry the row shows READY. isPlaying is the app-wide speaking flag, so every row gets
        // the same value.
        WordRow(
            word,
            state = state,
            showLevel = true,
            status = clipStatuses[makeClipKey(word.id, ClipType.WORD, settings.audioVoice)] ?: ClipStatus.READY,
            isPlaying = speaking,
            onPlay = { container.audioManager.playWordAudio(word, settings.audioVoice) },
            showDetails = expanded,
            expandedDetails = {
                WordExpandedDetails(word, Modifier, state, progress?.totalAttempts ?: 0, progress?.correctStreak ?: 0)
            },
        )
        if (menuOpen) {
            FlowRow(
                Modifier.padding(bottom = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // canSend is isCustom and canLearn is the dictionary flag from progress. A status
                // sent from this row overrides the status fetched on entry.
                DictionaryRowActions(
                    word,
                    isCustom,
                    progress?.inDictionary == true,
                    inReview,
                    inPartizip,
                    sentStatuses.value[normalizeGermanKey(word.german)] ?: submissionStatus,
                    word.id in submittingIds.value,
                    { scope.launch { toggleDictionaryWord(progress, container, word) } },
                    onToggleReview,
                    {
                        scope.launch {
                            // Only adding is gated; removing a word from the list never is.
                            if (!inPartizip) {
                                // Asks the free-access gate about adding this one word. When it is
                                // refused, a trigger (if any) opens the paywall and the toggle is
                                // skipped.
                                val gate = container.freeAccessGates.getReviewListAddGate(ReviewListName.PARTIZIP, listOf(word.id))
                                if (!gate.allowed) {
                                    gate.trigger?.let(onOpenPaywall)
                                    return@launch
                                }
                            }
                            container.reviewRepository.toggleWord(ReviewListName.PARTIZIP, word.id)
                        }
                    },
                    onEdit,
                    onDelete,
                    { submitWord(container, scope, onAlert, submittingIds, sentStatuses, word) },
                )
            }
        }
    }
}

/**
 * Overload that renders only the action chips, with all state held in State holders. selected is
 * passed as canSend and inDictionary as canLearn. The review and Partizip chips call the detail
 * and example loaders, and submissions write into the shared status map.
 */
@Composable
private fun DictionaryWordRow(
    word: Word,
    selected: Boolean,
    progress: UserWordProgress?,
    scope: CoroutineScope,
    container: AppContainer,
    selectedIds: State<Set<String>>,
    onNavigate: (String) -> Unit,
    pendingIds: State<Set<String>>,
    submissionStatuses: MutableState<Map<String, WordSubmissionStatus>>,
    submittingIds: MutableState<Set<String>>,
    editingWord: MutableState<Word?>,
    showWordEditor: MutableState<Boolean>,
    pendingDeleteWord: MutableState<Word?>,
    alertInfo: MutableState<AlertInfo?>,
) {
    val inDictionary = progress?.inDictionary == true
    val isSelected = selectedIds.value.contains(word.id)
    val isPending = pendingIds.value.contains(word.id)
    val status = submissionStatuses.value[normalizeGermanKey(word.german)]
    val isSubmitting = submittingIds.value.contains(word.id)

    DictionaryRowActions(
        word,
        selected,
        inDictionary,
        isSelected,
        isPending,
        status,
        isSubmitting,
        { scope.launch { selectDictionaryWord(progress, container, word) } },
        { loadDictionaryWordDetails(scope, word, container, selectedIds, onNavigate) },
        { loadDictionaryWordExamples(scope, word, container, pendingIds, onNavigate) },
        {
            editingWord.value = word
            showWordEditor.value = true
        },
        { pendingDeleteWord.value = word },
        { submitWord(container, scope, { alertInfo.value = it }, submittingIds, submissionStatuses, word) },
    )
}

/**
 * Toggles dictionary membership from the progress snapshot. A null progress counts as not in the
 * dictionary, so the word is added.
 */
private suspend fun selectDictionaryWord(
    progress: UserWordProgress?,
    container: AppContainer,
    word: Word,
) {
    if (progress?.inDictionary == true) {
        container.progressRepository.removeFromDictionary(word.id)
    } else {
        container.progressRepository.addToDictionary(word.id)
    }
}

/**
 * Adds the word to the dictionary only when its ID is not in selectedIds, then navigates.
 * Navigation waits for the add, since both run in the same coroutine.
 */
private fun loadDictionaryWordDetails(
    scope: CoroutineScope,
    word: Word,
    container: AppContainer,
    selectedIds: State<Set<String>>,
    onNavigate: (String) -> Unit,
) {
    scope.launch {
        if (word.id !in selectedIds.value) {
            container.progressRepository.addToDictionary(word.id)
        }
        onNavigate(word.id)
    }
}

/**
 * Same flow as loadDictionaryWordDetails, with membership checked against pendingIds instead.
 */
private fun loadDictionaryWordExamples(
    scope: CoroutineScope,
    word: Word,
    container: AppContainer,
    pendingIds: State<Set<String>>,
    onNavigate: (String) -> Unit,
) {
    scope.launch {
        if (word.id !in pendingIds.value) {
            container.progressRepository.addToDictionary(word.id)
        }
        onNavigate(word.id)
    }
}

/**
 * Adds a single centred list item showing the visible count against the total count.
 */
private fun LazyListScope.ResultCountItem(
    visibleWords: List<Word>,
    allWords: List<Word>,
) {
    item {
        Text(
            text = tr(R.string.ui_format_1dbc14fa8777, visibleWords.size, allWords.size),
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            textAlign = TextAlign.Center,
            style = WortkesselTheme.type.muted.copy(fontSize = 12.sp, lineHeight = 16.sp),
        )
    }
}

private fun dismissDeleteConfirm(pendingDeleteWord: MutableState<Word?>) {
    pendingDeleteWord.value = null
}

/**
 * Clears the pending confirmation before starting the delete, so the dialog closes at once while
 * the deletion runs in the background.
 */
private fun confirmDelete(
    word: Word,
    pendingDeleteWord: MutableState<Word?>,
    scope: CoroutineScope,
    container: AppContainer,
    deletedSnapshot: MutableState<DeletedWordSnapshot?>,
    expandedId: MutableState<String?>,
) {
    pendingDeleteWord.value = null
    performDelete(scope, container, deletedSnapshot, expandedId, word)
}

private fun dismissWordEditor(
    showWordEditor: MutableState<Boolean>,
    editingWord: MutableState<Word?>,
) {
    showWordEditor.value = false
    editingWord.value = null
}

private fun onWordEdited(
    scope: CoroutineScope,
    editingWord: MutableState<Word?>,
    showWordEditor: MutableState<Boolean>,
    container: AppContainer,
    word: Word,
) {
    // An existing word was being edited when the editor was opened with one.
    val isEdit = editingWord.value != null
    // isEdit must be read above before editingWord is cleared here; clearing first would always
    // save as a new word.
    showWordEditor.value = false
    editingWord.value = null
    scope.launch { saveWord(isEdit, container, word) }
}

/**
 * Updates the existing custom word when editing, and adds it otherwise.
 */
private suspend fun saveWord(
    isEdit: Boolean,
    container: AppContainer,
    word: Word,
) {
    if (isEdit) {
        container.wordRepository.updateCustomWord(word)
    } else {
        container.wordRepository.addCustomWord(word)
    }
}

private fun dismissAlert(alertInfo: MutableState<AlertInfo?>) {
    alertInfo.value = null
}

/**
 * The snapshot state holds only one pending deletion, so an earlier one is committed first. The
 * word is then removed from review lists, progress and the word store in that order. Each call's
 * result is kept so undo can restore it.
 */
private fun performDelete(
    scope: CoroutineScope,
    container: AppContainer,
    deletedSnapshot: MutableState<DeletedWordSnapshot?>,
    expandedId: MutableState<String?>,
    word: Word,
) {
    scope.launch {
        // Eine noch offene Löschung zuerst endgültig vollziehen
        deletedSnapshot.value?.let {
            commitDeletion(container, it)
            deletedSnapshot.value = null
        }
        val membership = container.reviewRepository.removeWordFromAllLists(word.id)
        val progress = container.progressRepository.removeWordProgress(word.id)
        val result = container.wordRepository.removeCustomWord(word.id)
        // Clears the passed ID state when it points at the deleted word. On the screen this is the
        // open-menu ID.
        if (expandedId.value == word.id) expandedId.value = null
        // Snapshot für das Rückgängigmachen merken
        deletedSnapshot.value = DeletedWordSnapshot(result.word ?: word, result.setIds, progress, membership)
    }
}

/**
 * Clears the state synchronously, before launching the restore, so the deletion effect is
 * cancelled without committing. Restoring runs in reverse order: the word with its set IDs, then
 * the progress if any existed, then the review-list membership.
 */
private fun undoDelete(
    scope: CoroutineScope,
    deletedSnapshot: MutableState<DeletedWordSnapshot?>,
    container: AppContainer,
) {
    val snapshot = deletedSnapshot.value ?: return
    deletedSnapshot.value = null
    scope.launch {
        // Wort mit alter ID und alter Set-Zugehörigkeit wiederherstellen
        container.wordRepository.restoreCustomWord(snapshot.word, snapshot.setIds)
        snapshot.progress?.let { container.progressRepository.restoreWordProgress(it) }
        container.reviewRepository.restoreWordToLists(snapshot.word.id, snapshot.membership)
    }
}

/**
 * Resets the same filters as the screen's clear action, through State holders, and leaves the sort
 * unchanged.
 */
private fun resetFilters(
    posFilter: MutableState<DictPosFilter>,
    verbFilter: MutableState<VerbSubFilter>,
    levelFilter: MutableState<List<CEFRLevel>>,
    stateFilter: MutableState<WordStateFilter>,
    articleFilter: MutableState<ArticleFilter>,
    searchText: MutableState<String>,
) {
    posFilter.value = DictPosFilter.ALL
    verbFilter.value = VerbSubFilter.ALL
    levelFilter.value = CEFRLevel.entries.toList()
    stateFilter.value = WordStateFilter.ALL
    articleFilter.value = ArticleFilter.ALL
    searchText.value = ""
}

/**
 * When offline it shows an alert and returns before marking the word as submitting. Otherwise the
 * ID is marked before the coroutine starts, so the send chip disables immediately.
 */
private fun submitWord(
    container: AppContainer,
    scope: CoroutineScope,
    alert: (AlertInfo) -> Unit,
    submittingWordIds: MutableState<Set<String>>,
    submissionStatuses: MutableState<Map<String, WordSubmissionStatus>>,
    word: Word,
) {
    if (!container.networkMonitor.isOnline.value) {
        alert(AlertInfo(tr(R.string.ui_auto_8c3ec5d402ec), tr(R.string.ui_auto_a50f10d4fd4c)))
        return
    }
    submittingWordIds.value = submittingWordIds.value + word.id
    scope.launch {
        try {
            val result = WordSubmissionsApi.submit(container.apiClient, word)
            val submission = result.submission
            // Stored under the normalized German key used for lookups, so the chip's label and
            // blocked state update as soon as the result arrives.
            submissionStatuses.value =
                submissionStatuses.value + (normalizeGermanKey(word.german) to submission.status)
            // EXISTING is checked before duplicate. For an existing word, the returned word's ID,
            // when present, is added to the user's dictionary.
            val info = when {
                // Wort existiert bereits – vorhandenes Wort ins Wörterbuch übernehmen
                submission.status == WordSubmissionStatus.EXISTING -> {
                    result.existingWord?.id?.let { container.progressRepository.addToDictionary(it) }
                    AlertInfo(tr(R.string.ui_auto_b110027d9f94), tr(R.string.ui_auto_7195b5c744c9))
                }
                result.duplicate -> AlertInfo(
                    tr(R.string.ui_auto_6d8c61c802b0),
                    tr(R.string.ui_format_ee024cb7b4c4, submission.status.shortLabel),
                )
                else -> AlertInfo(
                    tr(R.string.ui_auto_13b9719ae180),
                    tr(R.string.ui_format_669e87e2740c, word.german),
                )
            }
            alert(info)
        } catch (e: ApiError) {
            // 401 and 429 get their own alerts, and every other status code falls back to the
            // generic error.
            alert(when (e.status) {
                401 -> AlertInfo(tr(R.string.ui_auto_30ffbe85bc28), tr(R.string.ui_auto_43a60a934f2c))
                429 -> AlertInfo(tr(R.string.ui_auto_f4eb89657653), tr(R.string.ui_auto_047cbd72ce30) + tr(R.string.ui_auto_869c7fef10c9))
                else -> submitGenericError()
            })
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it is neither logged nor reported as a failed
            // submission.
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "word submission failed", e)
            alert(submitGenericError())
        } finally {
            // Runs on every outcome, including cancellation, so the chip never stays stuck in its
            // submitting state.
            submittingWordIds.value = submittingWordIds.value - word.id
        }
    }
}

// ── State legend ─────────────────────────────────────────────────────────────

@Composable
private fun StateLegend() {
    val c      = WortkesselTheme.colors
    val isDark = c.isDark

    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        WordState.entries.forEach { state ->
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(3.dp),
            ) {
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
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(colors.card)
                    .border(1.dp, colors.border, RoundedCornerShape(16.dp))
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.6f)
                        .height(14.dp)
                        .clip(RoundedCornerShape(7.dp))
                        .background((colors.muted).copy(alpha = 0.7f)),
                )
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
 * A getter rather than a stored list, so the options and their tr labels are rebuilt on every
 * read.
 */
private val DICT_SORT_OPTIONS: List<SortOption<DictionarySortBy>>
    get() = listOf(
        SortOption(DictionarySortBy.ALPHA_DE,  tr(R.string.ui_auto_c56d00538673)),
        SortOption(DictionarySortBy.ALPHA_RU,  tr(R.string.ui_auto_69a27981b3a0)),
        SortOption(DictionarySortBy.LEVEL,     tr(R.string.ui_auto_b040b0612a3c)),
        SortOption(DictionarySortBy.PROGRESS,  tr(R.string.ui_auto_aac0ecad83f9)),
    )

/**
 * Generic failure alert: a title plus two message parts joined by a space.
 */
private fun submitGenericError(): AlertInfo = AlertInfo(
    tr(R.string.ui_auto_ee4042faa924),
    listOf(
        tr(R.string.ui_auto_558bd25b9f2e),
        tr(R.string.ui_auto_e05059b53f92),
    ).joinToString(" "),
)
