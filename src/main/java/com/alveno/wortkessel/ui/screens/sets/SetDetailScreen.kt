/*
 * Renders one word set's detail screen: it looks up the set by id, loads its words, their progress
 * and the selected review list, then lets the user pick words and start a learning session or add
 * words to review. All repository and audio data arrives through flows collected as state, so a
 * change to any of them recomposes the screen. The words, progress map and review ids load through
 * chained produceState calls, each reloaded when its keys change. Local state holds the expanded
 * row, the picked ids and the review-add progress. Every session start goes through startSession,
 * and both the learn and review-add actions pass an access gate first, which can send the user to
 * the paywall.
 */
package com.alveno.wortkessel.ui.screens.sets

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.engine.Pluralizer
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.ClipStatus
import com.alveno.wortkessel.core.model.ClipType
import com.alveno.wortkessel.core.model.ReviewListName
import com.alveno.wortkessel.core.model.UserWordProgress
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.core.model.WordState
import com.alveno.wortkessel.core.model.makeClipKey
import com.alveno.wortkessel.ui.components.StudioHeaderBar
import com.alveno.wortkessel.ui.components.StudioPrimaryButton
import com.alveno.wortkessel.ui.components.WordExpandedDetails
import com.alveno.wortkessel.ui.components.WordRow
import com.alveno.wortkessel.ui.components.pressedTint
import com.alveno.wortkessel.ui.components.studioPress
import com.alveno.wortkessel.ui.screens.learn.modes.ModeIcons
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

