/*
 * Lists the user's dictionary words with search, filters and sorting, lets the user pick words,
 * and starts a learning session or an audio-repeat session from them. Words and their progress
 * entries are reloaded whenever the source mode or the progress version changes. Filtering runs
 * over the loaded list, and sorting runs over the filtered result; each is remembered against its
 * inputs, so it recomputes only when one of them changes. Selection is a set of word ids kept
 * apart from the visible list, so a word stays selected while a filter hides it, and the footer
 * buttons still count it. Both start paths put the words into the session store and then navigate;
 * learning first passes through the free-access gate, which may send the user to the paywall
 * instead.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.db.ContentDao
import com.alveno.wortkessel.core.engine.Pluralizer
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.FreeLimitPaywallTrigger
import com.alveno.wortkessel.core.model.Hilfsverb
import com.alveno.wortkessel.core.model.SessionSource
import com.alveno.wortkessel.core.model.UserWordProgress
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.components.ArticleFilter
import com.alveno.wortkessel.ui.components.DictPosFilter
import com.alveno.wortkessel.ui.components.FilterControls
import com.alveno.wortkessel.ui.components.KesselMascot
import com.alveno.wortkessel.ui.components.KesselMotion
import com.alveno.wortkessel.ui.components.SearchBar
import com.alveno.wortkessel.ui.components.SortDropdown
import com.alveno.wortkessel.ui.components.SortOption
import com.alveno.wortkessel.ui.components.VerbSubFilter
import com.alveno.wortkessel.ui.components.WordFilterPanel
import com.alveno.wortkessel.ui.theme.WortkesselColors
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import java.text.Collator
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * A `sourceMode` of exactly "new" limits the screen to new words, and any other value shows the
 * whole dictionary. `embedded` drops the header, the background and the status-bar padding so a
 * host screen can supply them.
 */
