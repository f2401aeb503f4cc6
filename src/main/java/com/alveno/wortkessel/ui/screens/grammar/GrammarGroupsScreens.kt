/*
 * Compose screens that list grammar word groups (accusative and dative Rektion, Partizip II,
 * Präteritum and Präsens) as tappable cards. Each public screen reads the word sets, keeps the
 * ones carrying its tag and hands them to one of two generic screens, PatternGroupsScreen or
 * RektionGroupsScreen. Both generic screens keep the selected CEFR levels in local state and turn
 * them into a set of allowed word ids. They then draw one card per group that still has words
 * inside GroupsScaffold, with a bulk review toggle above the list. Card taps pass the set id and
 * the levels route value to onOpenCards, and list buttons build GrammarWordListArgs for
 * onOpenWordList.
 */
package com.alveno.wortkessel.ui.screens.grammar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.ReviewListName
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.core.model.WordSet
import com.alveno.wortkessel.ui.components.StudioSecondaryButton
import com.alveno.wortkessel.ui.components.studioPress
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import kotlinx.coroutines.launch
import java.text.Collator

// ---------- Rektion Akk Groups ----------

@Composable
fun VerbsAkkScreen(
    onOpenCards: (String, String) -> Unit,
    onOpenWordList: (GrammarWordListArgs) -> Unit,
    onOpenPaywall: (String) -> Unit,
    onClose: () -> Unit,
) {
    // collectAsState recomposes this screen each time the word set flow emits, so the tag filter
    // below is rerun on every emission.
    val wordSets by rememberGrammarDeps().words.wordSets.collectAsState()
    val title = tr(R.string.ui_auto_6591170afbff)
    // Sets whose tags are null fail the == true check and are dropped, as are sets whose tags lack
    // the exact "rektion-akk" entry.
    val sets = wordSets.filter { it.tags?.contains("rektion-akk") == true }
    val emptyText = tr(R.string.ui_auto_085d68047f8c)
    RektionGroupsScreen(
        title = title,
        wordSets = sets,
        emptyText = emptyText,
        reviewListName = "rektion-akk",
        onOpenCards = onOpenCards,
        onOpenWordList = onOpenWordList,
        onOpenPaywall = onOpenPaywall,
        onClose = onClose,
    )
}

// ---------- Rektion Dat Groups ----------

@Composable
fun VerbsDatScreen(
    onOpenCards: (String, String) -> Unit,
    onOpenWordList: (GrammarWordListArgs) -> Unit,
    onOpenPaywall: (String) -> Unit,
    onClose: () -> Unit,
) {
    val wordSets by rememberGrammarDeps().words.wordSets.collectAsState()
    val title = tr(R.string.ui_auto_2525d698c870)
    // Same filter as the accusative screen with the "rektion-dat" tag, and the same string is
    // reused as the review list route value.
    val sets = wordSets.filter { it.tags?.contains("rektion-dat") == true }
    val emptyText = tr(R.string.ui_auto_e0786f77334c)
    RektionGroupsScreen(
        title = title,
        wordSets = sets,
        emptyText = emptyText,
        reviewListName = "rektion-dat",
        onOpenCards = onOpenCards,
        onOpenWordList = onOpenWordList,
        onOpenPaywall = onOpenPaywall,
        onClose = onClose,
    )
}

// ---------- Partizip II Groups ----------

@Composable
fun PartizipGroupsScreen(
    onOpenCards: (String, String) -> Unit,
    onOpenWordList: (GrammarWordListArgs) -> Unit,
    onOpenPaywall: (String) -> Unit,
    onClose: () -> Unit,
) {
    val wordSets by rememberGrammarDeps().words.wordSets.collectAsState()
    // groupsRoute names the id of the aggregated set that is drawn first. reviewListName picks the
    // review list that the bulk toggle and word lists work on.
    PatternGroupsScreen(
        title = "Partizip II",
        wordSets = wordSets.filter { it.tags?.contains("partizip-ii") == true },
        groupsRoute = "partizip-all",
        reviewListName = "partizip",
        patternType = "partizip",
        onOpenCards = onOpenCards,
        onOpenWordList = onOpenWordList,
        onOpenPaywall = onOpenPaywall,
        onClose = onClose,
    )
}