@Composable
fun SetDetailScreen(
    setId: String,
    onBack: () -> Unit,
    onStartBlocks: () -> Unit,
    onStartFlashcards: () -> Unit,
    onStartAudioRepeat: () -> Unit,
    onOpenPaywall: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Every repository, the audio manager, the session store and the access gates used below come
    // from this one container.
    val container = rememberAppContainer()
    val scope = rememberCoroutineScope()
    val colors = WortkesselTheme.colors

    // Each collectAsState turns a repository flow into state. The version counters are only used
    // as keys for the loaders further down.
    val wordSets by container.wordRepository.wordSets.collectAsState()
    val progressVersion by container.progressRepository.progressVersion.collectAsState()
    val reviewVersion by container.reviewRepository.reviewVersion.collectAsState()
    val settings by container.settingsRepository.settings.collectAsState()
    val clipStatuses by container.audioManager.clipStatuses.collectAsState()
    val speaking by container.speakingLock.speaking.collectAsState()

    // When no set matches setId, only a header and a message are shown, and the function returns
    // before any loader or selection state is created.
    val set = wordSets.firstOrNull { it.id == setId }
    if (set == null) {
        Column(modifier = modifier.fillMaxSize().background(colors.background)) {
            StudioHeaderBar(tr(R.string.ui_auto_64d91defce27), onBack = onBack)
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    tr(R.string.ui_auto_42949564e351),
                    color = colors.mutedForeground,
                    style = appFont(16, FontWeight.Medium),
                )
            }
        }
        return
    }

    // Keyed on the set id and its word id list, so editing the set reloads the words. Until the
    // load finishes the list is empty, so the rows and the bottom panel are not shown on the first
    // frame.
    val words by produceState<List<Word>>(emptyList(), set.id, set.wordIds) {
        value = container.wordRepository.getWordsByIds(set.wordIds)
    }
    // Reloads whenever the word list or progressVersion changes. associateBy keeps the last entry
    // if two entries share a wordId, and words with no entry are simply absent from the map.
    val progressMap by produceState<Map<String, UserWordProgress>>(emptyMap(), words, progressVersion) {
        value = container.progressRepository.getProgressEntriesByIds(words.map { it.id }).associateBy { it.wordId }
    }
    // Only reviewVersion is a key, so this runs once and again after each review list change. It
    // does not depend on the set.
    val reviewIds by produceState<Set<String>>(emptySet(), reviewVersion) {
        value = container.reviewRepository.getListIds(ReviewListName.SELECTED).toSet()
    }

    // Only one row can be expanded at a time, because a single id is stored. selectedIds is the
    // on-screen pick, which is separate from the stored review list in reviewIds.
    var expandedId by remember { mutableStateOf<String?>(null) }
    var selectedIds by remember { mutableStateOf<Set<String>>(emptySet()) }
    var addingToReview by remember { mutableStateOf(false) }
    var reviewMessage by remember { mutableStateOf<String?>(null) }
    // A word with no progress counts as zero cycles. With three words whose cycles are 0, 2 and
    // missing, the result is 1.
    val reviewedCount = words.count { (progressMap[it.id]?.reviewCycles ?: 0) >= 1 }
    // Counts the set's words already on the review list, not the words picked on screen.
    val selectedCount = words.count { it.id in reviewIds }
    // Compares sizes only, so an empty set never counts as all selected. Example: 4 words with 4
    // picked gives true, and with 3 picked gives false.
    val allSelected = words.isNotEmpty() && selectedIds.size == words.size
    // Filtering words keeps the set's order for the selection and drops any picked id that is no
    // longer in the set.
    val selectedWords = words.filter { it.id in selectedIds }
    val hasSelectedWords = selectedWords.isNotEmpty()
    val dividerColor = colors.border.copy(alpha = 0.6f)

    // Starts a session with the enabled game types, then hands over to the given navigation callback.
    fun startSession(sessionWords: List<Word>, onStart: () -> Unit) {
        // The session is started in the store before the navigation callback runs, so navigation
        // always happens after the store has the words and enabled game types.
        container.sessionStore.start(sessionWords, settings.enabledGameTypes)
        onStart()
    }

    Column(modifier = modifier.fillMaxSize().background(colors.background)) {
        StudioHeaderBar(title = set.name, onBack = onBack)

        Column(
            modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = 6.dp, end = 20.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The description line is left out when it is null, empty or only whitespace.
            if (!set.description.isNullOrBlank()) {
                Text(
                    set.description,
                    color = colors.mutedForeground,
                    style = appFont(15),
                )
            }
            // Shows the word count and the reviewed count. The review-list count is added only
            // when it is above zero.
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(
                    tr(R.string.ui_format_6c7b61055e19, Pluralizer.formatWordCount(words.size), reviewedCount),
                    color = colors.mutedForeground,
                    style = appFont(14),
                )
                if (selectedCount > 0) {
                    Text(
                        tr(R.string.ui_format_c222cd2f5aae, selectedCount),
                        color = colors.primary,
                        style = appFont(14, FontWeight.SemiBold),
                    )
                }
            }
            // The whole row is the tap target, with a minimum height of 44dp and no ripple.
            Row(
                modifier = Modifier
                    .heightIn(min = 44.dp)
                    .testTag("sets.detail.selectAll")
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        role = Role.Checkbox,
                    ) {
                        // Clears everything when all words are picked. Otherwise, including when
                        // only some are picked, it picks every word.
                        selectedIds = if (allSelected) emptySet() else words.map { it.id }.toSet()
                    },
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SelectionCheckbox(allSelected, Modifier, 22, 13, 7)
                Text(
                    if (allSelected) tr(R.string.ui_auto_41f4a3383df7) else tr(R.string.ui_auto_57f6fe225b1c),
                    color = colors.foreground,
                    style = appFont(15, FontWeight.SemiBold),
                )
            }
        }

        // weight(1f) makes the list take the space left over, so the header above and the action
        // panel below stay fixed while the list scrolls.
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(start = 20.dp, end = 20.dp, bottom = 16.dp),
        ) {
            // Rows are keyed by word id. LazyColumn needs these keys to be distinct, so a set must
            // not list the same word twice.
            items(words, key = { it.id }) { word ->
                val prog = progressMap[word.id]
                // A word with no progress entry is shown as NEW.
                val state = prog?.derivedState() ?: WordState.NEW
                val selected = word.id in selectedIds
                // The clip key combines the word, the clip type and the current voice, so changing
                // the voice looks up a different status. A missing status is treated as READY.
                val status = clipStatuses[makeClipKey(word.id, ClipType.WORD, settings.audioVoice)]
                    ?: ClipStatus.READY
                Column {
                    // The expand lambda collapses the row when its own id is tapped again. The
                    // select lambda toggles the id using the selected flag captured at
                    // composition.
                    WordRow(
                        word,
                        Modifier,
                        { id -> expandedId = if (expandedId == id) null else id },
                        true,
                        state,
                        false,
                        { SelectionCheckbox(selected) },
                        { id -> selectedIds = if (selected) selectedIds - id else selectedIds + id },
                        status = status,
                        isPlaying = speaking,
                        onPlay = { container.audioManager.playWordAudio(word, settings.audioVoice) },
                        showDetails = expandedId == word.id,
                        expandedDetails = {
                            WordExpandedDetails(word, Modifier, state, prog?.totalAttempts ?: 0, prog?.correctStreak ?: 0)
                        },
                    )
                    // A one-pixel divider drawn after every row, including the last one.
                    Box(Modifier.fillMaxWidth().height(1.dp).background(dividerColor))
                }
            }
        }

        // The action panel is hidden while the word list is empty, which includes the moment
        // before the words finish loading.
        if (words.isNotEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colors.background)
                    .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The learn button appears only when at least one word is picked.
                if (hasSelectedWords) {
                    StudioPrimaryButton(
                        tr(R.string.ui_format_fbbf5eb451c3, Pluralizer.formatWordCount(selectedWords.size)),
                        {
                            scope.launch {
                                // The gate can change the list, so the session below starts with
                                // gateResult.words and not with selectedWords.
                                val gateResult = container.freeAccessGates.prepareLearningWordsForAccess(selectedWords)
                                if (!gateResult.allowed) {
                                    // When access is denied and the gate gives no trigger, nothing
                                    // happens and no session starts.
                                    gateResult.trigger?.let { onOpenPaywall(it.value) }
                                    return@launch
                                }
                                startSession(gateResult.words, onStartBlocks)
                            }
                        },
                        Modifier.testTag("sets.detail.learn"),
                        MainIcons.play,
                    )
                }
                // The cards and audio buttons use the picked words when there are any, and the
                // whole set otherwise. Unlike the learn button, they do not go through the access
                // gate.
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    PanelButton(
                        icon = MainIcons.layers,
                        label = if (hasSelectedWords) tr(R.string.ui_auto_c8174286ccf9) else tr(R.string.ui_format_40f09e892acf, words.size),
                        onClick = { startSession(if (selectedWords.isEmpty()) words else selectedWords, onStartFlashcards) },
                        modifier = Modifier.weight(1f).testTag("sets.detail.cards"),
                    )
                    PanelButton(
                        icon = ModeIcons.Headphones,
                        label = if (hasSelectedWords) tr(R.string.ui_auto_e63d372642de) else tr(R.string.ui_format_6a1e45fef7ec, words.size),
                        onClick = { startSession(if (selectedWords.isEmpty()) words else selectedWords, onStartAudioRepeat) },
                        modifier = Modifier.weight(1f).testTag("sets.detail.audio"),
                    )
                }
                if (hasSelectedWords) {
                    // The check runs over selectedIds against the stored review list. When every
                    // picked word is already on the list, the button is disabled.
                    val allInReview = selectedIds.all { it in reviewIds }
                    val disabled = allInReview || addingToReview
                    PanelButton(
                        icon = MainIcons.bookmark,
                        label = when {
                            addingToReview -> tr(R.string.ui_auto_5637cb987056)
                            allInReview -> tr(R.string.ui_auto_0c2ee061b0e4)
                            else -> tr(R.string.ui_auto_9bf4f20fad3a)
                        },
                        onClick = {
                            val ids = selectedIds.toList()
                            scope.launch {
                                // The gate is checked before the loading flag is set, so a denied
                                // add never shows the spinner.
                                val gate = container.freeAccessGates.getReviewListAddGate(ReviewListName.SELECTED, ids)
                                if (!gate.allowed) {
                                    gate.trigger?.let { onOpenPaywall(it.value) }
                                    return@launch
                                }
                                addingToReview = true
                                reviewMessage = null
                                // Let the loading state render before the write starts.
                                yield()
                                // The repository returns how many words were added. A positive
                                // count gives the formatted message with that number, and zero
                                // gives the fixed message.
                                val added = container.reviewRepository.addWordsToList(ReviewListName.SELECTED, ids)
                                reviewMessage = if (added > 0) {
                                    tr(R.string.ui_format_323e1e8a6ad4, added)
                                } else {
                                    tr(R.string.ui_auto_2bf8cef483c4)
                                }
                                // Clearing the flag re-enables the button, unless allInReview now
                                // holds because the reviewVersion change has reloaded reviewIds.
                                addingToReview = false
                            }
                        },
                        modifier = Modifier.fillMaxWidth().alpha(if (disabled) 0.6f else 1f).testTag("sets.detail.review"),
                        background = colors.lilac,
                        iconTint = colors.onLilac,
                        enabled = !disabled,
                        loading = addingToReview,
                    )
                }
                // The message stays visible until the next add clears it at the start of its
                // write.
                reviewMessage?.let { message ->
                    Text(
                        message,
                        color = colors.mutedForeground,
                        style = appFont(13, FontWeight.Normal),
                    )
                }
            }
        }
    }
}

