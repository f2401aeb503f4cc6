/*
 * Shows a selectable word list drawn from one or several word sets, a manual review list or a
 * progress-based review category, and starts study sessions or list edits from the selection. A
 * LaunchedEffect reloads listWords, deferredIds and progressById whenever the route arguments, the
 * collected repository flows or the version counters change. A remembered query narrows the list
 * to filteredWords, and selectedIds keeps only ids of words that are still loaded after a reload.
 * Footer actions take selectedIds or cardWords, pass them through the free-access gates where the
 * session source calls for it, fill sessionStore and only then call the navigation callback, so
 * the next screen finds the session ready. Removing and adding act on review lists and report
 * through actionMessage, while busyLabel blocks repeat taps.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.R
import com.alveno.wortkessel.WortkesselApp
import com.alveno.wortkessel.core.db.ReviewCategory
import com.alveno.wortkessel.core.engine.Pluralizer
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.FreeLimitPaywallTrigger
import com.alveno.wortkessel.core.model.ReviewListName
import com.alveno.wortkessel.core.model.SessionSource
import com.alveno.wortkessel.core.model.UserWordProgress
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.data.WordsAccessGate
import com.alveno.wortkessel.ui.components.KesselMascot
import com.alveno.wortkessel.ui.components.SearchBar
import com.alveno.wortkessel.ui.components.StudioPrimaryButton
import com.alveno.wortkessel.ui.components.WordRow
import com.alveno.wortkessel.ui.theme.Palette
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import kotlinx.coroutines.launch
import java.text.Collator
import java.util.Locale

/**
 * Source precedence: a non-blank setIds wins over setId, which wins over reviewCategory. levels is
 * a comma-separated level filter used only by the two set branches, addKind names a review list
 * the selection can be added to, and alphabetical turns on collator sorting.
 */
