/*
 * Builds the home screen: it collects the app container's settings, access, progress, word and
 * content-sync flows and derives a StudySelection of new, ripe, ripening and dictionary word ids,
 * each kept only if it matches an enabled level and is in the dictionary. heroState turns that
 * selection into one hero state, which sets the big card's title, meta chip, call-to-action, icon
 * and click action. handleStartNew, handleStartRipe and startMyWords share an isStartingSession
 * flag, and the first two pass words through the free-access gates before they start the session
 * store and navigate. Side effects are a one-time audio preload that feeds a progress card, an
 * update banner that hides itself, and pull-to-refresh calling softRefresh; the remaining
 * composables draw cards, tiles and the top bar.
 */
package com.alveno.wortkessel.ui.screens.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.addPathNodes
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.R
import com.alveno.wortkessel.WortkesselApp
import com.alveno.wortkessel.core.db.DueKind
import com.alveno.wortkessel.core.engine.Pluralizer
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.SessionSource
import com.alveno.wortkessel.data.AudioPrefetchProgress
import com.alveno.wortkessel.data.ProgressRepository
import com.alveno.wortkessel.data.WordRepository
import com.alveno.wortkessel.ui.components.HeroShape
import com.alveno.wortkessel.ui.components.KesselMascot
import com.alveno.wortkessel.ui.components.StudioSectionHeader
import com.alveno.wortkessel.ui.components.StudioWordmark
import com.alveno.wortkessel.ui.components.WkIcons
import com.alveno.wortkessel.ui.components.WkProgressBar
import com.alveno.wortkessel.ui.components.pressedTint
import com.alveno.wortkessel.ui.components.studioPress
import com.alveno.wortkessel.ui.screens.sets.MainIcons
import com.alveno.wortkessel.ui.theme.WkRadius
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Wait before the update banner is dismissed on its own, 8_000 ms or 8 seconds. The effect that
 * uses it is keyed on lastUpdate, so a new update value starts the wait again from zero.
 */
private const val DICTIONARY_UPDATE_AUTOHIDE_MS = 8_000L

/**
 * Shows how far the audio preload has got, as completed out of total plus a thin bar.
 * progress.percent is passed to WkProgressBar as a Float with no further scaling here.
 */
@Composable
private fun AudioPreloadCard(progress: AudioPrefetchProgress) {
    val colors = WortkesselTheme.colors
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(WkRadius.card))
            .background(colors.card)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BannerGlyph(HomeIcons.circleArrowDown, colors.primary)
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The format resource gets completed first and total second, so the argument order
            // must match the placeholders of that string.
            Text(
                text = tr(
                    R.string.ui_format_22b6b8d5a5f0,
                    progress.completed,
                    progress.total
                ),
                color = colors.foreground,
                style = appFont(14, FontWeight.Medium),
            )
            WkProgressBar(
                progress.percent.toFloat(),
                color = colors.gameProgress,
                height = 6.dp,
            )
        }
    }
}

/**
 * Draws a round badge on the raised surface colour. The icon is always 18dp whatever the outer
 * size, so the 34dp close glyph in the update banner only has a smaller circle, not a smaller
 * icon.
 */
@Composable
private fun BannerGlyph(icon: ImageVector, color: Color, size: Dp = 38.dp) {
    val colors = WortkesselTheme.colors
    Box(
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .background(colors.surfaceRaised),
        contentAlignment = Alignment.Center
    ) {
        Icon(icon, contentDescription = null, tint = color, modifier = Modifier.size(18.dp))
    }
}

/**
 * Shows a count tile. A null onClick is how HomeScreen marks it inactive: the tile drops to 62%
 * alpha, clickable is disabled, no pressed tint is shown and the chevron turns muted. For example,
 * with no new words HomeScreen passes null, so the tile shows 0 and ignores taps.
 */
