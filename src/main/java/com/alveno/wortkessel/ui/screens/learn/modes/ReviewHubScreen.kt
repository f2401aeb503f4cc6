/*
 * Builds the review hub screen. A LaunchedEffect reloads the per-category rows and the list of
 * ripe words into two remembered states, and the layout reads those states. The layout shows an
 * optional header, a ripe card when ripe words exist, a dictionary card, and one row per
 * ReviewHubCategory entry. Every tap that starts a session or opens cards runs in a coroutine
 * through container.freeAccessGates. A denied gate opens the paywall. An allowed gate records a
 * free review session start before it navigates. The ripe and audio paths call sessionStore.start
 * before navigation, so the destination screen already finds a running session.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.db.DueKind
import com.alveno.wortkessel.core.db.ReviewCategory
import com.alveno.wortkessel.core.engine.Pluralizer
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.AppSettings
import com.alveno.wortkessel.core.model.FreeLimitPaywallTrigger
import com.alveno.wortkessel.core.model.RektionCase
import com.alveno.wortkessel.core.model.ReviewListName
import com.alveno.wortkessel.core.model.SessionSource
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.components.CardsGlyph
import com.alveno.wortkessel.ui.components.StudioRoundButton
import com.alveno.wortkessel.ui.components.WkIcons
import com.alveno.wortkessel.ui.components.heroShape
import com.alveno.wortkessel.ui.components.studioPress
import com.alveno.wortkessel.ui.screens.sets.MainIcons
import com.alveno.wortkessel.ui.theme.WkRadius
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Categories backed by user-maintained review lists, which are loaded through manualRow. When one
 * of these rows is empty it shows the "empty manual" text; every other category shows the "empty
 * auto" text.
 */
private val MANUAL_CATEGORIES = setOf(
    ReviewHubCategory.SELECTED,
    ReviewHubCategory.PARTIZIP,
    ReviewHubCategory.REKTION_AKK,
    ReviewHubCategory.REKTION_DAT,
)

