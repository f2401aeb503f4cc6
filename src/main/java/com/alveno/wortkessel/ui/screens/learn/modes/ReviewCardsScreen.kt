/*
 * Runs a flashcard review session for one category string. For the three progress buckets it loads
 * words from progress data; for "selected" it loads them from the review list and leaves out
 * deferred ids. It then trims the list to an optional free limit and shows either a looping card
 * list or an empty state. Several LaunchedEffects rebuild the list when settings, dictionary words
 * or repository version values change, keep currentIndex in range, jump once to a stored bookmark
 * and autoplay audio for the visible card. The header bookmark button, footer buttons, remove
 * dialog and edit modal all write back through the review repository.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.db.ReviewCategory
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.FreeLimitPaywallTrigger
import com.alveno.wortkessel.core.model.ReviewBookmarkKey
import com.alveno.wortkessel.core.model.ReviewListName
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.components.KesselMascot
import com.alveno.wortkessel.ui.components.StudioPrimaryButton
import com.alveno.wortkessel.ui.components.StudioSecondaryButton
import com.alveno.wortkessel.ui.components.WkAlertDialog
import com.alveno.wortkessel.ui.components.WkButtonVariant
import com.alveno.wortkessel.ui.components.pressedTint
import com.alveno.wortkessel.ui.components.studioPress
import com.alveno.wortkessel.ui.theme.WkRadius
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The category value picks the data source: "recent", "dusty" and "waiting" read progress buckets,
 * "selected" reads the review list, and any other value gives an empty card list. A non-null,
 * positive freeLimitText caps how many cards are shown.
 */