@Composable
fun WordListScreen(
    container: AppContainer,
    onBack: () -> Unit,
    onOpenPaywall: (FreeLimitPaywallTrigger) -> Unit,
    onOpenBlocks: () -> Unit,
    onOpenFlashcards: (title: String, type: String?) -> Unit,
    onOpenAudioRepeat: (title: String, type: String?) -> Unit,
    title: String? = null,
    setId: String? = null,
    levels: String? = null,
    reviewCategory: String? = null,
    addKind: String? = null,
    cardType: String? = null,
    setIds: String? = null,
    alphabetical: Boolean = false,
) {
    val c = WortkesselTheme.colors
    val scope = rememberCoroutineScope()
    // Each collected value is also a key of the loader effect below, so any emission reloads the
    // list.
    val settings by container.settingsRepository.settings.collectAsState()
    val allWords by container.wordRepository.words.collectAsState()
    val wordSets by container.wordRepository.wordSets.collectAsState()
    val seedSets by container.wordRepository.seedSets.collectAsState()
    // Both version counters are only read as effect keys, so a change to progress or review data
    // reruns the loaders even though the numbers themselves are never shown.
    val progressVersion by container.progressRepository.progressVersion.collectAsState()
    val reviewVersion by container.reviewRepository.reviewVersion.collectAsState()

    // Non-null only when fromValue recognises reviewCategory; the remove button and the
    // deferred-word handling exist only in that case.
    val manualKind = reviewCategory?.let { ReviewListName.fromValue(it) }
    // Any reviewCategory, whether a manual list or a progress category, makes sessions REVIEW and
    // therefore gated; every set-based or empty list counts as CUSTOM_SET.
    val sessionSource = if (reviewCategory != null) SessionSource.REVIEW else SessionSource.CUSTOM_SET

    var listWords by remember { mutableStateOf<List<Word>>(emptyList()) }
    var deferredIds by remember { mutableStateOf<Set<String>>(emptySet()) }
    var progressById by remember { mutableStateOf<Map<String, UserWordProgress>>(emptyMap()) }

    // Load the list's words: combined sets, a single set, a manual review list or a review category.
    LaunchedEffect(
        setId, setIds, levels, reviewCategory, allWords, wordSets, seedSets,
        settings.enabledLevels, progressVersion, reviewVersion,
    ) {
        // The branches are tried in order and the first match wins: several sets, one set, a
        // manual list, then the three literal category names. Any other combination yields an
        // empty list and the empty-state view.
        val words: List<Word> = when {
            !setIds.isNullOrBlank() -> {
                // Trimming and dropping blanks turns " a, ,b" into {a, b}; ids that match no set
                // add nothing.
                val selectionIds = setIds.split(",").map { it.trim() }.filter { it.isNotEmpty() }.toSet()
                // User sets and seed sets are searched together, and distinct keeps a word that
                // belongs to two chosen sets from appearing twice.
                val wordIds = (wordSets + seedSets)
                    .filter { it.id in selectionIds }
                    .flatMap { it.wordIds }
                    .distinct()
                levelFilterOf(levels, container.wordRepository.getWordsByIds(wordIds))
            }
            setId != null -> {
                // A user set shadows a seed set with the same id; an unknown id gives an empty
                // list rather than an error.
                val set = wordSets.firstOrNull { it.id == setId } ?: seedSets.firstOrNull { it.id == setId }
                val setWords = set?.let { container.wordRepository.getWordsByIds(it.wordIds) } ?: emptyList()
                levelFilterOf(levels, setWords)
            }
            // Unlike the category branch below, this one applies no inDictionary check.
            manualKind != null ->
                container.wordRepository.getWordsByIds(container.reviewRepository.getListIds(manualKind))
            // Only these three exact strings map to progress categories; the check runs after
            // manualKind, so a string that fromValue accepts never reaches it.
            reviewCategory == "recent" || reviewCategory == "dusty" || reviewCategory == "waiting" -> {
                val category = when (reviewCategory) {
                    "recent" -> ReviewCategory.RECENT
                    "dusty" -> ReviewCategory.DUSTY
                    else -> ReviewCategory.WAITING
                }
                val ids = container.progressRepository.getReviewCategoryWordIds(category)
                // The comparison with == true drops words that have no progress entry as well as
                // those whose inDictionary is false.
                val progressByWordId = container.progressRepository.getProgressEntriesByIds(ids)
                    .associateBy { it.wordId }
                // Only words still in the dictionary may be studied.
                container.wordRepository.getWordsByIds(ids)
                    .filter { progressByWordId[it.id]?.inDictionary == true }
            }
            else -> emptyList()
        }
        // Collator.getInstance() follows the device locale, and alphaSortKey strips a leading
        // "sich", so "sich freuen" sorts between "fahren" and "gehen".
        listWords = if (alphabetical) {
            val collator = Collator.getInstance()
            words.sortedWith(compareBy<Word, String>(collator) { alphaSortKey(it.german) })
        } else {
            words
        }
        // Deferred ids exist only for manual lists and are intersected with the loaded words, so
        // the header count never includes ids whose words did not load.
        deferredIds = if (manualKind == null) {
            emptySet()
        } else {
            container.reviewRepository.getDeferredIds(manualKind).toSet()
                .intersect(words.map { it.id }.toSet())
        }
        // Progress is fetched in one batch for the final list, after sorting and filtering.
        progressById = container.progressRepository.getProgressEntriesByIds(words.map { it.id })
            .associateBy { it.wordId }
    }

    var selectedIds by remember { mutableStateOf<Set<String>>(emptySet()) }
    var expandedWordId by remember { mutableStateOf<String?>(null) }
    var actionMessage by remember { mutableStateOf<String?>(null) }
    var busyLabel by remember { mutableStateOf<String?>(null) }
    var query by remember { mutableStateOf("") }

    // Live filter on the German word and its translation.
    val filteredWords = remember(listWords, query) {
        val needle = query.trim().lowercase(Locale.ROOT)
        if (needle.isEmpty()) {
            listWords
        } else {
            listWords.filter {
                it.german.lowercase(Locale.ROOT).contains(needle) ||
                    it.translation.lowercase(Locale.ROOT).contains(needle)
            }
        }
    }

    // Keep only still-present words selected.
    LaunchedEffect(listWords) {
        val ids = listWords.map { it.id }.toSet()
        selectedIds = selectedIds.intersect(ids)
    }

    // Example: 10 words with 3 deferred and nothing selected give 7 cardWords; selecting 2 of the
    // deferred words makes cardWords exactly those 2, since a selection may include deferred
    // words.
    val activeWords = listWords.filter { it.id !in deferredIds }
    val cardWords = if (selectedIds.isNotEmpty()) listWords.filter { it.id in selectedIds } else activeWords
    // Title fallback: the explicit title, then the REVIEW_TITLES entry for reviewCategory, then
    // one of two strings chosen by whether setId is set.
    val label = title
        ?: reviewCategory?.let { REVIEW_TITLES[it] }
        ?: if (setId != null) tr(R.string.ui_auto_929e57e6ebc0) else tr(R.string.ui_auto_b024ccfdb879)
    // Refers only to the visible filtered words and is false when the filter shows nothing, so the
    // toggle then offers to select.
    val allSelected = filteredWords.isNotEmpty() && filteredWords.all { it.id in selectedIds }

    // Every selection change clears actionMessage, so the result of an earlier remove or add does
    // not linger next to a new selection.
    fun setSelection(ids: Set<String>) {
        selectedIds = ids
        actionMessage = null
    }

    // Hand the selection to the session store and open the block builder.
    fun handleLearn() {
        // Learning uses only the explicit selection, in listWords order, and never falls back to
        // cardWords; with nothing selected it does nothing.
        val words = listWords.filter { it.id in selectedIds }
        if (words.isEmpty()) return
        scope.launch {
            // The gate may return a different word list, and the session starts with gate.words
            // rather than the selection; when access is denied the paywall opens with the gate's
            // trigger, or FREE_REVIEW_LIMIT if it has none.
            val gate: WordsAccessGate = when (sessionSource) {
                SessionSource.REVIEW -> container.freeAccessGates.prepareReviewWordsForAccess(words)
                else -> container.freeAccessGates.prepareLearningWordsForAccess(words)
            }
            if (!gate.allowed) {
                onOpenPaywall(gate.trigger ?: FreeLimitPaywallTrigger.FREE_REVIEW_LIMIT)
                return@launch
            }
            // The free review start is recorded only after the gate allows it and before the
            // session starts, with the count of words actually launched.
            if (sessionSource == SessionSource.REVIEW) {
                container.freeAccessGates.recordFreeReviewSessionStart(gate.words.size)
            }
            // The session is stored before onOpenBlocks so the next screen reads it.
            container.sessionStore.start(gate.words, settings.enabledGameTypes, sessionSource)
            onOpenBlocks()
        }
    }

    // Hand the card words to the session store and open the flashcards directly.
    fun handleCards() {
        // Set-based sources skip gating and pass cardWords unchanged; only REVIEW sessions are
        // gated and counted against the free review limit.
        if (cardWords.isEmpty()) return
        scope.launch {
            val launchable = when (sessionSource) {
                SessionSource.REVIEW -> {
                    val gate = container.freeAccessGates.prepareReviewWordsForAccess(cardWords)
                    if (!gate.allowed) {
                        onOpenPaywall(gate.trigger ?: FreeLimitPaywallTrigger.FREE_REVIEW_LIMIT)
                        return@launch
                    }
                    container.freeAccessGates.recordFreeReviewSessionStart(gate.words.size)
                    gate.words
                }
                else -> cardWords
            }
            container.sessionStore.start(launchable, settings.enabledGameTypes, sessionSource)
            // cardType is passed through unchanged, including null.
            onOpenFlashcards(label, cardType)
        }
    }

    // Hand the card words to the session store and open the audio-repeat exercise.
    fun handleAudioRepeat() {
        if (cardWords.isEmpty()) return
        scope.launch {
            val launchable = when (sessionSource) {
                SessionSource.REVIEW -> {
                    val gate = container.freeAccessGates.prepareReviewWordsForAccess(cardWords)
                    if (!gate.allowed) {
                        onOpenPaywall(gate.trigger ?: FreeLimitPaywallTrigger.FREE_REVIEW_LIMIT)
                        return@launch
                    }
                    container.freeAccessGates.recordFreeReviewSessionStart(gate.words.size)
                    gate.words
                }
                else -> cardWords
            }
            container.sessionStore.start(launchable, settings.enabledGameTypes, sessionSource)
            // Only "partizip" is forwarded as a type; any other cardType opens audio repeat with
            // null.
            onOpenAudioRepeat(label, if (cardType == "partizip") "partizip" else null)
        }
    }

    // Remove the selection from the manual review list.
    fun handleRemove() {
        // Available only for manual lists. The ids are copied before the coroutine starts, so a
        // selection change during the call does not alter which words are removed.
        val kind = manualKind ?: return
        val ids = selectedIds.toList()
        if (ids.isEmpty()) return
        // busyLabel replaces the button text and, through the check in the footer's click handler,
        // blocks a second tap until the launch below clears it.
        busyLabel = tr(R.string.ui_auto_17c42671b8f0)
        scope.launch {
            container.reviewRepository.removeWords(kind, ids)
            busyLabel = null
            selectedIds = emptySet()
            // One removed word gets its own message; otherwise the count is formatted in, e.g. 4
            // gives the plural format with 4.
            actionMessage = if (ids.size == 1) {
                tr(R.string.ui_auto_65ce80f3f202)
            } else {
                tr(R.string.ui_format_e35cd2c75abb, ids.size)
            }
        }
    }

    // Add the selection to a review list (free-limit gated).
    fun handleAdd() {
        // Returns early unless addKind names a known list and something is selected, so the
        // coroutine never runs with an empty id list.
        val targetKind = addKind?.let { ReviewListName.fromValue(it) } ?: return
        val ids = selectedIds.toList()
        if (ids.isEmpty()) return
        busyLabel = tr(R.string.ui_auto_8207fdb1e864)
        scope.launch {
            val gate = container.freeAccessGates.getReviewListAddGate(targetKind, ids)
            // On denial busyLabel is cleared before the paywall opens, so the button works again
            // on return; the fallback trigger here is the list limit.
            if (!gate.allowed) {
                busyLabel = null
                onOpenPaywall(gate.trigger ?: FreeLimitPaywallTrigger.FREE_REVIEW_LIST_LIMIT)
                return@launch
            }
            val added = container.reviewRepository.addWordsToList(targetKind, ids)
            busyLabel = null
            // added is the count addWordsToList reports; when it is zero, a separate message is
            // shown instead of a count.
            actionMessage = if (added > 0) {
                tr(R.string.ui_format_90e88d2ed465, added)
            } else {
                tr(R.string.ui_auto_2522124ae929)
            }
        }
    }

    var allAlreadyInTarget by remember { mutableStateOf(false) }

    // Whether every selected word is already in the list named by addKind.
    LaunchedEffect(selectedIds, addKind, reviewVersion) {
        val targetKind = addKind?.let { ReviewListName.fromValue(it) }
        if (targetKind == null || selectedIds.isEmpty()) {
            allAlreadyInTarget = false
            return@LaunchedEffect
        }
        val present = container.reviewRepository.getListIds(targetKind).toSet()
        allAlreadyInTarget = selectedIds.all { it in present }
    }

    Column(Modifier.fillMaxSize().background(c.background).statusBarsPadding()) {
        ModeHeader(label, onBack)

        // The name filter is only shown when the list has any words to filter.
        if (listWords.isNotEmpty()) {
            SearchBar(
                query,
                { query = it },
                tr(R.string.ui_auto_56b939cf85d5),
                Modifier.padding(top = 4.dp).testTag("wordlist.search"),
            )
        }

        Row(
            Modifier.fillMaxWidth().heightIn(min = 44.dp).padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With 10 words and 3 deferred, the text is the formatted count of 10, " · ", the
            // formatted count of 7, and the deferred format filled with 3.
            val countText = buildString {
                append(Pluralizer.formatWordCount(listWords.size))
                if (deferredIds.isNotEmpty()) {
                    append(" · ")
                    append(Pluralizer.formatWordCount(activeWords.size))
                    append(tr(R.string.ui_format_6241be52de81, deferredIds.size))
                }
            }
            Text(
                countText,
                Modifier.weight(1f),
                color = c.mutedForeground,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = appFont(14, FontWeight.Normal),
            )
            // Select-all toggle for the currently filtered words.
            if (listWords.isNotEmpty()) {
                val interactionSource = remember { MutableInteractionSource() }
                Row(
                    Modifier
                        .heightIn(min = 44.dp)
                        .clickable(interactionSource = interactionSource, indication = null) {
                            // Acts only on the visible ids: when all of them are selected it
                            // removes just those, otherwise it adds them, and selections outside
                            // the filter stay as they are.
                            val tapIds = filteredWords.map { it.id }.toSet()
                            setSelection(if (allSelected) selectedIds - tapIds else selectedIds + tapIds)
                        },
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    SelectionSquare(allSelected)
                    Text(
                        text = if (allSelected) tr(R.string.ui_auto_41f4a3383df7) else tr(R.string.ui_auto_57f6fe225b1c),
                        color = c.foreground,
                        style = appFont(15, FontWeight.SemiBold),
                    )
                }
            }
        }

        // Three states: no words at all, filtered words to show, or a query that matched nothing.
        if (listWords.isEmpty()) {
            Column(
                Modifier.fillMaxWidth().weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                KesselMascot(size = 130.dp)
                Text(
                    tr(R.string.ui_auto_a6bdda5a3cff),
                    Modifier.padding(top = 12.dp),
                    color = c.mutedForeground,
                    textAlign = TextAlign.Center,
                    style = appFont(17, FontWeight.SemiBold),
                )
            }
        } else if (filteredWords.isNotEmpty()) {
            LazyColumn(
                modifier = Modifier.fillMaxWidth().weight(1f),
                contentPadding = PaddingValues(start = 20.dp, end = 20.dp, bottom = 16.dp),
            ) {
                // Keying items by word id lets the list keep each row's identity when the filter
                // or sort changes.
                itemsIndexed(filteredWords, key = { _, word -> word.id }) { _, word ->
                    WordItem(
                        word = word,
                        selected = word.id in selectedIds,
                        onToggle = {
                            setSelection(if (word.id in selectedIds) selectedIds - word.id else selectedIds + word.id)
                        },
                    )
                }
            }
        } else {
            // The filter matched nothing.
            Text(
                tr(R.string.ui_auto_480fae1c4bc9),
                Modifier.fillMaxWidth().weight(1f).padding(top = 48.dp),
                color = c.mutedForeground,
                textAlign = TextAlign.Center,
                style = appFont(15),
            )
        }

        // Footer.
        if (listWords.isNotEmpty()) {
            // Shown only when the list has words, so the actions never start with an empty source.
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(c.background)
                    .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The learn button exists only with a selection, matching the early return in
                // handleLearn.
                if (selectedIds.isNotEmpty()) {
                    StudioPrimaryButton(
                        tr(R.string.ui_format_fbbf5eb451c3, Pluralizer.formatWordCount(selectedIds.size)),
                        { handleLearn() },
                        icon = ModeIcons.Play,
                    )
                }
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Without a selection, the label shows how many words the cards will use; when
                    // cardWords is empty, for example because every word is deferred, it is greyed
                    // and its tap does nothing.
                    FooterActionButton(
                        if (selectedIds.isEmpty()) {
                            tr(R.string.ui_format_40f09e892acf, cardWords.size)
                        } else {
                            tr(R.string.ui_auto_c8174286ccf9)
                        },
                        ModeIcons.Layers,
                        Palette.purple,
                        if (cardWords.isEmpty()) c.mutedForeground else c.foreground,
                        { if (cardWords.isNotEmpty()) handleCards() },
                        Modifier.weight(1f),
                    )
                    FooterActionButton(
                        if (selectedIds.isEmpty()) {
                            tr(R.string.ui_format_6a1e45fef7ec, cardWords.size)
                        } else {
                            tr(R.string.ui_auto_e63d372642de)
                        },
                        ModeIcons.Headphones,
                        c.foreground,
                        if (cardWords.isEmpty()) c.mutedForeground else c.foreground,
                        { if (cardWords.isNotEmpty()) handleAudioRepeat() },
                        Modifier.weight(1f),
                    )
                }
                // The edit row needs a selection and either a manual list or addKind; when both
                // are present, only remove is offered.
                if (selectedIds.isNotEmpty() && (manualKind != null || addKind != null)) {
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        if (manualKind != null) {
                            FooterActionButton(
                                busyLabel ?: tr(R.string.ui_auto_3a4fcc465289),
                                ModeIcons.Trash2,
                                Color(0xFFEF4444),
                                c.destructive,
                                { if (busyLabel == null) handleRemove() },
                                Modifier.fillMaxWidth(),
                            )
                        } else if (addKind != null) {
                            // Label priority: busyLabel while working, then the already-added
                            // text, then the label for addKind or a generic fallback. Taps are
                            // ignored while busy or when every selected word is already in the
                            // list.
                            FooterActionButton(
                                busyLabel
                                    ?: if (allAlreadyInTarget) {
                                        tr(R.string.ui_auto_0c2ee061b0e4)
                                    } else {
                                        ADD_LABELS[addKind] ?: tr(R.string.ui_auto_9bf4f20fad3a)
                                    },
                                ModeIcons.Bookmark,
                                Palette.purple,
                                if (allAlreadyInTarget) c.mutedForeground else c.foreground,
                                { if (busyLabel == null && !allAlreadyInTarget) handleAdd() },
                                Modifier.fillMaxWidth(),
                            )
                        }
                    }
                }
                // Shown until the next selection change or action replaces it.
                actionMessage?.let {
                    Text(
                        it,
                        Modifier.fillMaxWidth(),
                        color = c.mutedForeground,
                        textAlign = TextAlign.Center,
                        style = appFont(13, FontWeight.Normal),
                    )
                }
            }
        }
    }
}