// ---------- Prateritum Groups ----------

@Composable
fun PrateritumGroupsScreen(
    onOpenCards: (String, String) -> Unit,
    onOpenWordList: (GrammarWordListArgs) -> Unit,
    onOpenPaywall: (String) -> Unit,
    onClose: () -> Unit,
) {
    val wordSets by rememberGrammarDeps().words.wordSets.collectAsState()
    // Präteritum groups share the "selected" review list with the Präsens screen, so marking words
    // here also changes that list as seen from Präsens.
    PatternGroupsScreen(
        title = "Präteritum",
        wordSets = wordSets.filter { it.tags?.contains("prateritum") == true },
        groupsRoute = "prateritum-all",
        reviewListName = "selected",
        patternType = "prateritum",
        onOpenCards = onOpenCards,
        onOpenWordList = onOpenWordList,
        onOpenPaywall = onOpenPaywall,
        onClose = onClose,
    )
}

// ---------- Strong Verbs Groups (Prasens) ----------

@Composable
fun StarkeGroupsScreen(
    onOpenCards: (String, String) -> Unit,
    onOpenWordList: (GrammarWordListArgs) -> Unit,
    onOpenPaywall: (String) -> Unit,
    onClose: () -> Unit,
) {
    val wordSets by rememberGrammarDeps().words.wordSets.collectAsState()
    // The tag is spelled "presens", and only sets tagged exactly that way appear.
    PatternGroupsScreen(
        title = "Präsens",
        wordSets = wordSets.filter { it.tags?.contains("presens") == true },
        groupsRoute = "presens-all",
        reviewListName = "selected",
        patternType = "presens",
        onOpenCards = onOpenCards,
        onOpenWordList = onOpenWordList,
        onOpenPaywall = onOpenPaywall,
        onClose = onClose,
    )
}

// ---------- Generic Pattern Groups Screen ----------