@Composable
fun ReviewCardsScreen(
    container: AppContainer,
    category: String,
    onBack: () -> Unit,
    freeLimitText: String? = null,
    onPaywall: (FreeLimitPaywallTrigger) -> Unit = {}
) {
    val colors = WortkesselTheme.colors
    val scope = rememberCoroutineScope()
    val settings by container.settingsRepository.settings.collectAsState()
    val dictWords by container.wordRepository.words.collectAsState()
    val progressVersion by container.progressRepository.progressVersion.collectAsState()
    val reviewVersion by container.reviewRepository.reviewVersion.collectAsState()
    // The limit text is parsed as a double and truncated, so "12.0" becomes 12 and "2.9" becomes
    // 2. Zero, negative or non-numeric text gives null, which means no cap.
    val effectiveFreeLimit = remember(freeLimitText) { freeLimitText?.toDoubleOrNull()?.toInt()?.takeIf { it > 0 } }

    // cards is what the pager shows. selectedCategoryIds holds the deferred ids of the "selected"
    // list. selectedPoolWords keeps the whole selected pool, deferred words included, for the edit
    // modal and for picking the empty-state message.
    var cards by remember { mutableStateOf<List<Word>>(emptyList()) }
    var selectedCategoryIds by remember { mutableStateOf<List<String>>(emptyList()) }
    var selectedPoolWords by remember { mutableStateOf<List<Word>>(emptyList()) }
    var bookmarkWordId by remember { mutableStateOf<String?>(null) }
    var dataLoaded by remember { mutableStateOf(false) }
    // The key is null when the category has no bookmark key. In that case the bookmark button is
    // hidden and no bookmark is loaded.
    val key = ReviewBookmarkKey.fromValue(category)

    var showEdit by remember { mutableStateOf(false) }
    var showRemoveAlert by remember { mutableStateOf(false) }
    var currentIndex by remember { mutableIntStateOf(0) }
    val cardListState = rememberLoopingCardListState()
    // Holds the last "category:wordId:cardCount" combination that the bookmark jump already
    // applied. This keeps the jump from pulling the user back each time the effect reruns.
    var appliedBookmarkNavigationKey by remember { mutableStateOf<String?>(null) }

    // 1) Kategorie initial aufbauen.
    LaunchedEffect(category, dictWords, settings.enabledLevels, progressVersion, reviewVersion) {
        // The whole list is rebuilt from scratch whenever the category, dictionary words, enabled
        // levels, progress version or review version change.
        when (category) {
            "recent", "dusty", "waiting" -> {
                val bucket = when (category) {
                    "recent" -> ReviewCategory.RECENT
                    "dusty" -> ReviewCategory.DUSTY
                    else -> ReviewCategory.WAITING
                }
                // The bucket ids come first. Progress entries are then fetched for the same ids so
                // that each word can be checked against its entry.
                val ids = container.progressRepository.getReviewCategoryWordIds(bucket)
                val entryById = container.progressRepository.getProgressEntriesByIds(ids)
                    .associateBy { it.wordId }
                // A word is kept only if it has a progress entry with inDictionary == true. Ids
                // with no entry are dropped.
                cards = container.wordRepository.getWordsByIds(ids)
                    .filter { word -> entryById[word.id]?.inDictionary == true }
            }
            "selected" -> {
                val ids = container.reviewRepository.getListIds(ReviewListName.SELECTED)
                val selectedDeferredIds = container.reviewRepository.getDeferredIds(ReviewListName.SELECTED)
                // Deferred ids are stored separately so the edit modal can show them as
                // preselected. The cards themselves exclude them.
                selectedCategoryIds = selectedDeferredIds
                val pool = container.wordRepository.getWordsByIds(ids)
                selectedPoolWords = pool
                cards = pool.filter { word -> word.id !in selectedDeferredIds }
            }
            else -> {
                cards = emptyList()
            }
        }
        // The cap is applied after filtering. With a limit of 5 and 8 eligible words, only the
        // first 5 in returned order are shown.
        effectiveFreeLimit?.let {
            cards = cards.take(it)
        }

        // The bookmark is read again on every reload, so a bookmark changed elsewhere shows up
        // after the next version change.
        bookmarkWordId = when (key) {
            null -> null
            else -> container.reviewRepository.getReviewBookmark(key)
        }
        // Until this flag is set, the empty state shows no primary button.
        dataLoaded = true
    }

    // Clamps the index after the list changes. If the index was 7 and the list shrinks to 5 cards,
    // it becomes 4; an empty list resets it to 0.
    LaunchedEffect(cards.size) {
        if (cards.isEmpty()) currentIndex = 0
        else if (currentIndex >= cards.size) currentIndex = cards.size - 1
    }

    // Jumps to the bookmarked card once for each combination of category, bookmark and list size.
    // For example, "dusty:w42:10" is applied once; if the list later has 9 cards, the key changes
    // and the jump runs again.
    LaunchedEffect(category, bookmarkWordId, cards.size) {
        val targetWordId = bookmarkWordId ?: return@LaunchedEffect
        val navigationKey = "$category:$targetWordId:${cards.size}"
        if (navigationKey == appliedBookmarkNavigationKey) return@LaunchedEffect
        val targetIndex = cards.indexOfFirst { card -> card.id == targetWordId }
        // If the bookmarked word is not among the cards, nothing is recorded. A later reload that
        // contains it can still trigger the jump.
        if (targetIndex < 0) return@LaunchedEffect

        // The key is recorded before scrolling, and the index is set directly because the scroll
        // is not animated.
        appliedBookmarkNavigationKey = navigationKey
        currentIndex = targetIndex
        cardListState.scrollToIndex(targetIndex, animate = false)
    }

    // 2) Audio für die aktuelle Karte spielen.
    val currentCard = cards.getOrNull(currentIndex)
    // The effect is keyed on the card id, so every swipe restarts it. Swiping again within the 300
    // ms delay cancels the pending playback before any audio starts.
    LaunchedEffect(currentCard?.id, settings.autoPlayAudio) {
        val card = currentCard ?: return@LaunchedEffect
        if (!settings.autoPlayAudio) return@LaunchedEffect
        delay(300)
        container.audioManager.playFullWordAudio(
            card,
            settings.audioVoice
        )
    }

    // A category with no entry in the title map falls back to a generic localized title.
    val title = CATEGORY_TITLES[category] ?: tr(R.string.ui_auto_3472342d6716)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
            .systemBarsPadding()
    ) {
        // The counter is 1-based and capped at the list size. An empty list hides both numbers.
        ModeHeader(
            title = title,
            onBack = onBack,
            current = if (cards.isEmpty()) null else minOf(currentIndex + 1, cards.size),
            total = if (cards.isEmpty()) null else cards.size,
            trailing = {
                if (key != null && cards.isNotEmpty()) {
                    // The button shows as active only when the stored bookmark is the card
                    // currently shown.
                    val isBookmarked = currentCard != null && bookmarkWordId == currentCard.id
                    val interactionSource = remember { MutableInteractionSource() }
                    Box(
                        modifier = Modifier
                            .studioPress(interactionSource, 0.92f)
                            .size(44.dp)
                            .clip(CircleShape)
                            .background(if (isBookmarked) colors.lilac else colors.surfaceRaised)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                role = Role.Button
                            ) {
                                // currentCard is captured from this composition, so the toggle
                                // acts on the card that was visible when the header was last
                                // drawn.
                                if (currentCard == null) return@clickable
                                // Ein erneuter Klick auf die gemerkte Karte entfernt das Lesezeichen.
                                val nextBookmarkId = if (isBookmarked) null else currentCard.id
                                scope.launch {
                                    container.reviewRepository.setReviewBookmark(key, nextBookmarkId)
                                    // The applied key is set before bookmarkWordId changes.
                                    // Because of this, bookmarking the current card does not
                                    // trigger a redundant scroll in the jump effect.
                                    appliedBookmarkNavigationKey = "$category:$nextBookmarkId:${cards.size}"
                                    bookmarkWordId = nextBookmarkId
                                }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            ModeIcons.Bookmark,
                            contentDescription = tr(R.string.ui_auto_99a026309276),
                            modifier = Modifier.size(19.dp),
                            tint = if (isBookmarked) colors.onLilac else colors.foreground
                        )
                    }
                }
            }
        )

        // When the list is empty, the message depends on the pool. For "selected" with a non-empty
        // pool, every word is deferred; otherwise there is simply nothing to review.
        if (cards.isEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.weight(1f))
                KesselMascot(size = 140.dp)
                Text(
                    if (category == "selected" && selectedPoolWords.isNotEmpty()) {
                        tr(R.string.ui_auto_bebc92ea6954)
                    } else {
                        tr(R.string.ui_auto_4880c759e00e)
                    },
                    modifier = Modifier.padding(top = 16.dp),
                    color = colors.foreground,
                    textAlign = TextAlign.Center,
                    style = appFont(18, FontWeight.Medium)
                )
                Spacer(Modifier.weight(1f))
                Column(
                    modifier = Modifier.padding(bottom = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // The edit action is offered only when there are deferred "selected" words
                    // that could be restored.
                    if (category == "selected" && selectedPoolWords.isNotEmpty()) {
                        StudioSecondaryButton(
                            text = tr(R.string.ui_auto_7c50e466fc25),
                            leadingIcon = ModeIcons.Settings2,
                            onClick = { showEdit = true }
                        )
                    }
                    if (dataLoaded) {
                        StudioPrimaryButton(
                            text = tr(R.string.ui_auto_1a9fb1f3cf8e),
                            onClick = onBack
                        )
                    }
                }
            }
        } else {
            // The index callback updates currentIndex, which in turn drives the header counter,
            // the bookmark state, the footer target and audio autoplay.
            LoopingCardList(
                cards,
                { it.id },
                { currentIndex = it },
                Modifier.weight(1f),
                cardListState,
                true,
                onBack
            ) { word ->
                FlashCard(
                    word = word,
                    container = container,
                    onPaywall = onPaywall
                )
            }

            // Only the "selected" category gets the remove and edit footer, and only while a card
            // is visible.
            if (category == "selected" && currentCard != null) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 6.dp, end = 20.dp, bottom = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    FooterActionButton(
                        text = tr(R.string.ui_auto_3a4fcc465289),
                        icon = ModeIcons.BookmarkX,
                        backgroundColor = Color(0xFFEF4444),
                        contentColor = colors.destructive,
                        onClick = { showRemoveAlert = true },
                        modifier = Modifier.weight(1f)
                    )
                    FooterActionButton(
                        text = tr(R.string.ui_auto_7c50e466fc25),
                        icon = ModeIcons.Settings2,
                        backgroundColor = Color(0xFF6B7280),
                        contentColor = colors.foreground,
                        onClick = { showEdit = true },
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }
    }

    // On confirm, the word is removed from every review list, not only the selected one. The
    // message falls back to an empty word name when no card is current.
    if (showRemoveAlert) {
        WkAlertDialog(
            onDismiss = { showRemoveAlert = false },
            title = tr(R.string.ui_auto_49103b6a5ac9),
            confirmLabel = tr(R.string.ui_auto_07cb65087477),
            message = tr(R.string.review_removed_category, currentCard?.german ?: ""),
            cancelLabel = tr(R.string.common_cancel),
            confirmVariant = WkButtonVariant.Destructive,
            onConfirm = {
                showRemoveAlert = false
                val word = currentCard
                if (word != null) {
                    scope.launch {
                        container.reviewRepository.removeWordFromAllLists(word.id)
                    }
                }
            }
        )
    }
    // The modal is always composed and shown through the open flag. It receives the full pool
    // together with the deferred ids, so deferred words can be chosen again.
    ReviewEditModal(
        open = showEdit,
        title = tr(R.string.ui_auto_eb8c364f42e0),
        words = selectedPoolWords,
        selectedIds = selectedCategoryIds,
        container = container,
        onClose = { showEdit = false },
        onApply = { selectedIds ->
            scope.launch {
                // Applying marks the chosen ids as deferred in the selected list, with the flag
                // set to true.
                container.reviewRepository.setWordsDeferred(ReviewListName.SELECTED, selectedIds.toList(), true)
            }
        },
        onPersist = { ids, confirmed ->
            scope.launch {
                // onPersist passes its own confirmed flag through unchanged, unlike onApply, which
                // always passes true.
                container.reviewRepository.setWordsDeferred(
                    ReviewListName.SELECTED,
                    ids,
                    confirmed
                )
            }
        }
    )
}

