/*
 * Card decks of the grammar screens. GrammarCardDeck keeps the current index in step with a
 * LoopingPagerController, clamps the index when the list shrinks and jumps once to a start word.
 * GrammarReviewCards loads a review list's ids, deferred ids and bookmark from the review
 * repository, and reloads them whenever the list or reviewVersion changes. It matches the ids
 * against the loaded words, drops the deferred ones and caps the rest at the free limit. The
 * bookmark action, the remove alert and the edit modal write back through the repository in
 * coroutines.
 */
package com.alveno.wortkessel.ui.screens.grammar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.ReviewBookmarkKey
import com.alveno.wortkessel.core.model.ReviewListName
import com.alveno.wortkessel.core.model.Word
import kotlinx.coroutines.launch

/** The value of the card routes' `source` argument that opens a review list instead of a group. */
const val GRAMMAR_SOURCE_REVIEW = "review"

/**
 * Looping card pager of [cards] under the session header, as in the Starke and Präteritum
 * screens; opens once at [startAt] when that word is among the cards.
 */
@Composable
internal fun GrammarCardDeck(
    title: String,
    cards: List<Word>,
    onClose: () -> Unit,
    empty: @Composable () -> Unit,
    startAt: String? = null,
    headerAction: (@Composable (Word) -> Unit)? = null,
    bottomPanel: (@Composable (Word) -> Unit)? = null,
    card: @Composable (Word) -> Unit,
) {
    // index is the position of the shown card in cards and is updated by the pager. controller
    // lets this code move the pager itself.
    var index by remember { mutableIntStateOf(0) }
    val controller = remember { LoopingPagerController() }
    val current = cards.getOrNull(index)
    // This is keyed on the size alone, so it runs when cards are added or removed. For example,
    // with 5 cards at index 4 and one removed, the index becomes 3 and the pager is scrolled
    // there. An empty list resets the index to 0 without scrolling.
    LaunchedEffect(cards.size) {
        if (cards.isEmpty()) {
            index = 0
        } else if (index >= cards.size) {
            index = cards.size - 1
            controller.scrollToIndex(index)
        }
    }
    // started makes the jump to startAt happen at most once per deck, so a later bookmark change
    // does not move the cards under the user.
    var started by remember { mutableStateOf(false) }
    LaunchedEffect(startAt, cards) {
        // indexOfFirst gives -1 when startAt is null or not among the cards. Then started stays
        // false, and a later load that does contain the word can still make the jump.
        val at = cards.indexOfFirst { it.id == startAt }
        if (started || at < 0) return@LaunchedEffect
        started = true
        index = at
        controller.scrollToIndex(at)
    }
    GrammarAutoSpeak(current)

    // The counter is 1-based: index 0 of 12 cards shows as 1 of 12. For an empty deck, both
    // numbers are passed as null.
    GrammarCardsScaffold(
        title = title,
        onClose = onClose,
        current = if (cards.isNotEmpty()) index + 1 else null,
        total = if (cards.isNotEmpty()) cards.size else null,
        bottomAction = if (current != null && headerAction != null) {
            { headerAction(current) }
        } else {
            null
        },
        fab = if (current != null && bottomPanel != null) {
            { bottomPanel(current) }
        } else {
            null
        },
    ) {
        if (cards.isNotEmpty()) {
            // Pages are keyed by word id, and each page change reports its index back into index.
            LoopingCardPager(cards, { it.id }, { index = it }, controller = controller) { word -> card(word) }
        } else {
            empty()
        }
    }
}

/**
 * Review mode of the Partizip and Rektion card screens: the words of [list] that are not deferred,
 * at most [freeLimit] of them, with the list's bookmark in the header, removal of the shown card
 * and the list editor.
 */