@Composable
private fun PatternGroupsScreen(
    title: String,
    wordSets: List<WordSet>,
    groupsRoute: String,
    reviewListName: String,
    patternType: String,
    onOpenCards: (String, String) -> Unit,
    onOpenWordList: (GrammarWordListArgs) -> Unit,
    onOpenPaywall: (String) -> Unit,
    onClose: () -> Unit,
) {
    val deps = rememberGrammarDeps()
    val words by deps.words.words.collectAsState()

    // Starts with every grammar level selected. The state is remembered without a key, so the
    // chosen levels reset whenever this screen leaves composition.
    var selectedLevels by remember { mutableStateOf(GRAMMAR_LEVELS.toList()) }
    // Null while all levels are selected, which tells filterIds to keep every id unchanged.
    val levelFilteredWordIds = rememberLevelWordIds(words, selectedLevels)
    // Lookup table for the preview subtitles, rebuilt only when the word list changes.
    val wordById = remember(words) { words.associateBy { it.id } }
    // When levelsRouteParam gives null, an empty string is passed on to the card and list
    // callbacks instead.
    val levels = levelsRouteParam(selectedLevels) ?: ""

    // The aggregated group is the set whose id equals groupsRoute. If no such set exists, only the
    // individual groups are shown, and the sort button falls back to the first set.
    val allRegelGroup = remember(groupsRoute, wordSets) { wordSets.firstOrNull { it.id == groupsRoute } }
    val individualGroups = remember(wordSets, allRegelGroup) {
        // Sorted by the unfiltered wordIds count, largest first, so the card order stays the same
        // when the level filter changes. With no aggregated group, the id comparison is against
        // null and keeps every set.
        wordSets.filter { it.id != allRegelGroup?.id }.sortedByDescending { it.wordIds.size }
    }
    val allIds = remember(wordSets, levelFilteredWordIds) {
        // Union of all sets' ids with duplicates removed, so a word that sits in several groups
        // (including the aggregated one) is counted once by the bulk toggle.
        filterIds(wordSets.flatMap { it.wordIds }.distinct(), levelFilteredWordIds)
    }
    // Comma-joined ids of every set on this screen, for example "a,b,c", so the combined word list
    // can span all of them.
    val allPatternsRoute = remember(wordSets) { wordSets.joinToString(",") { it.id } }

    GroupsScaffold(
        title = title,
        selectedLevels = selectedLevels,
        onLevelsChange = { selectedLevels = it },
        onClose = onClose,
        // Opens the word list covering all groups of this pattern
        onSortClick = {
            val setId = allRegelGroup?.id ?: wordSets.firstOrNull()?.id ?: ""
            onOpenWordList(
                GrammarWordListArgs(
                    setId,
                    tr(R.string.ui_format_a7813f374aa2, title),
                    reviewListName,
                    patternType,
                    levels,
                    allPatternsRoute,
                    true,
                ),
            )
        },
        headerContent = { GrammarBulkReviewToggle(allIds, reviewListName, onOpenPaywall) },
    ) {
        // The aggregated card comes before the individual groups and has no preview subtitle.
        allRegelGroup?.let { regelGroup ->
            val ids = filterIds(regelGroup.wordIds, levelFilteredWordIds)
            // A group whose words all fall outside the selected levels is not drawn at all, rather
            // than being shown with a count of zero.
            if (ids.isNotEmpty()) {
                GrammarSetCard(
                    name = regelGroup.name,
                    wordCount = ids.size,
                    onClick = { onOpenCards(regelGroup.id, levels) },
                    onOpenList = { onOpenWordList(GrammarWordListArgs(regelGroup.id, regelGroup.name, reviewListName, patternType, levels)) },
                    subtitle = null,
                )
            }
        }

        individualGroups.forEach { group ->
            val ids = filterIds(group.wordIds, levelFilteredWordIds)
            if (ids.isNotEmpty()) {
                // Preview built from the level-filtered ids. An id missing from wordById is shown
                // as the raw id.
                val preview = buildPreview(ids) { id -> (wordById[id]?.german ?: id) }
                GrammarSetCard(
                    name = group.name,
                    wordCount = ids.size,
                    onClick = { onOpenCards(group.id, levels) },
                    onOpenList = { onOpenWordList(GrammarWordListArgs(group.id, group.name, reviewListName, patternType, levels)) },
                    subtitle = preview,
                )
            }
        }
    }
}

// ---------- Rektion Groups Screen ----------