/**
 * In primary mode the button uses a lilac background, onLilac content and a 54 dp minimum height.
 * Otherwise it uses surfaceRaised, the given contentColor and 50 dp. The background is tinted
 * while pressed.
 */
@Composable
fun FooterActionButton(
    text: String,
    icon: ImageVector,
    backgroundColor: Color,
    contentColor: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    primary: Boolean = false
) {
    val colors = WortkesselTheme.colors
    val interactionSource = remember { MutableInteractionSource() }
    // The same interaction source feeds the press-scale modifier, the pressed tint and the click
    // handler, so all three react to the same touch.
    val pressed by interactionSource.collectIsPressedAsState()
    val contentTintResolved = if (primary) colors.onLilac else contentColor
    Row(
        modifier = modifier
            .studioPress(interactionSource)
            .heightIn(min = if (primary) 54.dp else 50.dp)
            .clip(RoundedCornerShape(WkRadius.field))
            .background(pressedTint(if (primary) colors.lilac else colors.surfaceRaised, pressed))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = onClick
            )
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(7.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(16.dp), tint = contentTintResolved)
        // The label shrinks from 15 sp toward 11 sp in 0.5 sp steps to fit on one line. If it
        // still does not fit, it is ellipsized.
        Text(
            text,
            color = contentTintResolved,
            autoSize = TextAutoSize.StepBased(
                minFontSize = 11.sp,
                maxFontSize = 15.sp,
                stepSize = 0.5.sp
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = appFont(15, if (primary) FontWeight.Bold else FontWeight.Medium)
        )
    }
}

/**
 * The getter builds the map on every access, so tr is evaluated when the title is read. The
 * "selected" title uses the same string as the edit modal title.
 */
private val CATEGORY_TITLES: Map<String, String>
    get() = mapOf(
        "recent" to tr(R.string.ui_auto_f60979af9f07),
        "dusty" to tr(R.string.ui_auto_b57af60ff31e),
        "waiting" to tr(R.string.ui_auto_fa89cad49b1c),
        "selected" to tr(R.string.ui_auto_eb8c364f42e0)
    )