@Composable
private fun CounterTile(
    count: Int,
    title: String,
    testTag: String,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    val colors = WortkesselTheme.colors
    val interactionSource = remember { MutableInteractionSource() }
    // pressed comes from the same interactionSource that studioPress and clickable use, so the
    // press animation and the tint follow the same touches.
    val pressed by interactionSource.collectIsPressedAsState()
    // The order matters: clip comes before background so the fill is rounded, and clickable comes
    // before padding so the padded area is part of the touch target.
    Row(
        modifier = modifier
            .studioPress(interactionSource)
            .alpha(if (onClick == null) 0.62f else 1f)
            .heightIn(min = 60.dp)
            .testTag(testTag)
            .clip(RoundedCornerShape(WkRadius.button))
            .background(pressedTint(colors.card, pressed && onClick != null))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = onClick != null,
                role = Role.Button,
            ) { onClick?.invoke() }
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            count.toString(),
            color = colors.foreground,
            maxLines = 1,
            style = appFont(30, FontWeight.Bold).copy(letterSpacing = (-0.033).em),
        )
        Text(
            title,
            modifier = Modifier.weight(1f),
            color = colors.foreground,
            maxLines = 1,
            style = appFont(15, FontWeight.Medium),
        )
        Icon(
            WkIcons.ChevronRight,
            contentDescription = null,
            tint = if (onClick == null) colors.mutedForeground else colors.primary,
            modifier = Modifier.size(18.dp),
        )
    }
}

/**
 * Announces a content update with its word count. The whole row is one click target with a label
 * for accessibility, and the trailing close glyph is only decoration; in HomeScreen the click
 * dismisses the update.
 */
@Composable
private fun DictionaryUpdatedBanner(count: Int, onClick: () -> Unit) {
    val colors = WortkesselTheme.colors
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .studioPress(interactionSource, 0.985f)
            .fillMaxWidth()
            .heightIn(min = 62.dp)
            .clip(RoundedCornerShape(WkRadius.card))
            .background(colors.card)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClickLabel = tr(R.string.ui_auto_0a2a4b837761),
                role = Role.Button,
                onClick = onClick,
            )
            .padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BannerGlyph(WkIcons.Check, colors.success)
        // count goes in twice in effect: as the number, and through Pluralizer.wordForm(count) as
        // the matching word form for the second placeholder.
        Text(
            tr(
                R.string.ui_format_03c1f66c16d1,
                count, Pluralizer.wordForm(count)
            ),
            modifier = Modifier.weight(1f),
            color = colors.foreground,
            style = appFont(14, FontWeight.Medium),
        )
        BannerGlyph(WkIcons.Close, colors.mutedForeground, size = 34.dp)
    }
}

/**
 * Draws the main call-to-action card at a fixed 286dp height. In the Empty state its test tag
 * becomes "home.pickWords", because then the hero itself opens the word picker and HomeScreen does
 * not show PickWordsButton.
 */