/** One list row: the selection square leads, and a tap on the row or the square toggles it. */
@Composable
private fun WordItem(word: Word, selected: Boolean, onToggle: () -> Unit) {
    // The container comes from the application context, so this requires the application class to
    // be WortkesselApp; the voice is read from the settings at the moment of each tap.
    val container = (LocalContext.current.applicationContext as WortkesselApp).container
    WordRow(
        word = word,
        onWordIdClick = { onToggle() },
        leading = { SelectionSquare(selected) },
        onWordIdSelect = { onToggle() },
        onPlay = { container.audioManager.playFullWordAudio(word, container.settingsRepository.settings.value.audioVoice) },
    )
}

/**
 * Entries that fromValue rejects are dropped; if levels is null or no entry is valid, the words
 * are returned unfiltered rather than filtered to nothing.
 */
private fun levelFilterOf(levels: String?, words: List<Word>): List<Word> {
    val levelSet = levels?.split(",")
        ?.mapNotNull { CEFRLevel.fromValue(it.trim()) }?.toSet()
        ?.takeIf { it.isNotEmpty() } ?: return words
    return words.filter { it.level in levelSet }
}

// Sort key that ignores a leading reflexive "sich".
internal fun alphaSortKey(word: String): String {
    val prefixes = listOf("(sich) ", "sich ")
    // "(sich) " is tried before "sich ", and only the first match is removed. The test is
    // case-sensitive and needs the trailing space, so "Sicht" stays unchanged while "(sich)
    // ärgern" becomes "ärgern".
    for (prefix in prefixes) {
        if (word.startsWith(prefix)) return word.removePrefix(prefix)
    }
    return word
}