@Composable
fun ReviewHubScreen(
    container: AppContainer,
    onBack: () -> Unit,
    onOpenPaywall: (FreeLimitPaywallTrigger) -> Unit,
    onOpenReviewCards: (String, Int?) -> Unit,
    onOpenPartizipCards: (Int?) -> Unit,
    onOpenRektionCards: (RektionCase, Int?) -> Unit,
    onOpenWordList: (String, String, String, String?) -> Unit,
    onOpenAudioRepeat: (String, String?) -> Unit,
    embedded: Boolean = false,
    onOpenBlocks: () -> Unit = {},
    onOpenDictionary: () -> Unit = {},
) {
    val c = WortkesselTheme.colors
    val scope = rememberCoroutineScope()
    val settings by container.settingsRepository.settings.collectAsState()
    val words by container.wordRepository.words.collectAsState()
    val progressVersion by container.progressRepository.progressVersion.collectAsState()
    val reviewVersion by container.reviewRepository.reviewVersion.collectAsState()
    // Starts empty, so on first composition every row falls back to a count of 0 and renders
    // disabled until the effect below has finished its queries.
    var rows by remember { mutableStateOf<Map<ReviewHubCategory, CategoryRowState>>(emptyMap()) }
    var ripeWords by remember { mutableStateOf<List<Word>>(emptyList()) }

    // LaunchedEffect cancels the running load and starts a fresh one whenever any of these keys
    // changes, so rows and ripeWords come from the latest run only.
    LaunchedEffect(words, settings.enabledLevels, progressVersion, reviewVersion) {
        // Lookup used by every step below to drop ids whose word is not in the current words list.
        val wordsById = words.associateBy { it.id }

        // Ids of an automatic category that are known words and still in the dictionary.
        suspend fun autoIds(category: ReviewCategory): List<String> {
            val ids = container.progressRepository.getReviewCategoryWordIds(category)
            // Returns early so an empty category never queries progress entries with an empty id
            // list.
            if (ids.isEmpty()) return emptyList()
            val progressById = container.progressRepository.getProgressEntriesByIds(ids).associateBy { it.wordId }
            // Keeps the repository's id order. An id with no progress entry is dropped, because a
            // null inDictionary is not equal to true.
            return ids.filter { id -> id in wordsById && progressById[id]?.inDictionary == true }
        }

        suspend fun manualRow(name: ReviewListName): CategoryRowState {
            // Worked example: the list holds 10 ids and 2 are unknown words, so total is 8. The
            // deferred ids {a, b, z}, where z is not in the list, intersect to 2, giving ready = 6
            // and the three-number format with 6, 8 and 2.
            val ids = container.reviewRepository.getListIds(name).filter { it in wordsById }
            val deferred = container.reviewRepository.getDeferredIds(name).toSet().intersect(ids.toSet())
            val total = ids.size
            val ready = total - deferred.size
            val description = if (deferred.isNotEmpty()) {
                tr(R.string.ui_format_a3fccaa06181, ready, total, deferred.size)
            } else {
                Pluralizer.formatWordCount(ready)
            }
            // totalCount includes deferred words, so a row stays enabled even when every word in
            // its list is deferred.
            return CategoryRowState(total, description, ids)
        }

        // Insertion order is kept here, but the layout iterates ReviewHubCategory.entries and
        // looks rows up by key, so the display order comes from the enum.
        val newRows = LinkedHashMap<ReviewHubCategory, CategoryRowState>()
        val recent = autoIds(ReviewCategory.RECENT)
        newRows[ReviewHubCategory.RECENT] =
            CategoryRowState(recent.size, Pluralizer.formatWordCount(minOf(recent.size, 15)), recent)
        val dusty = autoIds(ReviewCategory.DUSTY)
        newRows[ReviewHubCategory.DUSTY] = CategoryRowState(dusty.size, Pluralizer.formatWordCount(dusty.size), dusty)
        val waiting = autoIds(ReviewCategory.WAITING)
        newRows[ReviewHubCategory.WAITING] =
            CategoryRowState(waiting.size, Pluralizer.formatWordCount(waiting.size), waiting)
        newRows[ReviewHubCategory.SELECTED] = manualRow(ReviewListName.SELECTED)
        newRows[ReviewHubCategory.PARTIZIP] = manualRow(ReviewListName.PARTIZIP)
        newRows[ReviewHubCategory.REKTION_AKK] = manualRow(ReviewListName.REKTION_AKK)
        newRows[ReviewHubCategory.REKTION_DAT] = manualRow(ReviewListName.REKTION_DAT)
        // Assigned once after all seven rows are built, so the UI never shows a partly loaded set
        // of categories.
        rows = newRows

        // Ripe words must have a progress entry marked inDictionary and must exist in words. The
        // result keeps the order of ripeIds, and a hash set makes each membership check cheap.
        val ripeIds = container.progressRepository.getDueWordIds(DueKind.RIPE)
        val inDictionary = container.progressRepository.getProgressEntriesByIds(ripeIds)
            .filter { it.inDictionary }
            .map { it.wordId }
            .toHashSet()
        ripeWords = ripeIds.mapNotNull { id -> wordsById[id]?.takeIf { id in inDictionary } }
    }

    Column(Modifier.fillMaxSize().background(c.background).statusBarsPadding()) {
        // The top header with its close button appears only in standalone use; the embedded
        // variant puts a heading inside the scroll area instead (see below).
        if (!embedded) Row(
            Modifier.fillMaxWidth().padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(tr(R.string.studio_tab_review), Modifier.weight(1f), color = c.foreground,
                style = appFont(22, FontWeight.Bold))
            StudioRoundButton(WkIcons.Close, tr(R.string.ui_auto_a7a4033657e8), onBack, Modifier.testTag("header.close"))
        }
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState())
                .padding(start = 16.dp, end = 16.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            if (embedded) {
                Text(
                    tr(R.string.studio_tab_review),
                    Modifier.padding(start = 4.dp, top = 14.dp, end = 4.dp, bottom = 8.dp).semantics { heading() },
                    color = c.foreground,
                    style = appFont(30, FontWeight.Bold),
                )
            }
            // The ripe card is hidden entirely when no word is ripe, so startRipeLesson is only
            // reachable with a non-empty list.
            if (ripeWords.isNotEmpty()) {
                RipeCard(
                    count = ripeWords.size,
                    wordsPerReview = settings.wordsPerReview,
                    onClick = { startRipeLesson(scope, container, onOpenPaywall, onOpenBlocks, ripeWords, settings) },
                    modifier = Modifier.padding(bottom = 8.dp),
                )
            }
            DictionaryFeature(onClick = onOpenDictionary, modifier = Modifier.padding(bottom = 10.dp))
            ReviewHubCategory.entries.forEach { category ->
                val row = rows[category] ?: CategoryRowState(0, "")
                val enabled = row.totalCount > 0
                // A disabled row replaces its description with the empty text that matches whether
                // the category is manual or automatic.
                val desc = if (enabled) row.description else tr(if (category in MANUAL_CATEGORIES) R.string.studio_review_empty_manual else R.string.studio_review_empty_auto)
                CategoryRow(
                    title = category.title,
                    subtitle = desc,
                    icon = categoryIcon(category),
                    enabled = enabled,
                    testTag = "review.category.${category.key}",
                    onClick = { startCategoryCards(scope, container, onOpenPaywall, onOpenReviewCards, onOpenPartizipCards, onOpenRektionCards, category, row.totalCount) },
                    onAudio = { handleAudioRepeat(scope, container, onOpenPaywall, onOpenAudioRepeat, settings, words, category, row) },
                    onList = { openWordList(onOpenWordList, category) },
                )
            }
        }
    }
}