@Composable
private fun HeroCard(
    state: HomeHeroState,
    cta: String,
    count: Int,
    onClick: () -> Unit,
) {
    val colors = WortkesselTheme.colors
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .studioPress(interactionSource, 0.985f)
            .fillMaxWidth()
            .height(286.dp)
            .testTag(if (state == HomeHeroState.Empty) "home.pickWords" else "home.hero")
            .clip(HeroShape)
            .background(colors.lilacDeep)
            // Soft white glow towards the lower right of the card.
            .drawBehind {
                // drawBehind paints after the background but beneath the children. The gradient
                // centre sits at 74% of the width and 62% of the height, so on this 286dp card it
                // lies about 177dp down, and it fades to transparent over a 190dp radius.
                drawRect(
                    Brush.radialGradient(
                        colors = listOf(Color.White.copy(alpha = 0.42f), Color.Transparent),
                        center = Offset(size.width * 0.74f, size.height * 0.62f),
                        radius = 190.dp.toPx(),
                    )
                )
            }
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = onClick,
            ),
    ) {
        // The mascot sits at the bottom end and is pushed 38dp right and 16dp down past the card's
        // edge. The clip(HeroShape) earlier in the chain cuts off what spills over. ripeningCount
        // gets the ripening count that HomeScreen passes as count.
        KesselMascot(
            Modifier
                .align(Alignment.BottomEnd)
                .offset(x = 38.dp, y = 16.dp),
            200.dp,
            state.mascotMotion,
            ripeningCount = count,
        )
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 18.dp),
        ) {
            Text(
                text = heroTitle(state),
                color = colors.ink,
                style = appFont(38, FontWeight.Bold, 40.sp).copy(letterSpacing = (-0.039).em),
            )
            // The weighted spacer takes the free height, which pushes the meta chip and the CTA
            // button to the bottom of the card below the title.
            Spacer(Modifier.weight(1f))
            Box(
                modifier = Modifier
                    .height(28.dp)
                    .clip(CircleShape)
                    .background(Color(0xFFEFE4FC).copy(alpha = 0.92f))
                    .padding(horizontal = 10.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = heroMeta(state),
                    color = colors.ink,
                    maxLines = 1,
                    style = appFont(13, FontWeight.SemiBold),
                )
            }
            Spacer(Modifier.height(8.dp))
            // When isPrimaryAction() is true the button is lime with onLime content; otherwise it
            // is ink with white content. The same check also picks the button background below.
            val contentColor = if (state.isPrimaryAction()) colors.onLime else Color.White
            Row(
                modifier = Modifier
                    .height(54.dp)
                    .clip(CircleShape)
                    .background(if (state.isPrimaryAction()) colors.lime else colors.ink)
                    .padding(horizontal = 22.dp),
                horizontalArrangement = Arrangement.spacedBy(9.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = cta,
                    color = contentColor,
                    maxLines = 1,
                    style = appFont(18, FontWeight.SemiBold),
                )
                Icon(
                    heroCtaIcon(state),
                    contentDescription = null,
                    tint = contentColor,
                    modifier = Modifier.size(15.dp),
                )
            }
        }
    }
}