@Composable
fun DictionaryPickScreen(
    container: AppContainer,
    onBack: () -> Unit,
    onOpenPaywall: (FreeLimitPaywallTrigger) -> Unit,
    onOpenBlocks: () -> Unit,
    onOpenAudioRepeat: (String) -> Unit,
    sourceMode: String = "all",
    embedded: Boolean = false,
) {
    val c = WortkesselTheme.colors
    val scope = rememberCoroutineScope()
    val onlyNew = sourceMode == "new"

    val settings by container.settingsRepository.settings.collectAsState()
    // Used only as a key for the loading effect below, so any change in stored progress reloads
    // both the word list and the progress map.
    val progressVersion by container.progressRepository.progressVersion.collectAsState()
    var dictWords by remember { mutableStateOf<List<Word>>(emptyList()) }
    var progressById by remember { mutableStateOf<Map<String, UserWordProgress>>(emptyMap()) }

    // Words and progress are both fetched for the same id list, so every loaded word can find its
    // progress entry. A word without an entry later counts as zero review cycles.
    LaunchedEffect(onlyNew, progressVersion) {
        val ids = container.progressRepository.getDictionaryWordIds(onlyNew)
        val words = container.wordRepository.getWordsByIds(ids)
        progressById = container.progressRepository.getProgressEntriesByIds(ids)
            .associateBy { it.wordId }
        dictWords = words
    }

    var searchQuery by rememberSaveable { mutableStateOf("") }
    var verbSubFilter by rememberSaveable { mutableStateOf(VerbSubFilter.ALL) }
    var filtersOpen by rememberSaveable { mutableStateOf(false) }
    var sortOpen by rememberSaveable { mutableStateOf(false) }
    var selectedPos by rememberSaveable { mutableStateOf(DictPosFilter.ALL) }
    val allLevels = CEFRLevel.entries.toList()
    // Unlike the other filters, the level choice uses plain `remember`, so it returns to all
    // levels when the activity is recreated.
    var selectedLevels by remember(allLevels) { mutableStateOf(allLevels) }
    var selectedArticle by rememberSaveable { mutableStateOf(ArticleFilter.ALL) }

    var sortKey by rememberSaveable { mutableStateOf(DictSortKey.ALPHA_DE) }
    var sortAsc by rememberSaveable { mutableStateOf(true) }

    // Selection and the expanded card are also plain `remember` state and are lost on recreation.
    var selectedWordIds by remember { mutableStateOf<Set<String>>(emptySet()) }
    var expandedWordId by remember { mutableStateOf<String?>(null) }

    // Created once per screen instance and reused by every sort. Locale-aware collation orders
    // umlauts and Cyrillic letters by language rules rather than by raw character code.
    val germanCollator = remember { Collator.getInstance(Locale.GERMAN) }
    val russianCollator = remember { Collator.getInstance(Locale("ru")) }

    // A word must pass all five checks. For example, the query " Haus " becomes "haus" and matches
    // "Haus", "Hausaufgabe", or any word whose translation contains "haus". An empty query matches
    // every word.
    val filtered = remember(searchQuery, selectedPos, verbSubFilter, selectedLevels, selectedArticle, dictWords) {
        val q = searchQuery.trim().lowercase()
        dictWords.filter { w ->
            val matchesSearch = q.isEmpty() ||
                w.german.lowercase().contains(q) ||
                w.translation.lowercase().contains(q)
            val matchesPos = selectedPos.pos == null || w.partOfSpeech == selectedPos.pos
            // The verb sub-filter applies only while the part-of-speech filter is VERB. Otherwise
            // it is ignored even if it is still set to something other than ALL.
            val matchesVerb = if (selectedPos != DictPosFilter.VERB) true else when (verbSubFilter) {
                VerbSubFilter.ALL -> true
                VerbSubFilter.IRREGULAR -> w.verbForms?.irregular == true
                // This is an exact, case-sensitive string comparison against
                // `ContentDao.MODAL_VERBS`.
                VerbSubFilter.MODAL -> w.german in ContentDao.MODAL_VERBS
                VerbSubFilter.SEIN -> w.verbForms?.hilfsverb == Hilfsverb.SEIN
                VerbSubFilter.REKTION -> w.rektion != null
            }
            val matchesLevel = w.level in selectedLevels
            val matchesArticle = selectedArticle.article == null || w.article == selectedArticle.article
            matchesSearch && matchesPos && matchesVerb && matchesLevel && matchesArticle
        }
    }

    // `sortedBy` is stable, so words with equal cycle counts keep their filtered order. Descending
    // order comes from reversing the ascending result, which also reverses the order of those
    // ties.
    val sorted = remember(filtered, sortKey, sortAsc, progressById) {
        val sortedOut = when (sortKey) {
            DictSortKey.ALPHA_DE -> filtered.sortedWith { a, b ->
                germanCollator.compare(a.german, b.german)
            }
            DictSortKey.ALPHA_RU -> filtered.sortedWith { a, b ->
                russianCollator.compare(a.translation, b.translation)
            }
            DictSortKey.CYCLES -> filtered.sortedBy { progressById[it.id]?.reviewCycles ?: 0 }
        }
        if (sortAsc) sortedOut else sortedOut.reversed()
    }

    // Counts filter categories, not values, so the result ranges from 0 to 4. For example, VERB
    // with IRREGULAR plus an article filter gives 3. Levels are compared as sets, so a reordered
    // full list still counts as unfiltered.
    val activeFilterCount =
        (if (selectedPos != DictPosFilter.ALL) 1 else 0) +
            (if (selectedPos == DictPosFilter.VERB && verbSubFilter != VerbSubFilter.ALL) 1 else 0) +
            (if (selectedLevels.toSet() != allLevels.toSet()) 1 else 0) +
            (if (selectedArticle != ArticleFilter.ALL) 1 else 0)

    // An empty visible list never counts as fully selected, which also keeps the toggle from
    // showing as checked when there is nothing to select.
    val allInListSelected = sorted.isNotEmpty() && sorted.all { it.id in selectedWordIds }
    // Drawn from the full loaded list rather than the sorted one, so selected words hidden by
    // filters are included, and their order follows load order rather than sort order. Ids that
    // disappear after a reload drop out here but remain in the set.
    val selectedWordsUi = dictWords.filter { it.id in selectedWordIds }
    // Without an explicit selection, audio repeat takes the whole list and learning takes one session's worth.
    val runSelected = selectedWordsUi.ifEmpty { sorted }
    // With no selection, if `wordsPerSession` is 10 and 37 words are shown, learning takes the
    // first 10 in sort order and audio repeat takes all 37. An explicit selection is used whole by
    // both.
    val learnTarget = selectedWordsUi.ifEmpty { sorted.take(settings.wordsPerSession) }

    // The gate decides which words may be learned and may return a different list in `gate.words`.
    // That returned list, not the input, is what starts the session. A refusal without a trigger
    // falls back to the new-words limit paywall.
    fun handleStart(learnTarget: List<Word>) {
        if (learnTarget.isEmpty()) return
        scope.launch {
            val gate = container.freeAccessGates.prepareLearningWordsForAccess(learnTarget)
            if (!gate.allowed) {
                onOpenPaywall(gate.trigger ?: FreeLimitPaywallTrigger.FREE_NEW_WORDS_LIMIT)
            } else {
                // The session has to exist in the store before navigating, because the blocks
                // screen runs whatever session the store holds.
                container.sessionStore.start(
                    gate.words,
                    settings.enabledGameTypes,
                    SessionSource.BLOCKS,
                )
                onOpenBlocks()
            }
        }
    }

    // Skips the free-access gate and starts the session directly. It passes the same title string
    // that the header uses for the current mode.
    fun handleAudioRepeat(words: List<Word>) {
        if (words.isEmpty()) return
        container.sessionStore.start(
            words,
            settings.enabledGameTypes,
            SessionSource.BLOCKS,
        )
        onOpenAudioRepeat(if (onlyNew) tr(R.string.ui_auto_bd9de21a98b6) else tr(R.string.ui_auto_91cdf7c082d1))
    }

    val bg = if (embedded) Modifier else Modifier.background(c.background).statusBarsPadding()
    Column(modifier = Modifier.fillMaxSize().then(bg)) {
        if (!embedded) {
            ModeHeader(
                title = if (onlyNew) tr(R.string.ui_auto_bd9de21a98b6) else tr(R.string.ui_auto_91cdf7c082d1),
                onBack = onBack,
            )
        }

        SearchBar(
            value = searchQuery,
            onValueChange = { searchQuery = it },
            placeholder = tr(R.string.ui_auto_827acd37ce5c),
        )

        FilterControls(
            filtersOpen,
            sortOpen,
            activeFilterCount,
            sortKey.label,
            {
                // The filter and sort panels are mutually exclusive: opening one closes the other,
                // and closing one leaves the other as it was.
                filtersOpen = !filtersOpen
                if (filtersOpen) sortOpen = false
            },
            {
                sortOpen = !sortOpen
                if (sortOpen) filtersOpen = false
            },
            {
                // Resets only the filters; the search text, sort order and selection are kept.
                selectedPos = DictPosFilter.ALL
                verbSubFilter = VerbSubFilter.ALL
                selectedLevels = allLevels
                selectedArticle = ArticleFilter.ALL
            },
        )
        WordFilterPanel(
            filtersOpen,
            selectedPos,
            { selectedPos = it },
            verbSubFilter,
            { verbSubFilter = it },
            selectedLevels,
            { selectedLevels = it },
            selectedArticle,
            { selectedArticle = it },
        )

        SortDropdown(
            sortOpen,
            DictSortKey.entries.map { SortOption(it, it.label) },
            sortKey,
            sortAsc,
            { key ->
                if (key == sortKey) sortAsc = !sortAsc else {
                    sortKey = key
                    sortAsc = true
                }
            },
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Passing a null indication together with this source gives the select-all row no
            // ripple while keeping its click and checkbox role.
            val interactionSource = remember { MutableInteractionSource() }
            Row(
                modifier = Modifier
                    .heightIn(min = 44.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        enabled = sorted.isNotEmpty(),
                        role = Role.Checkbox,
                    ) {
                        // Acts only on the visible words. Deselecting removes just their ids and
                        // keeps selections hidden by filters, and selecting adds the visible ids
                        // to whatever is already selected.
                        selectedWordIds = if (allInListSelected) {
                            selectedWordIds - sorted.map { it.id }.toSet()
                        } else {
                            selectedWordIds + sorted.map { it.id }
                        }
                    },
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SelectionSquare(allInListSelected)
                Text(
                    if (allInListSelected) tr(R.string.ui_auto_41f4a3383df7) else tr(R.string.ui_auto_57f6fe225b1c),
                    color = c.foreground,
                    style = appFont(15, FontWeight.SemiBold),
                )
            }
            Spacer(Modifier.weight(1f))
            Text(
                Pluralizer.formatWordCount(sorted.size),
                color = c.mutedForeground,
                style = appFont(14, FontWeight.Medium),
            )
        }

        // For the empty-state message, a non-blank search takes priority over the "new words only"
        // message, and the general message is the fallback.
        if (sorted.isEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 32.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                KesselMascot(size = 130.dp, motion = KesselMotion.Puzzled)
                Text(
                    when {
                        searchQuery.trim().isNotEmpty() ->
                            tr(R.string.ui_auto_480fae1c4bc9)
                        onlyNew ->
                            tr(R.string.ui_auto_06fd10f674d1)
                        else -> tr(R.string.ui_auto_5e8532a05692)
                    },
                    modifier = Modifier.padding(top = 12.dp),
                    color = c.mutedForeground,
                    textAlign = TextAlign.Center,
                    style = appFont(17, FontWeight.SemiBold),
                )
            }
        } else {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                contentPadding = PaddingValues(start = 20.dp, end = 20.dp, bottom = 16.dp),
            ) {
                // Keying items by word id keeps each card's composition tied to its word when
                // sorting or filtering reorders the list.
                itemsIndexed(
                    items = sorted,
                    key = { _, word -> word.id },
                ) { _, word ->
                    val selected = word.id in selectedWordIds
                    val expanded = expandedWordId == word.id
                    DictionaryWordCard(
                        word = word,
                        progress = progressById[word.id],
                        selected = selected,
                        expanded = expanded,
                        colors = c,
                        onToggleSelect = { sel ->
                            selectedWordIds = if (sel) {
                                selectedWordIds + word.id
                            } else {
                                selectedWordIds - word.id
                            }
                        },
                        onToggleExpand = {
                            expandedWordId = if (expanded) null else word.id
                        },
                    )
                }
            }
        }

        // The footer stays visible with an empty list as long as something is selected, because
        // the selection may just be hidden by the current filters.
        val showChips = sorted.isNotEmpty() || selectedWordIds.isNotEmpty()
        if (showChips) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The label count is the size of `learnTarget`, so without a selection it shows at
                // most one session's worth of words.
                SuccessButton(
                    tr(R.string.ui_format_fbbf5eb451c3, Pluralizer.formatWordCount(learnTarget.size)),
                    { handleStart(learnTarget) },
                    Modifier.weight(1f),
                    leadingIcon = { Icon(Icons.Filled.PlayArrow, contentDescription = null) },
                )
                FooterActionButton(
                    tr(R.string.ui_format_014c2cd245eb, Pluralizer.formatWordCount(runSelected.size)),
                    ModeIcons.Headphones,
                    c.onLilac,
                    c.onLilac,
                    { handleAudioRepeat(runSelected) },
                    Modifier.weight(1f),
                    true,
                )
            }
        }
    }
}