@Composable
private fun RipeCard(
    count: Int,
    wordsPerReview: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val c = WortkesselTheme.colors
    val interactionSource = remember { MutableInteractionSource() }
    Column(
        modifier.studioPress(interactionSource, 0.985f).fillMaxWidth().testTag("review.feature.ripe")
            .clip(heroShape(26.dp, 46.dp)).background(c.lilacDeep)
            .clickable(interactionSource = interactionSource, indication = null, role = Role.Button, onClick = onClick)
            .padding(20.dp)
    ) {
        Box(
            Modifier.height(28.dp).clip(CircleShape).background(Color(0xFFEFE4FC).copy(alpha = 0.92f))
                .padding(horizontal = 10.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Pill showing the number of ripe words.
            Text(tr(R.string.studio_hero_review_meta, count), color = c.ink, style = appFont(13, FontWeight.SemiBold))
        }
        Text(
            tr(R.string.studio_hero_review_title),
            Modifier.padding(top = 12.dp),
            color = c.ink,
            style = appFont(30, FontWeight.Bold, 33.sp).copy(letterSpacing = (-0.033).em),
        )
        FeatureAction(
            if (count > wordsPerReview) tr(R.string.studio_hero_review_ctaPartial, wordsPerReview, count) else tr(R.string.studio_hero_review_cta),
            MainIcons.play,
            Modifier.padding(top = 18.dp),
        )
    }
}

@Composable
private fun DictionaryFeature(onClick: () -> Unit, modifier: Modifier = Modifier) {
    val c = WortkesselTheme.colors
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier.studioPress(interactionSource, 0.985f).fillMaxWidth().testTag("review.feature.dictionary")
            .clip(heroShape(26.dp, 46.dp)).background(c.cardLime)
            .clickable(interactionSource = interactionSource, indication = null, role = Role.Button, onClick = onClick)
    ) {
        // The glyph is composed before the text column, so the column draws above it. It is pinned
        // to the top end and tilted.
        CardsGlyph(Modifier.align(Alignment.TopEnd).offset(x = (-8).dp, y = 18.dp).rotate(10f), 84.dp)
        Column(Modifier.padding(20.dp)) {
            Text(tr(R.string.studio_review_feature_kicker), color = c.onCardLime.copy(alpha = 0.75f),
                style = appFont(13, FontWeight.Medium))
            Text(
                tr(R.string.studio_review_feature_title),
                Modifier.padding(top = 12.dp),
                color = c.onCardLime,
                style = appFont(30, FontWeight.Bold, 33.sp).copy(letterSpacing = (-0.033).em),
            )
            Text(
                tr(R.string.studio_review_feature_sub),
                Modifier.padding(top = 4.dp),
                color = c.onCardLime.copy(alpha = 0.8f),
                style = appFont(14, FontWeight.Normal),
            )
            FeatureAction(tr(R.string.studio_review_feature_cta), WkIcons.ArrowRight, Modifier.padding(top = 18.dp))
        }
    }
}