/**
 * Entry composable for the home tab. The default container casts the application context to
 * WortkesselApp, so that cast throws a ClassCastException unless the application is that class;
 * tests can pass their own container instead.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    nav: HomeNavActions,
    container: AppContainer =
        (LocalContext.current.applicationContext as WortkesselApp).container,
) {
    val colors = WortkesselTheme.colors
    val scope = rememberCoroutineScope()

    // Each collectAsState subscribes for as long as the screen is composed, and any emission
    // recomposes the screen with the new value.
    val settings by container.settingsRepository.settings.collectAsState()
    val capabilities by container.accessRepository.capabilities.collectAsState()
    val progressVersion by container.progressRepository.progressVersion.collectAsState()
    val words by container.wordRepository.words.collectAsState()
    val lastUpdate by container.contentSyncRepository.lastUpdate.collectAsState()

    // Recomputed whenever progress, the enabled levels or the catalog change.
    val selection by produceState(
        StudySelection(),
        progressVersion,
        settings.enabledLevels,
        words,
    ) {
        // produceState shows the initial StudySelection() until this first computation finishes. A
        // change to any key cancels a computation that is still running and starts a new one, so
        // an outdated result never overwrites a newer one.
        value = computeStudySelection(
            settings.enabledLevels,
            container.wordRepository,
            container.progressRepository,
        )
    }

    // The state holder is kept separate from its delegate so it can be handed to preloadAudio,
    // which writes progress into it while this screen reads it.
    val audioProgressState = remember { mutableStateOf<AudioPrefetchProgress?>(null) }
    val audioProgress by audioProgressState
    // Keyed on Unit, so the one-time preload runs once for as long as the screen is composed. A
    // null value means the preload card is not shown.
    LaunchedEffect(Unit) {
        preloadAudio(container, audioProgressState)
    }

    // The dictionary-update banner hides itself after a while.
    LaunchedEffect(lastUpdate) {
        // With no pending update there is nothing to wait for. If lastUpdate changes or the screen
        // leaves composition, delay is cancelled and dismissUpdate is not called for the old
        // value.
        if (lastUpdate != null) {
            delay(DICTIONARY_UPDATE_AUTOHIDE_MS)
            container.contentSyncRepository.dismissUpdate()
        }
    }

    // Drives both the PullToRefreshBox and its indicator; it is only set inside onRefresh.
    var isRefreshing by remember { mutableStateOf(false) }
    val pullState = rememberPullToRefreshState()
    // The guard skips a second refresh while one is running. The finally block clears the flag even
    // when softRefresh() throws or the scope is cancelled, so the indicator never stays stuck.
    val onRefresh: () -> Unit = {
        if (!isRefreshing) {
            scope.launch {
                isRefreshing = true
                try {
                    container.contentSyncRepository.softRefresh()
                } finally {
                    isRefreshing = false
                }
            }
        }
    }
    // Shared by handleStartNew, handleStartRipe and startMyWords, so a tap that arrives while one
    // start is in progress returns at once instead of starting a second session.
    var isStartingSession by remember { mutableStateOf(false) }

    // Derived again on each recomposition from the latest selection; runHero and HeroCard both
    // read this value.
    val state = heroState(selection)

    fun handleStartNew() {
        if (isStartingSession) return
        scope.launch {
            isStartingSession = true
            try {
                // Only the first wordsPerSession of the words returned are kept. For example, 25
                // new ids with wordsPerSession of 10 give a request of 10 words.
                val requested = container.wordRepository
                    .getWordsByIds(selection.newWordIds)
                    .take(settings.wordsPerSession)
                // An early return from the launch still runs the finally block, so the start flag
                // is cleared even when nothing is started.
                if (requested.isEmpty()) return@launch

                // The gate can refuse the request. On refusal the paywall opens with the trigger's
                // value, or null when there is no trigger. On approval the session uses
                // access.words, not requested, because the gate returns the words it allows.
                val access = container.freeAccessGates.prepareLearningWordsForAccess(requested, true)
                if (!access.allowed) {
                    nav.openPaywall(access.trigger?.value)
                    return@launch
                }

                // The session is stored before navigating, so the learn screen finds it ready when
                // it opens.
                container.sessionStore.start(access.words, settings.enabledGameTypes)
                nav.openLearnBlocks()
            } finally {
                isStartingSession = false
            }
        }
    }

    // Same flow as handleStartNew but over ripe ids, capped at wordsPerReview, using the review
    // gate and starting the session as a REVIEW source.
    fun handleStartRipe() {
        if (isStartingSession) return
        scope.launch {
            isStartingSession = true
            try {
                val requested = container.wordRepository
                    .getWordsByIds(selection.ripeWordIds)
                    .take(settings.wordsPerReview)
                if (requested.isEmpty()) return@launch

                val access = container.freeAccessGates.prepareReviewWordsForAccess(requested, true)
                if (!access.allowed) {
                    nav.openPaywall(access.trigger?.value)
                    return@launch
                }

                // Recorded only after the gate allows the session, with the number of words it let
                // through rather than the number requested.
                container.freeAccessGates.recordFreeReviewSessionStart(access.words.size)

                container.sessionStore.start(
                    access.words,
                    settings.enabledGameTypes,
                    SessionSource.REVIEW,
                )
                nav.openLearnBlocks()
            } finally {
                isStartingSession = false
            }
        }
    }

    // Starts a session over all words of the user's dictionary, keeping the
    // order ripe → ripening → rest; without any words it opens the word picker.
    fun startMyWords(open: () -> Unit) {
        if (isStartingSession) return
        scope.launch {
            isStartingSession = true
            try {
                // distinct keeps each id's first occurrence, so an id that is both ripe and in the
                // dictionary keeps its ripe position. For example, ripe [a], ripening [b] and
                // dictionary [a, b, c] give [a, b, c].
                val ids = (selection.ripeWordIds + selection.ripeningWordIds + selection.dictionaryWordIds)
                    .distinct()
                val byId = container.wordRepository.getWordsByIds(ids).associateBy { it.id }
                // Mapping back over ids restores the ripe, ripening, rest order without relying on
                // the order getWordsByIds returns, and drops any id that has no word.
                val sessionWords = ids.mapNotNull { byId[it] }
                if (sessionWords.isEmpty()) {
                    nav.openYesNo()
                } else {
                    container.sessionStore.start(sessionWords, settings.enabledGameTypes)
                    open()
                }
            } finally {
                isStartingSession = false
            }
        }
    }

    // The hero click depends only on the current state: ripe words start a review, new words start
    // learning, Empty opens the word picker and Idle opens the review tab.
    fun runHero() {
        when (state) {
            is HomeHeroState.Review -> handleStartRipe()
            is HomeHeroState.Learn -> handleStartNew()
            HomeHeroState.Empty -> nav.openYesNo()
            is HomeHeroState.Idle -> nav.openReviewTab()
        }
    }

    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background),
        state = pullState,
        indicator = {
            PullToRefreshDefaults.Indicator(
                state = pullState,
                isRefreshing = isRefreshing,
                modifier = Modifier.align(Alignment.TopCenter),
                containerColor = colors.card,
                color = colors.gameProgress,
            )
        },
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
                .padding(bottom = 32.dp),
        ) {
            TopBar(nav.openSettings, nav.openProfile)
            // Delegated state properties cannot be smart-cast, so the values are copied into
            // locals first, which lets the null checks below narrow them.
            val entitlement = capabilities.entitlement
            val update = lastUpdate
            val progress = audioProgress
            // The banner group and its bottom padding appear only when at least one banner may
            // show. Inside it, TrialBanner is composed with the entitlement and the audio and
            // update cards are added only when their values are not null.
            if (isTrialBannerVisible(entitlement) || progress != null || update != null) {
                Column(
                    modifier = Modifier.padding(bottom = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    TrialBanner(entitlement, { nav.openPaywall(null) })
                    if (progress != null) {
                        AudioPreloadCard(progress)
                    }
                    if (update != null) {
                        DictionaryUpdatedBanner(count = update.wordCount) {
                            container.contentSyncRepository.dismissUpdate()
                        }
                    }
                }
            }
            Spacer(Modifier.height(4.dp))
            // The CTA text takes both session limits, since heroCta picks whichever one matches
            // the state; count is the ripening total that feeds the mascot.
            HeroCard(
                state = state,
                cta = heroCta(
                    state,
                    settings.wordsPerSession,
                    settings.wordsPerReview,
                ),
                count = selection.ripeningWordIds.size,
                onClick = ::runHero,
            )
            // In the Empty state the hero already opens the picker, so the separate button is left
            // out; otherwise it is primary only when the hero's action is not.
            if (state != HomeHeroState.Empty) {
                Spacer(Modifier.height(10.dp))
                PickWordsButton(!state.isPrimaryAction(), nav.openYesNo)
            }
            Spacer(Modifier.height(10.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Each counter passes null when its list is empty, which makes CounterTile render
                // it as inactive.
                CounterTile(
                    count = selection.newWordIds.size,
                    title = tr(R.string.studio_home_new),
                    testTag = "home.status.new",
                    onClick = if (selection.newWordIds.isEmpty())
                        null
                    else nav.openNewWords,
                    modifier = Modifier.weight(1f),
                )
                CounterTile(
                    count = selection.ripeWordIds.size,
                    title = tr(R.string.studio_home_ripe),
                    testTag = "home.status.ripe",
                    onClick = if (selection.ripeWordIds.isEmpty())
                        null
                    else
                        ({ nav.openWordsList("ripe") }),
                    modifier = Modifier.weight(1f),
                )
            }
            Spacer(Modifier.height(22.dp))
            StudioSectionHeader(
                tr(R.string.studio_tab_review),
                actionLabel = tr(R.string.studio_home_all),
                onAction = nav.openReviewTab,
            )
            Spacer(Modifier.height(2.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Both review tiles go through startMyWords with a different destination, so they
                // share the ordering, the word lookup and the fallback to the picker when the
                // dictionary has no words.
                ModeTile(
                    title = tr(R.string.studio_home_cards),
                    subtitle = tr(R.string.studio_home_cards_sub),
                    fill = colors.cardLime,
                    contentColor = colors.onCardLime,
                    testTag = "home.status.review",
                    onClick = { startMyWords(nav.openFlashcards) },
                    modifier = Modifier.weight(1f),
                    art = {
                        TileArt(R.drawable.home_tile_cards, 96.dp, Modifier.align(Alignment.TopEnd))
                    },
                )
                ModeTile(
                    title = tr(R.string.studio_home_audio),
                    subtitle = tr(R.string.studio_home_audio_sub),
                    fill = colors.lilacDeep,
                    contentColor = colors.ink,
                    testTag = "home.status.dictionary",
                    onClick = { startMyWords(nav.openAudioRepeat) },
                    modifier = Modifier.weight(1f),
                    art = {
                        TileArt(R.drawable.home_tile_audio, 96.dp, Modifier.align(Alignment.TopEnd))
                    },
                )
            }
            Spacer(Modifier.height(8.dp))
            // The trainers tile is full width and 112dp high, and it navigates straight away
            // without starting a session.
            ModeTile(
                title = tr(R.string.studio_home_trainers),
                subtitle = tr(R.string.studio_home_trainers_sub),
                fill = TRAINERS_TILE_FILL,
                contentColor = colors.ink,
                testTag = "home.trainers",
                onClick = nav.openTrainers,
                height = 112.dp,
                art = {
                    TileArt(R.drawable.home_tile_trainers, 96.dp, Modifier.align(Alignment.TopEnd))
                },
            )
        }
    }
}

/**
 * Draws a coloured mode tile with a title and subtitle. art runs first in the BoxScope, so it can
 * align itself and sits beneath the text column at the bottom start; pressing tints the fill.
 */