@Composable
internal fun GrammarReviewCards(
    list: ReviewListName,
    title: String,
    freeLimit: String?,
    onClose: () -> Unit,
    card: @Composable (Word) -> Unit,
) {
    // The app services, the coroutine scope for repository writes, and the words and reviewVersion
    // flows, collected so that any change recomposes.
    val deps = rememberGrammarDeps()
    val scope = rememberCoroutineScope()
    val words by deps.words.words.collectAsState()
    val reviewVersion by deps.review.reviewVersion.collectAsState()
    // parsePositiveLimit turns the free limit text into a cap; a null result means no cap at all.
    val limit = remember(freeLimit) { parsePositiveLimit(freeLimit) }
    val bookmarkKey = ReviewBookmarkKey.of(list)

    var review by remember { mutableStateOf(GrammarReviewListState()) }
    var loaded by remember { mutableStateOf(false) }
    // Any change to reviewVersion reruns this load, so edits made through the repository show up
    // here. The bookmark shown only updates on such a reload.
    LaunchedEffect(list, reviewVersion) {
        review = GrammarReviewListState(
            ids = deps.review.getListIds(list),
            deferred = deps.review.getDeferredIds(list).toSet(),
            bookmark = deps.review.getReviewBookmark(bookmarkKey),
        )
        // loaded flips after the first load finishes and never goes back, so it marks only that
        // first load.
        loaded = true
    }
    // Ids without a loaded word are left out.
    val pool = remember(review.ids, words) {
        val byId = words.associateBy { it.id }
        // The order of the list's ids is kept, and ids with no loaded word are dropped.
        review.ids.mapNotNull(byId::get)
    }
    val cards = remember(pool, review.deferred, limit) {
        // For example, with 10 words in the pool, 2 of them deferred and a limit of 3, the deck is
        // the first 3 of the 8 active words.
        val active = pool.filter { it.id !in review.deferred }
        if (limit != null) active.take(limit) else active
    }
    var showRemove by remember { mutableStateOf<Word?>(null) }
    var showSettings by remember { mutableStateOf(false) }

    GrammarCardDeck(
        title = title,
        cards = cards,
        onClose = onClose,
        startAt = review.bookmark,
        headerAction = { word ->
            val marked = review.bookmark == word.id
            GrammarBookmarkHeaderAction(marked) {
                // Tapping the action on the marked card clears the bookmark; on any other card it
                // moves the bookmark to that word.
                scope.launch { deps.review.setReviewBookmark(bookmarkKey, if (marked) null else word.id) }
            }
        },
        bottomPanel = { word -> GrammarReviewBottomPanel({ showRemove = word }, { showSettings = true }) },
        empty = {
            // Nothing is shown before the first load, so the empty text does not flash.
            if (loaded) {
                // A non-empty pool with no cards means every word is deferred, since a positive
                // limit still keeps at least one active word. That case gets its own text and a
                // button to the editor, where deferral can be undone.
                GrammarEmptyState(
                    if (pool.isNotEmpty()) tr(R.string.ui_auto_bebc92ea6954) else tr(R.string.ui_auto_4880c759e00e),
                    action = if (pool.isNotEmpty()) {
                        { GrammarEmptyStateSettingsButton { showSettings = true } }
                    } else {
                        null
                    },
                )
            }
        },
        card = card,
    )

    showRemove?.let { word ->
        GrammarRemoveAlert(word, { showRemove = null }) {
            // The alert is closed first, and the removal then runs in the background.
            showRemove = null
            scope.launch { deps.review.removeWords(list, listOf(word.id)) }
        }
    }
    if (showSettings) {
        // The editor gets the whole pool, deferred words included and without the limit, so every
        // word on the list can be restored or removed.
        GrammarReviewEditModal(
            title = title,
            words = pool,
            deferredIds = review.deferred,
            onDismiss = { showSettings = false },
            onRemove = { ids -> scope.launch { deps.review.removeWords(list, ids.toList()) } },
            onSetDeferred = { ids, defer -> scope.launch { deps.review.setWordsDeferred(list, ids, defer) } },
        )
    }
}