/**
 * A rounded, full-width-capable button with an icon or spinner and a single-line label. Press
 * feedback comes from the shared interaction source, and the tint applies only while the button is
 * enabled.
 */
@Composable
private fun PanelButton(
    icon: ImageVector,
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    background: Color = WortkesselTheme.colors.surfaceRaised,
    iconTint: Color = WortkesselTheme.colors.foreground,
    enabled: Boolean = true,
    loading: Boolean = false,
) {
    // One interaction source drives the press scale, the pressed background tint and the click
    // handling, so all three react to the same touch.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    Row(
        modifier = modifier
            .studioPress(interactionSource)
            .heightIn(min = 50.dp)
            .clip(RoundedCornerShape(18.dp))
            .background(pressedTint(background, pressed && enabled))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                role = Role.Button,
                onClick = onClick,
            )
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(7.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // While loading, a 16dp spinner in the icon tint takes the icon's place. The label stays,
        // so the button keeps its width.
        if (loading) {
            CircularProgressIndicator(modifier = Modifier.size(16.dp), color = iconTint, strokeWidth = 2.dp)
        } else {
            Icon(icon, contentDescription = null, modifier = Modifier.size(17.dp), tint = iconTint)
        }
        // The label is limited to one line and ends with an ellipsis if it is too long, so the two
        // side-by-side buttons keep the same height.
        Text(
            label,
            color = iconTint,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = appFont(15, FontWeight.SemiBold),
        )
    }
}