@Composable
fun ModeTile(
    title: String,
    subtitle: String,
    fill: Color,
    contentColor: Color,
    testTag: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    height: Dp = 136.dp,
    art: @Composable BoxScope.() -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    Box(
        modifier = modifier
            .studioPress(interactionSource)
            .fillMaxWidth()
            .height(height)
            .testTag(testTag)
            .clip(RoundedCornerShape(WkRadius.card))
            .background(pressedTint(fill, pressed))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = onClick,
            ),
    ) {
        art()
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(3.dp),
        ) {
            Text(
                title,
                color = contentColor,
                maxLines = 1,
                style = appFont(19, FontWeight.Bold),
            )
            Text(
                subtitle,
                color = contentColor.copy(alpha = 0.8f),
                maxLines = 1,
                style = appFont(13, FontWeight.Normal),
            )
        }
    }
}

/**
 * A full-width button that opens the word picker. primary switches it between the lime fill with
 * onLime content and the card fill with foreground content.
 */
@Composable
private fun PickWordsButton(primary: Boolean, onClick: () -> Unit) {
    val colors = WortkesselTheme.colors
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    val contentColor = if (primary) colors.onLime else colors.foreground
    Row(
        modifier = Modifier
            .studioPress(interactionSource)
            .fillMaxWidth()
            .height(56.dp)
            .testTag("home.pickWords")
            .clip(RoundedCornerShape(WkRadius.button))
            .background(pressedTint(if (primary) colors.lime else colors.card, pressed))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = onClick,
            )
            .padding(horizontal = 18.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            tr(R.string.studio_home_pick),
            modifier = Modifier.weight(1f),
            color = contentColor,
            maxLines = 1,
            style = appFont(18, FontWeight.SemiBold),
        )
        Icon(
            HomeIcons.arrowUpRight,
            contentDescription = null,
            tint = contentColor,
            modifier = Modifier.size(20.dp),
        )
    }
}