@Composable
private fun RektionGroupsScreen(
    title: String,
    wordSets: List<WordSet>,
    emptyText: String,
    reviewListName: String,
    onOpenCards: (String, String) -> Unit,
    onOpenWordList: (GrammarWordListArgs) -> Unit,
    onOpenPaywall: (String) -> Unit,
    onClose: () -> Unit,
) {
    val deps = rememberGrammarDeps()
    val words by deps.words.words.collectAsState()

    var selectedLevels by remember { mutableStateOf(GRAMMAR_LEVELS.toList()) }
    val levelFilteredWordIds = rememberLevelWordIds(words, selectedLevels)
    val wordById = remember(words) { words.associateBy { it.id } }
    val levels = levelsRouteParam(selectedLevels) ?: ""

    // Collator for the default locale, created once. It orders names by locale rules rather than
    // by raw character codes.
    val collator = remember { Collator.getInstance() }
    // Rektion groups are listed by name, unlike pattern groups, which are listed by size.
    val sortedGroups = remember(wordSets) { wordSets.sortedWith { a, b -> collator.compare(a.name, b.name) } }
    val allIds = remember(wordSets, levelFilteredWordIds) {
        filterIds(wordSets.flatMap { it.wordIds }.distinct(), levelFilteredWordIds)
    }
    val allPatternsRoute = remember(wordSets) { wordSets.joinToString(",") { it.id } }

    GroupsScaffold(
        title = title,
        selectedLevels = selectedLevels,
        onLevelsChange = { selectedLevels = it },
        onClose = onClose,
        // Opens the word list covering all groups; hidden when there are none
        onSortClick = if (sortedGroups.isEmpty()) {
            // With no groups, the sort button is hidden, because GroupsScaffold shows it only for
            // a non-null callback.
            null
        } else {
            {
                // There is no aggregated Rektion set, so the first set's id stands in as the
                // primary id, and allPatternsRoute carries the full set list.
                val setId = wordSets.firstOrNull()?.id ?: ""
                onOpenWordList(
                    GrammarWordListArgs(
                        setId,
                        tr(R.string.ui_format_a7813f374aa2, title),
                        reviewListName,
                        "rektion",
                        levels,
                        allPatternsRoute,
                        true,
                    ),
                )
            }
        },
        headerContent = { GrammarBulkReviewToggle(allIds, reviewListName, onOpenPaywall) },
    ) {
        // The empty message shows only when no set has the tag at all. If sets exist but the level
        // filter empties every one, the list area is simply blank.
        if (sortedGroups.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 120.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = emptyText,
                    textAlign = TextAlign.Center,
                    style = WortkesselTheme.type.default.copy(
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 28.sp,
                    ),
                )
            }
        } else {
            sortedGroups.forEach { group ->
                val ids = filterIds(group.wordIds, levelFilteredWordIds)
                if (ids.isNotEmpty()) {
                    // Each preview token shortens the German entry with rektionPreviewToken, so
                    // "sich X" stays paired and other entries show only their first word.
                    val preview = buildPreview(ids) { id -> rektionPreviewToken(wordById[id]?.german ?: id) }
                    GrammarSetCard(
                        name = group.name,
                        wordCount = ids.size,
                        onClick = { onOpenCards(group.id, levels) },
                        onOpenList = { onOpenWordList(GrammarWordListArgs(group.id, group.name, reviewListName, "rektion", levels)) },
                        subtitle = preview,
                    )
                }
            }
        }
    }
}

// ---------- Shared Group Screen Scaffold ----------

@Composable
private fun GroupsScaffold(
    title: String,
    selectedLevels: List<CEFRLevel>,
    onLevelsChange: (List<CEFRLevel>) -> Unit,
    onClose: () -> Unit,
    onSortClick: (() -> Unit)? = null,
    headerContent: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) {
    // Fixed header area (title bar, level chips, headerContent) above a scrolling body. The
    // vertical system bar insets pad the whole column.
    val colors = WortkesselTheme.colors
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
            .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Vertical)),
    ) {
        // The header gets the A–Z button only when onSortClick is non-null. Otherwise content is
        // null.
        GrammarSessionHeader(
            label = title,
            onClose = onClose,
            showBack = true,
            content = if (onSortClick != null) {
                { SortToggleButton(onSortClick) }
            } else {
                null
            },
        )
        GrammarLevelChips(selectedLevels, onLevelsChange)
        headerContent()
        // Only this inner column scrolls. The header, chips and bulk toggle stay in place while
        // the group cards move.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            content()
        }
    }
}

@Composable
private fun RowScope.SortToggleButton(onClick: () -> Unit) {
    val colors = WortkesselTheme.colors
    // One interaction source is shared by studioPress and clickable, so studioPress receives the
    // same press events that trigger the click.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .studioPress(interactionSource, 0.92f)
            .size(44.dp)
            .clip(CircleShape)
            .background(colors.surfaceRaised)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = { onClick() },
            )
            .testTag("grammar.sort.toggle"),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "A–Z",
            color = colors.foreground,
            style = appFont(12, FontWeight.SemiBold),
        )
    }
}

// ---------- Bulk Review Toggle ----------