@Composable
private fun FeatureAction(text: String, icon: ImageVector, modifier: Modifier = Modifier) {
    val c = WortkesselTheme.colors
    Row(
        modifier.fillMaxWidth().height(48.dp).clip(RoundedCornerShape(WkRadius.md)).background(c.ink)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Single line; weight(1f) lets the text take the free width and pushes the icon to the end
        // of the row.
        Text(text, Modifier.weight(1f), color = Color.White, maxLines = 1, style = appFont(16, FontWeight.SemiBold))
        Icon(icon, contentDescription = null, modifier = Modifier.size(15.dp), tint = Color.White)
    }
}

@Composable
private fun CategoryRow(
    title: String,
    subtitle: String,
    icon: ImageVector,
    enabled: Boolean,
    testTag: String,
    onClick: () -> Unit,
    onAudio: () -> Unit,
    onList: () -> Unit,
) {
    val c = WortkesselTheme.colors
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        Modifier.fillMaxWidth().alpha(if (enabled) 1f else .6f).clip(RoundedCornerShape(WkRadius.md)).background(c.card)
            .padding(start = 12.dp, top = 11.dp, end = 10.dp, bottom = 11.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            Modifier.weight(1f).testTag(testTag).clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                role = Role.Button,
                onClick = onClick,
            ),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(Modifier.size(46.dp).clip(RoundedCornerShape(14.dp)).background(c.surfaceRaised), contentAlignment = Alignment.Center) {
                Icon(icon, contentDescription = null, tint = c.primary, modifier = Modifier.size(21.dp))
            }
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(title, color = c.foreground, overflow = TextOverflow.Ellipsis, maxLines = 1,
                    style = appFont(17, FontWeight.SemiBold))
                Text(subtitle, color = c.mutedForeground, overflow = TextOverflow.Ellipsis,
                    maxLines = if (enabled) 1 else 2, style = appFont(13))
            }
        }
        // The audio and list buttons exist only for non-empty rows, so handleAudioRepeat and
        // openWordList are never called for an empty category from here.
        if (enabled) {
            StudioRoundButton(ModeIcons.Headphones, tr(R.string.studio_home_audio), onAudio, Modifier.testTag("$testTag.audio"))
            StudioRoundButton(ModeIcons.List, tr(R.string.studio_review_list), onList, Modifier.testTag("$testTag.list"))
        }
    }
}

private fun categoryIcon(category: ReviewHubCategory): ImageVector = when (category) {
    ReviewHubCategory.RECENT -> ModeIcons.Sparkles
    ReviewHubCategory.DUSTY -> ModeIcons.Clock
    ReviewHubCategory.WAITING -> ModeIcons.Hourglass
    ReviewHubCategory.SELECTED -> ModeIcons.Bookmark
    ReviewHubCategory.PARTIZIP -> ModeIcons.GraduationCap
    // Both Rektion cases share one icon.
    ReviewHubCategory.REKTION_AKK, ReviewHubCategory.REKTION_DAT -> ModeIcons.Link
}

private fun startRipeLesson(scope: CoroutineScope, container: AppContainer, onOpenPaywall: (FreeLimitPaywallTrigger) -> Unit, onOpenBlocks: () -> Unit, ripeWords: List<Word>, settings: AppSettings) {
    scope.launch {
        // Takes at most wordsPerReview words from the start of the ripe list. The empty check
        // skips the gate when nothing would be started.
        val batch = ripeWords.take(settings.wordsPerReview)
        if (batch.isEmpty()) return@launch
        // The gate returns its own word list. That list is what gets recorded and started, so it
        // can differ from batch.
        val gate = container.freeAccessGates.prepareReviewWordsForAccess(batch, true)
        if (!gate.allowed) {
            // FREE_REVIEW_LIMIT is used when the gate denies access without naming a trigger.
            onOpenPaywall(gate.trigger ?: FreeLimitPaywallTrigger.FREE_REVIEW_LIMIT)
            return@launch
        }
        container.freeAccessGates.recordFreeReviewSessionStart(gate.words.size)
        // The session must exist before onOpenBlocks navigates, because the destination screen
        // reads it from sessionStore.
        container.sessionStore.start(gate.words, settings.enabledGameTypes, SessionSource.REVIEW)
        onOpenBlocks()
    }
}