/**
 * Built once on first access through lazy and reused after that. The path fill is black, but Icon
 * applies its tint, so the colour shown comes from the CTA content colour.
 */
private val PlayFilled: ImageVector by lazy {
    ImageVector.Builder(
        name = "PlayFilled",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    )
        .addPath(
            pathData = addPathNodes(
                "M7 4.2v15.6a1 1 0 0 0 1.5.86l13-7.8a1 1 0 0 0 0-1.72l-13-7.8A1 1 0 0 0 7 4.2z"
            ),
            fill = SolidColor(Color.Black),
        )
        .build()
}

/**
 * Draws a drawable at a square size with no accessibility description, since the tile text carries
 * the meaning.
 */
@Composable
internal fun TileArt(drawable: Int, size: Dp, modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(drawable),
        contentDescription = null,
        modifier = modifier.size(size),
    )
}

/**
 * Shows the wordmark, which takes the free width through its weight, followed by the settings and
 * profile buttons.
 */
@Composable
private fun TopBar(onSettings: () -> Unit, onProfile: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        StudioWordmark(Modifier.weight(1f), 28)
        TopBarIcon(
            MainIcons.settings,
            tr(R.string.studio_home_settings),
            "home.settings",
            25.dp,
            onSettings,
        )
        TopBarIcon(
            HomeIcons.circleUser,
            tr(R.string.tab_profile),
            "tab.profile",
            28.dp,
            onProfile,
        )
    }
}