@Composable
private fun GrammarBulkReviewToggle(
    ids: List<String>,
    reviewListName: String,
    onOpenPaywall: (String) -> Unit,
) {
    // Resolve ReviewListName from its route value
    val listName = remember(reviewListName) { ReviewListName.entries.firstOrNull { it.value == reviewListName } }
    // Nothing is drawn when the route value matches no ReviewListName entry (as with "rektion-akk"
    // unless such an entry exists) or when there are no ids to mark.
    if (listName == null || ids.isEmpty()) return
    val deps = rememberGrammarDeps()
    val scope = rememberCoroutineScope()
    val colors = WortkesselTheme.colors
    // Reload the list's ids whenever the review data changes
    val reviewVersion by deps.review.reviewVersion.collectAsState()
    // Starts empty, so until the first load finishes the button offers to add, because allMarked
    // is false.
    var currentIds by remember { mutableStateOf(emptySet<String>()) }
    // Reruns when the review data, the list or the id list changes, and replaces currentIds with
    // the stored ids of that list.
    LaunchedEffect(reviewVersion, listName, ids) {
        currentIds = deps.review.getListIds(listName).toSet()
    }
    // True only when every shown id is already in the list. The ids list is never empty here
    // because of the early return, so all() cannot be vacuously true.
    val allMarked = ids.all { currentIds.contains(it) }
    StudioSecondaryButton(
        text = if (allMarked) tr(R.string.ui_auto_74f5bd991097) else tr(R.string.ui_auto_5cba63749747),
        onClick = {
            scope.launch {
                // Removing is always treated as saved. Adding counts as saved only when
                // addWordsToList reports more than zero added words.
                val saved = if (allMarked) {
                    deps.review.removeWords(listName, ids)
                    true
                } else {
                    deps.review.addWordsToList(listName, ids) > 0
                }
                // When nothing was added, onOpenPaywall receives the list's route value.
                if (!saved) onOpenPaywall(listName.value)
            }
        },
        modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 8.dp),
        leadingIcon = if (allMarked) GrammarIcons.bookmarkX else GrammarIcons.bookmark,
    )
}

// ---------- Shared Helpers ----------

private fun filterIds(wordIds: List<String>, levelFilteredWordIds: Set<String>?): List<String> =
    levelFilteredWordIds?.let { wordIds.filter { id -> id in it } } ?: wordIds

private fun buildPreview(ids: List<String>, wordLookup: (String) -> String): String {
    // Joins at most the first three looked-up words. For example, four ids for "gehen", "sehen",
    // "stehen" and "ziehen" give "gehen, sehen, stehen...".
    val preview = ids.take(3).joinToString(", ", transform = wordLookup)
    return if (ids.size > 3) "$preview..." else preview
}

/** Build "sich X" for reflexive verbs, else just the first word. */
fun rektionPreviewToken(german: String): String {
    // Splits on a single space. "sich freuen auf" gives "sich freuen", and "warten auf" gives
    // "warten".
    val parts = german.split(" ")
    return if (parts.size > 1 && parts[0] == "sich") {
        "sich ${parts[1]}"
    } else {
        // split always returns at least one element, so first() cannot throw. An empty input comes
        // back as an empty string.
        parts.first()
    }
}

/** Null if all levels selected (no filtering needed). */
@Composable
private fun rememberLevelWordIds(words: List<Word>, selectedLevels: List<CEFRLevel>): Set<String>? =
    remember(words, selectedLevels) {
        // Filters only when fewer levels than GRAMMAR_LEVELS are selected. An empty selection
        // yields an empty set, which hides every group.
        if (selectedLevels.size < GRAMMAR_LEVELS.size) {
            val set = selectedLevels.toSet()
            // HashSet of the ids of words at the chosen levels, so the membership checks in
            // filterIds stay cheap for large groups.
            words.filter { it.level in set }.map { it.id }.toHashSet()
        } else {
            null
        }
    }