/**
 * Each label is shown in the filter controls and the sort dropdown. The entry order here is the
 * order of the dropdown options.
 */
private enum class DictSortKey(val label: String) {
    ALPHA_DE(tr(R.string.ui_sort_de) + ". A→Z"),
    ALPHA_RU(tr(R.string.ui_sort_ru)),
    CYCLES(tr(R.string.ui_sort_cycles)),
}

/**
 * Tapping the row toggles expansion, and the expanded card shows the word's review cycle count, or
 * 0 when it has no progress entry. The selection square carries its own click handler, which
 * reports the negated current state back to the screen.
 */
@Composable
private fun DictionaryWordCard(
    word: Word,
    progress: UserWordProgress?,
    selected: Boolean,
    expanded: Boolean,
    colors: WortkesselColors,
    onToggleSelect: (Boolean) -> Unit,
    onToggleExpand: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .clickable { onToggleExpand() }
            .padding(horizontal = 10.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The inner clickable receives the tap before the row's clickable, so tapping the square
        // toggles selection without also expanding the card.
        SelectionSquare(selected, Modifier.clickable { onToggleSelect(!selected) })
        Column(modifier = Modifier.weight(1f)) {
            Text(word.german, color = colors.foreground, style = appFont(16, FontWeight.SemiBold))
            Text(word.translation, color = colors.mutedForeground, style = appFont(14, FontWeight.Medium))
            if (expanded) {
                Text(
                    "${progress?.reviewCycles ?: 0}",
                    color = colors.mutedForeground,
                    style = appFont(14, FontWeight.Medium),
                )
            }
        }
    }
}