/**
 * A round 44dp touch target whatever the icon size is. The label is set on the box through
 * semantics and the inner icon has a null description, so accessibility reads one label for the
 * whole target.
 */
@Composable
private fun TopBarIcon(
    icon: ImageVector,
    contentDescription: String,
    testTag: String,
    iconSize: Dp,
    onClick: () -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .studioPress(interactionSource, 0.92f)
            .size(44.dp)
            .testTag(testTag)
            .clip(CircleShape)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = onClick,
            )
            .semantics { this.contentDescription = contentDescription },
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            icon,
            contentDescription = null,
            tint = WortkesselTheme.colors.foreground,
            modifier = Modifier.size(iconSize),
        )
    }
}

/**
 * Runs four queries in sequence and passes each through filterIds with the same level set. New ids
 * come from getDictionaryWordIds(true), ripe and ripening ids come from getDueWordIds with the
 * matching DueKind, and dictionary ids come from getDictionaryWordIds() with no argument.
 */
private suspend fun computeStudySelection(
    levels: List<CEFRLevel>,
    wordRepository: WordRepository,
    progressRepository: ProgressRepository,
): StudySelection {
    val levelSet = levels.toSet()
    val newIds = filterIds(
        progressRepository.getDictionaryWordIds(true),
        levelSet, wordRepository, progressRepository,
    )
    val ripeIds = filterIds(
        progressRepository.getDueWordIds(DueKind.RIPE),
        levelSet, wordRepository, progressRepository,
    )
    val ripeningIds = filterIds(
        progressRepository.getDueWordIds(DueKind.RIPENING),
        levelSet, wordRepository, progressRepository,
    )
    val dictionaryIds = filterIds(
        progressRepository.getDictionaryWordIds(),
        levelSet, wordRepository, progressRepository,
    )
    return StudySelection(newIds, ripeIds, ripeningIds, dictionaryIds)
}