private fun startCategoryCards(
    scope: CoroutineScope,
    container: AppContainer,
    onOpenPaywall: (FreeLimitPaywallTrigger) -> Unit,
    onOpenReviewCards: (String, Int?) -> Unit,
    onOpenPartizipCards: (Int?) -> Unit,
    onOpenRektionCards: (RektionCase, Int?) -> Unit,
    category: ReviewHubCategory,
    totalCount: Int,
) {
    scope.launch {
        // Gated on the row's total count. The gate may allow the route but return a wordLimit that
        // caps the session.
        val gate = container.freeAccessGates.getReviewRouteGate(totalCount)
        if (!gate.allowed) {
            onOpenPaywall(gate.trigger ?: FreeLimitPaywallTrigger.FREE_REVIEW_LIMIT)
            return@launch
        }
        // Example: totalCount 25 with wordLimit 10 records 10 and passes 10 to the card route. A
        // null wordLimit records 25 and passes null.
        container.freeAccessGates.recordFreeReviewSessionStart(gate.wordLimit ?: totalCount)
        // PARTIZIP and the two Rektion cases have dedicated card screens. RECENT, DUSTY, WAITING
        // and SELECTED all go through onOpenReviewCards with their key.
        when (category) {
            ReviewHubCategory.PARTIZIP -> onOpenPartizipCards(gate.wordLimit)
            ReviewHubCategory.REKTION_AKK -> onOpenRektionCards(RektionCase.AKKUSATIV, gate.wordLimit)
            ReviewHubCategory.REKTION_DAT -> onOpenRektionCards(RektionCase.DATIV, gate.wordLimit)
            else -> onOpenReviewCards(category.key, gate.wordLimit)
        }
    }
}

private fun openWordList(onOpenWordList: (String, String, String, String?) -> Unit, category: ReviewHubCategory) {
    // The three automatic categories drill into the "selected" route; every other category drills
    // into its own key.
    val drillRoute = when (category) {
        ReviewHubCategory.RECENT, ReviewHubCategory.DUSTY, ReviewHubCategory.WAITING -> "selected"
        else -> category.key
    }
    // Extra grouping string for the Partizip and Rektion lists; it is null for every other
    // category.
    val group = when (category) {
        ReviewHubCategory.PARTIZIP -> "partizip"
        ReviewHubCategory.REKTION_AKK, ReviewHubCategory.REKTION_DAT -> "rektion"
        else -> null
    }
    // Runs synchronously: no gate and no coroutine are needed just to show the list.
    onOpenWordList(category.key, category.title, drillRoute, group)
}

private fun handleAudioRepeat(
    scope: CoroutineScope,
    container: AppContainer,
    onOpenPaywall: (FreeLimitPaywallTrigger) -> Unit,
    onOpenAudioRepeat: (String, String?) -> Unit,
    settings: AppSettings,
    words: List<Word>,
    category: ReviewHubCategory,
    row: CategoryRowState,
) {
    scope.launch {
        // The map is rebuilt from the words captured at tap time, so ids whose word has since
        // disappeared are dropped from the session.
        val wordById = words.associateBy { it.id }
        val focused = row.wordIds.mapNotNull { wordById[it] }
        // Nothing is gated, recorded or opened when none of the row's words resolve.
        if (focused.isEmpty()) return@launch
        val gate = container.freeAccessGates.getReviewRouteGate(focused.size)
        if (!gate.allowed) {
            onOpenPaywall(gate.trigger ?: FreeLimitPaywallTrigger.FREE_REVIEW_LIMIT)
            return@launch
        }
        // Example: with 40 focused words and wordLimit 15, the first 15 are kept in row order. A
        // null wordLimit keeps all 40.
        val batch = gate.wordLimit?.let { focused.take(it) } ?: focused
        // The trimmed size is recorded, so the free counter matches the session actually started.
        container.freeAccessGates.recordFreeReviewSessionStart(batch.size)
        container.sessionStore.start(batch, settings.enabledGameTypes, SessionSource.REVIEW)
        // Only PARTIZIP passes the "partizip" group to the audio screen; every other category, the
        // Rektion ones included, passes null.
        onOpenAudioRepeat(category.title, if (category == ReviewHubCategory.PARTIZIP) "partizip" else null)
    }
}