/**
 * The getter builds a new map on every read, so tr runs each time and the labels follow the
 * current language. Keys are addKind values, and the caller falls back when a key is missing.
 */
private val ADD_LABELS: Map<String, String>
    get() = mapOf(
        "selected" to tr(R.string.ui_auto_9bf4f20fad3a),
        "partizip" to tr(R.string.ui_auto_4605b25faacd),
        "rektion-akk" to tr(R.string.ui_auto_19acd3d3c280),
        "rektion-dat" to tr(R.string.ui_auto_5d8c861e18ae),
    )

/**
 * Also rebuilt on each read; "Partizip II" is the only entry that is not translated. An unknown
 * reviewCategory yields null, and the title falls through to the set-based defaults.
 */
private val REVIEW_TITLES: Map<String, String>
    get() = mapOf(
        "recent" to tr(R.string.ui_auto_f60979af9f07),
        "dusty" to tr(R.string.ui_auto_b57af60ff31e),
        "waiting" to tr(R.string.ui_auto_fa89cad49b1c),
        "selected" to tr(R.string.ui_auto_5b38fb8397ec),
        "partizip" to "Partizip II",
        "rektion-akk" to tr(R.string.ui_auto_1cdd640b2a0d),
        "rektion-dat" to tr(R.string.ui_auto_22d6159f6ece),
    )