// Keeps the ids that resolve to a known word of an enabled level and whose progress entry is in
// the dictionary.
private suspend fun filterIds(
    ids: List<String>,
    levels: Set<CEFRLevel>,
    wordRepository: WordRepository,
    progressRepository: ProgressRepository,
): List<String> {
    // Returning early for an empty list skips both repository lookups.
    if (ids.isEmpty()) return emptyList()
    val words = wordRepository.getWordsByIds(ids).associateBy { it.id }
    val inDictionary = progressRepository.getProgressEntriesByIds(ids)
        .asSequence()
        .filter { it.inDictionary }
        .map { it.wordId }
        .toHashSet()
    // For an unknown id, words[it]?.level is null, and null is never in the non-null level set, so
    // that id is dropped. Input order is kept; for example, ids [x, y] where y's level is disabled
    // give [x].
    return ids.filter { words[it]?.level in levels && it in inDictionary }
}

/**
 * A fixed fill colour for the trainers tile, set here instead of through the theme colours.
 */
val TRAINERS_TILE_FILL = Color(0xFFEADFF6)

/**
 * Picks the CTA text. When the count is more than the session limit, the partial text names both
 * numbers: Learn with 25 words and perSession of 10 gives the partial text with 10 and 25, while
 * Learn with 8 gives the plain learn text.
 */
private fun heroCta(state: HomeHeroState, perSession: Int, perReview: Int): String =
    when (state) {
        is HomeHeroState.Learn ->
            if (state.count > perSession) {
                tr(R.string.studio_hero_learn_ctaPartial, perSession, state.count)
            } else {
                tr(R.string.studio_hero_learn_cta)
            }
        is HomeHeroState.Review ->
            if (state.count > perReview) {
                tr(R.string.studio_hero_review_ctaPartial, perReview, state.count)
            } else {
                tr(R.string.studio_hero_review_cta)
            }
        HomeHeroState.Empty -> tr(R.string.studio_hero_empty_cta)
        is HomeHeroState.Idle -> tr(R.string.studio_hero_idle_cta)
    }

/**
 * Both session states show the play triangle, Empty shows a plus and Idle shows an arrow that
 * leads to the review tab.
 */
private fun heroCtaIcon(state: HomeHeroState): ImageVector =
    when (state) {
        is HomeHeroState.Review, is HomeHeroState.Learn -> PlayFilled
        HomeHeroState.Empty -> HomeIcons.plus
        is HomeHeroState.Idle -> HomeIcons.arrowRight
    }

/**
 * Review and Learn show their own counts in the chip, while Idle shows the ripening count it
 * carries.
 */
private fun heroMeta(state: HomeHeroState): String =
    when (state) {
        is HomeHeroState.Review -> tr(R.string.studio_hero_review_meta, state.count)
        is HomeHeroState.Learn -> tr(R.string.studio_hero_learn_meta, state.count)
        HomeHeroState.Empty -> tr(R.string.studio_hero_empty_meta)
        is HomeHeroState.Idle -> tr(R.string.studio_hero_idle_meta, state.ripening)
    }

/**
 * Picks the state by priority: ripe words first, then new words, then an empty dictionary, and
 * otherwise Idle. For example, 0 ripe, 0 new, 5 dictionary and 2 ripening ids give Idle(2), and 0
 * ripe, 3 new give Learn(3) whatever the dictionary holds.
 */
private fun heroState(selection: StudySelection): HomeHeroState {
    if (selection.ripeWordIds.isNotEmpty()) {
        return HomeHeroState.Review(selection.ripeWordIds.size)
    }
    if (selection.newWordIds.isNotEmpty()) {
        return HomeHeroState.Learn(selection.newWordIds.size)
    }
    if (selection.dictionaryWordIds.isEmpty()) {
        return HomeHeroState.Empty
    }
    return HomeHeroState.Idle(selection.ripeningWordIds.size)
}

/**
 * Returns one title string for each hero state; the title does not depend on any count.
 */
private fun heroTitle(state: HomeHeroState): String =
    when (state) {
        is HomeHeroState.Review -> tr(R.string.studio_hero_review_title)
        is HomeHeroState.Learn -> tr(R.string.studio_hero_learn_title)
        HomeHeroState.Empty -> tr(R.string.studio_hero_empty_title)
        is HomeHeroState.Idle -> tr(R.string.studio_hero_idle_title)
    }
