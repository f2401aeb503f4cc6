/*
 * Runs a swipe-or-tap triage of new vocabulary on one card at a time. Words at enabled levels that
 * are not introduced yet become intakeWords, and a shuffled queue is built from them in batches.
 * currentIndex points at the card being shown. Both the drag gesture and the two buttons go
 * through the suspending answer function, which checks the free-access gate, writes progress and
 * stats, animates the card out and advances the index. The shared animating flag keeps a second
 * answer, a drag or a lesson start from overlapping with that work. Added words collect in a tray;
 * startLesson hands them to the session store and arms an effect that closes the mode once one of
 * them has been reviewed.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.engine.GameEngine
import com.alveno.wortkessel.core.engine.Pluralizer
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.ALL_CEFR_LEVELS
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.FreeLimitPaywallTrigger
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.components.AudioButtonSize
import com.alveno.wortkessel.ui.components.StudioAlwaysLight
import com.alveno.wortkessel.ui.components.StudioPrimaryButton
import com.alveno.wortkessel.ui.components.StudioRoundButton
import com.alveno.wortkessel.ui.components.WkIcons
import com.alveno.wortkessel.ui.components.heroShape
import com.alveno.wortkessel.ui.components.posFullLabel
import com.alveno.wortkessel.ui.components.pressedTint
import com.alveno.wortkessel.ui.components.rememberHaptics
import com.alveno.wortkessel.ui.components.rememberReduceMotion
import com.alveno.wortkessel.ui.components.studioPress
import com.alveno.wortkessel.ui.screens.home.HomeIcons
import com.alveno.wortkessel.ui.screens.learn.games.AutoShrinkText
import com.alveno.wortkessel.ui.screens.settings.FlowButtons
import com.alveno.wortkessel.ui.theme.ArticleColors
import com.alveno.wortkessel.ui.theme.WkRadius
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import kotlin.math.abs
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// ── YesNoScreen ────────────────────────────────────────────────────────────────
// "Pick" mode: a single card that the user either answers with the "know" /
// "add" buttons or swipes left / right past SWIPE_THRESHOLD. Added words go to
// the lesson tray. Known words are only marked as introduced, so they leave the
// deck without a review history or daily stats.

private const val YESNO_BATCH_SIZE = 15
/**
 * Distance in dp that a drag must reach on release before it counts as an answer; it is converted
 * to pixels per density, so at density 2.0 it becomes 192 px.
 */
private const val SWIPE_THRESHOLD = 96f

/**
 * onOpenBlocks defaults to a no-op, so a caller that omits it still starts the session in
 * startLesson but gets no navigation afterwards.
 */
@Composable
fun YesNoScreen(
    container: AppContainer,
    onBack: () -> Unit,
    onOpenPaywall: (FreeLimitPaywallTrigger) -> Unit,
    onOpenBlocks: () -> Unit = {},
) {
    val colors = WortkesselTheme.colors
    val scope = rememberCoroutineScope()
    val settings by container.settingsRepository.settings.collectAsState()
    val haptics = rememberHaptics(settings.hapticFeedback)
    val allWords by container.wordRepository.words.collectAsState()
    val reduceMotion = rememberReduceMotion()
    val density = LocalDensity.current
    // Full screen width in pixels, used as the fly-out target so the answered card leaves the
    // visible area completely; for example 400 dp at density 2.75 gives 1100 px.
    val screenWidth = with(density) { LocalConfiguration.current.screenWidthDp.dp.toPx() }
    val thresholdPx = with(density) { SWIPE_THRESHOLD.dp.toPx() }

    // All eligible words that are not introduced yet; null until first loaded.
    var intakeWords by remember { mutableStateOf<List<Word>?>(null) }
    // The deck is only ever appended to and never trimmed, so currentIndex counts every card shown
    // in this session; a plain State is used and read through .value.
    val queue = remember { mutableStateOf<List<Word>>(emptyList()) }
    var currentIndex by remember { mutableIntStateOf(0) }
    // A plain set rather than snapshot state, so adding to it triggers no recomposition; the
    // top-up effect reads it to avoid queueing a word again whose introduction has not yet reached
    // intakeWords.
    val seenIds = remember { LinkedHashSet<String>() }
    // Counts of "know" and "add" answers; they feed the EmptyState summary, and addedCount also
    // keys the recomputation of newRemaining.
    var skippedLearned by remember { mutableIntStateOf(0) }
    var addedCount by remember { mutableIntStateOf(0) }
    // Set for the whole duration of an answer's gate check, writes and animation; while true,
    // further answers return false, drags are ignored and startLesson does nothing.
    var animating by remember { mutableStateOf(false) }

    // Words added in this session (swiped right or tapped "add"). They stay in
    // the tray until the lesson starts.
    val addedWords = remember { mutableStateListOf<Word>() }

    // Saveable, so a lesson started before a configuration change is still watched by the
    // close-on-review effect afterwards.
    var lessonWordIds by rememberSaveable { mutableStateOf<List<String>>(emptyList()) }
    var startedLesson by rememberSaveable { mutableStateOf(false) }

    // Horizontal card offset in pixels; dragging changes it directly, answers animate it to plus
    // or minus screenWidth, and it snaps back to 0 for the next card.
    val offsetX = remember { Animatable(0f) }
    val cardAlpha = remember { Animatable(1f) }

    // Used as an effect and remember key, so every new progress version recomputes the intake
    // pool, rechecks the started lesson and refreshes the free-words count.
    val introducedRevision by container.progressRepository.progressVersion.collectAsState()

    // Runs again whenever the word list, the enabled levels or the progress version change, so
    // intakeWords always reflects the current pool, while the queue is seeded only once it is
    // empty, so a running deck is never reshuffled.
    LaunchedEffect(allWords, settings.enabledLevels, introducedRevision) {
        // An empty word list counts as not loaded yet. intakeWords stays null, and EmptyState gets
        // noNewWordsLeft = false.
        if (allWords.isEmpty()) return@LaunchedEffect
        // Keeps only words whose level is currently enabled; enabling a level from EmptyState
        // changes this set and reruns the effect.
        val eligibleRaw = allWords.filter { it.level in settings.enabledLevels }
        // Introduced state is looked up only for the eligible ids, not for the whole vocabulary.
        val introduced = container.progressRepository.getIntroducedWordIds(
            eligibleRaw.map { it.id },
        )
        val eligible = eligibleRaw.filter { it.id !in introduced }
        // Answered words drop out of the pool here once markIntroduced has bumped the progress
        // version.
        intakeWords = eligible
        if (queue.value.isEmpty()) {
            // The first batch takes at most 15 shuffled words; if only 6 are eligible, all 6 are
            // queued.
            queue.value = GameEngine.shuffle(eligible).take(YESNO_BATCH_SIZE)
        }
    }

    // After a lesson was started, close the mode once any of its words has
    // actually been reviewed.
    LaunchedEffect(introducedRevision, startedLesson) {
        // Checks again on every progress change while the flag is set. The flag is cleared and
        // the mode closes only once at least one lesson word has reviewCycles > 0.
        if (!startedLesson) return@LaunchedEffect
        // Only the ids saved at lesson start are checked, so progress on unrelated words never
        // closes the mode.
        val startedEntries = container.progressRepository.getProgressEntriesByIds(lessonWordIds)
        val reviewed = startedEntries.any { it.reviewCycles > 0 }
        if (reviewed) {
            // The flag is cleared before leaving so later progress changes do not call onBack a
            // second time.
            startedLesson = false
            onBack()
        }
    }

    // Top up the queue with fresh words when only a few cards are left.
    LaunchedEffect(currentIndex, queue.value.size, intakeWords) {
        val intake = intakeWords
        // Tops up when three or fewer cards remain, counting the current one; with 15 queued and
        // currentIndex 12, 3 remain and the top-up runs. An empty queue is left to the seeding
        // effect.
        if (intake != null && queue.value.isNotEmpty() && queue.value.size - currentIndex <= 3) {
            val alreadyQueued = queue.value.map { it.id }.toSet()
            // Excludes words already shown and words already waiting in the queue, so no card
            // appears twice in one session.
            val fresh = intake.filter { it.id !in seenIds && it.id !in alreadyQueued }
            if (fresh.isNotEmpty()) {
                // Appending changes queue.size and reruns this effect, but then the remaining
                // count exceeds 3 and nothing more is added; for example 30 − 12 = 18.
                queue.value = queue.value + GameEngine.shuffle(fresh).take(YESNO_BATCH_SIZE)
            }
        }
    }

    // This is null when the index has run past the end or nothing was queued, and that switches
    // the body to EmptyState.
    val currentWord = queue.value.getOrNull(currentIndex)

    // Marks the card as seen and plays its audio after a short pause.
    LaunchedEffect(currentWord?.id) {
        val startedWord = currentWord ?: return@LaunchedEffect
        seenIds.add(startedWord.id)
        delay(300)
        container.audioManager.playArticleAudio(startedWord, settings.audioVoice)
    }

    // The badge shows the highest-ranked enabled level found in ALL_CEFR_LEVELS and falls back to
    // A1 when none matches; EmptyState also uses it to offer only higher levels.
    val topLevel = settings.enabledLevels
        .filter { it in ALL_CEFR_LEVELS }
        .maxByOrNull { it.rank } ?: CEFRLevel.A1

    // Returns true only when the card was answered and animated away; it returns false for a null
    // word, while another answer is in progress, or when the gate blocks an add, and drag handling
    // uses that result to decide whether the card snaps back.
    suspend fun answer(word: Word?, isKnown: Boolean): Boolean {
        if (word == null) return false
        if (animating) return false
        // The flag is set before the first suspension point, so a second tap or drag end that runs
        // while this call is suspended is rejected.
        animating = true
        if (!isKnown) {
            // Adding a word is new study material and counts against the free limit.
            val newGate = container.freeAccessGates.prepareLearningWordsForAccess(listOf(word))
            if (!newGate.allowed) {
                animating = false
                // Falls back to the new-words trigger when the gate gives no specific trigger;
                // nothing has been written yet, so a blocked add leaves progress untouched.
                onOpenPaywall(newGate.trigger ?: FreeLimitPaywallTrigger.FREE_NEW_WORDS_LIMIT)
                return false
            }
        }
        haptics.light()
        if (!isKnown) {
            // The new-word statistic is recorded only for the first introduction.
            val beforeIntro = container.progressRepository.getProgressEntry(word.id)
            if (beforeIntro?.introducedAt == null) {
                container.dailyStatsRepository.recordNewWord(
                    word.id,
                    word.partOfSpeech,
                    word.tags,
                    word.level,
                )
            }
        }
        // Known words are only marked as introduced, not reviewed.
        container.progressRepository.markIntroduced(word.id)
        if (!isKnown) {
            // Only added words enter the dictionary; known words are marked introduced and nothing
            // else.
            container.progressRepository.addToDictionary(word.id)
        }
        if (isKnown) {
            skippedLearned += 1
        } else {
            addedCount += 1
            addedWords.add(word)
        }
        // Known answers fly left and added answers fly right, the same directions the swipe
        // gesture uses.
        val target = if (isKnown) -screenWidth else screenWidth
        // coroutineScope waits for both the slide and the fade to finish before the index moves
        // on.
        coroutineScope {
            launch { offsetX.animateTo(target) }
            launch { cardAlpha.animateTo(0f) }
        }
        // The index advances only after the old card is off screen; the offset then jumps back to
        // 0 while alpha is still 0, so the next card appears in place without a visible slide.
        currentIndex += 1
        offsetX.snapTo(0f)
        cardAlpha.animateTo(1f, tween(200))
        // The flag is cleared only after the 200 ms fade-in, so input stays blocked until the new
        // card is fully visible.
        animating = false
        return true
    }

    // A no-op while an answer is animating; the work runs in the screen scope because the gate
    // call suspends.
    fun startLesson() {
        if (animating) return
        scope.launch {
            // Takes the oldest added words first, up to wordsPerSession; with 12 in the tray and a
            // limit of 10, the first 10 go to the lesson and 2 remain.
            val selectedWords = addedWords.take(settings.wordsPerSession)
            // This guard repeats the tray button's disabled state for an empty tray.
            if (selectedWords.isEmpty()) return@launch
            // The lesson uses gate.words rather than selectedWords, and only those are later
            // removed from the tray.
            val gate = container.freeAccessGates.prepareLearningWordsForAccess(selectedWords, true)
            if (!gate.allowed) {
                onOpenPaywall(gate.trigger ?: FreeLimitPaywallTrigger.FREE_NEW_WORDS_LIMIT)
                return@launch
            }
            // Stops any card audio before the lesson screen opens.
            container.audioManager.stopAllAudio()
            container.sessionStore.start(gate.words, settings.enabledGameTypes)
            addedWords.removeAll(gate.words)
            // Saving the ids and setting the flag arms the close-on-review effect; both survive
            // configuration changes.
            lessonWordIds = gate.words.map { it.id }
            startedLesson = true
            onOpenBlocks()
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().background(colors.background).systemBarsPadding(),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            StudioRoundButton(
                WkIcons.Close,
                tr(R.string.ui_auto_a7a4033657e8),
                onBack,
                Modifier.testTag("learn.yesno.close"),
            )

            Text(
                text = tr(R.string.studio_pick_title),
                modifier = Modifier.weight(1f),
                color = colors.foreground,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = appFont(19, FontWeight.SemiBold),
            )

            // The highest enabled level, shown as a read-only badge.
            Box(
                modifier = Modifier
                    .height(30.dp)
                    .clip(CircleShape)
                    .background(colors.surfaceRaised)
                    .padding(horizontal = 10.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = topLevel.value,
                    color = colors.mutedForeground,
                    style = appFont(14, FontWeight.SemiBold),
                )
            }
        }

        // noNewWordsLeft is true only when the pool has loaded and is empty; before loading, or
        // when the deck has run out while the pool still holds words, the plain message is shown
        // instead.
        if (currentWord == null) {
            val intake = intakeWords
            EmptyState(
                noNewWordsLeft = intake != null && intake.isEmpty(),
                levels = ALL_CEFR_LEVELS.filter { it.rank > topLevel.rank },
                newLeft = skippedLearned,
                reviewCount = addedCount,
                onLevelSelected = { level ->
                    haptics.light()
                    scope.launch {
                        // Enabling a level changes the settings flow, which reruns the pool
                        // effect; the top-up effect then appends fresh words and a card appears
                        // again.
                        container.settingsRepository.setEnabledLevels(settings.enabledLevels + level)
                    }
                },
                onBack = onBack,
            )
        } else {
            Column(
                modifier = Modifier.fillMaxSize().padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
            ) {
                // Drag distance as a fraction of the threshold, clamped to 0..1; 48 px of a 192 px
                // threshold gives 0.25, which both shows the hint and sets its alpha.
                val swipeProgress = (abs(offsetX.value) / thresholdPx).coerceIn(0f, 1f)
                Box(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .graphicsLayer {
                            translationX = offsetX.value
                            alpha = cardAlpha.value
                            // The card pivots around its bottom centre, so it tilts like a card
                            // held at the base.
                            transformOrigin = TransformOrigin(0.5f, 1f)
                            // Rotation in degrees is the offset in dp divided by 22; a 110 dp drag
                            // tilts the card 5°, and reduced motion keeps it upright.
                            rotationZ = if (reduceMotion) 0f else offsetX.value / density.density / 22f
                        }
                        .pointerInput(currentWord.id) {
                            // Right swipe adds the word, left swipe marks it as known.
                            detectHorizontalDragGestures(
                                onDragEnd = {
                                    scope.launch {
                                        // The offset is read when the finger lifts, from the value
                                        // accumulated by the drag snaps.
                                        val offset = offsetX.value
                                        // Short-circuits, so answer is only called once the
                                        // threshold is reached; a negative offset means a left
                                        // swipe, which is answered as known.
                                        val answered = abs(offset) >= thresholdPx &&
                                            answer(currentWord, isKnown = offset < 0f)
                                        if (!answered) {
                                            // The card springs back when the drag was too short or
                                            // answer refused it because of an animation in
                                            // progress or the paywall.
                                            offsetX.animateTo(0f)
                                        }
                                    }
                                },
                                onHorizontalDrag = { change, dragAmount ->
                                    if (!animating) {
                                        // Drag events are consumed only while no answer is
                                        // running, so a fly-out in progress cannot be dragged.
                                        change.consume()
                                        // Each drag delta launches its own snap, which adds to the
                                        // current offset.
                                        scope.launch { offsetX.snapTo(offsetX.value + dragAmount) }
                                    }
                                },
                            )
                        },
                ) {
                    WordCard(container, currentWord)
                    // The hint appears past 15% of the threshold and hides during the fly-out.
                    if (swipeProgress > 0.15f && !animating) {
                        // The direction decides the hint: a rightward offset shows the add hint,
                        // anything else shows the know hint.
                        SwipeHint(
                            isRight = offsetX.value > 0f,
                            modifier = Modifier
                                .align(Alignment.TopCenter)
                                .padding(top = 70.dp)
                                .alpha(swipeProgress),
                        )
                    }
                }

                Row(
                    modifier = Modifier.padding(top = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Both button lambdas ignore answer's result; a tap during an animation simply
                    // does nothing.
                    AnswerButton(
                        text = tr(R.string.ui_auto_8db11093ab04),
                        icon = WkIcons.Check,
                        background = colors.surfaceRaised,
                        contentColor = colors.foreground,
                        testTag = "learn.yesno.know",
                        onClick = { scope.launch { answer(currentWord, isKnown = true) } },
                    )
                    AnswerButton(
                        text = tr(R.string.ui_auto_708246881eae),
                        icon = HomeIcons.plus,
                        background = colors.lilac,
                        contentColor = colors.onLilac,
                        testTag = "learn.yesno.add",
                        onClick = { scope.launch { answer(currentWord, isKnown = false) } },
                    )
                }

                // Pushes the tray to the bottom while keeping at least 12 dp of gap on short
                // screens.
                Spacer(Modifier.weight(1f).heightIn(min = 12.dp))

                // The count is cached and recomputed only when the added count or the progress
                // version change, since the call itself is not observed state here.
                val newRemaining = remember(addedCount, introducedRevision) {
                    container.freeAccessGates.getFreeNewWordsRemaining()
                }
                // addedWords is a snapshot list, so the tray recomposes on every add and whenever
                // startLesson removes words.
                LessonTray(
                    words = addedWords,
                    newRemaining = newRemaining,
                    onStart = ::startLesson,
                )
            }
        }
    }
}

// ── Answer button ──────────────────────────────────────────────────────────────

@Composable
private fun RowScope.AnswerButton(
    text: String,
    icon: ImageVector,
    background: Color,
    contentColor: Color,
    testTag: String,
    onClick: () -> Unit,
) {
    // One interaction source drives both the press scale and the pressed tint; clickable gets
    // indication = null, so no default ripple is drawn on top.
    val interactionSource = remember { MutableInteractionSource() }
    val pressed by interactionSource.collectIsPressedAsState()
    // weight(1f) inside the parent Row makes the two answer buttons split the width equally.
    Row(
        modifier = Modifier
            .weight(1f)
            .studioPress(interactionSource)
            .heightIn(min = 54.dp)
            .testTag(testTag)
            .clip(RoundedCornerShape(WkRadius.field))
            .background(pressedTint(background, pressed))
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                role = Role.Button,
                onClick = onClick,
            )
            .padding(horizontal = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(17.dp),
            tint = contentColor,
        )
        Text(
            text = text,
            color = contentColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = appFont(16, FontWeight.SemiBold),
        )
    }
}

// ── Swipe hint ─────────────────────────────────────────────────────────────────

@Composable
private fun SwipeHint(isRight: Boolean, modifier: Modifier = Modifier) {
    val colors = WortkesselTheme.colors
    // Right, the add direction, uses lime with onLime content; left, the know direction, uses ink
    // with white content.
    val onBg = if (isRight) colors.onLime else Color.White
    val bg = if (isRight) colors.lime else colors.ink

    Row(
        modifier = modifier
            .height(34.dp)
            .clip(CircleShape)
            .background(bg)
            .padding(horizontal = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Icon and label match the answer buttons: plus and the add label for right, check and the
        // know label for left.
        Icon(
            imageVector = if (isRight) HomeIcons.plus else WkIcons.Check,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = onBg,
        )
        Text(
            text = tr(if (isRight) R.string.ui_auto_708246881eae else R.string.ui_auto_8db11093ab04),
            color = onBg,
            style = appFont(14, FontWeight.SemiBold),
        )
    }
}

// ── Word card ──────────────────────────────────────────────────────────────────

@Composable
private fun WordCard(
    container: AppContainer,
    word: Word,
) {
    // The word card is always drawn in the light palette, independent of the theme.
    StudioAlwaysLight {
        val colors = WortkesselTheme.colors
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 318.dp)
                .testTag("learn.yesno.card")
                .clip(heroShape(30.dp, 64.dp))
                .background(colors.lilacDeep)
                .padding(22.dp),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            // Header: CEFR level · part of speech, audio button
            Row(verticalAlignment = Alignment.Top) {
                // The header combines the level value and the full part-of-speech label, separated
                // by a middle dot.
                Text(
                    text = "${word.level.value} · ${posFullLabel(word)}",
                    modifier = Modifier.weight(1f),
                    color = colors.ink.copy(alpha = 0.78f),
                    style = appFont(14, FontWeight.Medium),
                )
                ModeAudioButton(
                    container = container,
                    word = word,
                    size = AudioButtonSize.Md,
                )
            }

            // Main area: article, word, translation
            Column(modifier = Modifier.padding(top = 28.dp)) {
                // The article line is drawn only for words that carry an article and is coloured
                // per article by ArticleColors.
                word.article?.let { article ->
                    Text(
                        text = article.value,
                        color = ArticleColors.color(article, false),
                        style = appFont(24, FontWeight.SemiBold).copy(letterSpacing = (-0.033).em),
                    )
                }
                AutoShrinkText(
                    word.german,
                    appFont(46, FontWeight.Bold, 50.sp).copy(
                        color = colors.ink,
                        letterSpacing = (-0.039).em,
                    ),
                    Modifier,
                    0.45f,
                    2,
                )
                AutoShrinkText(
                    word.translation,
                    appFont(22, FontWeight.Medium, 27.sp).copy(color = colors.ink.copy(alpha = 0.86f)),
                    Modifier.padding(top = 8.dp),
                    0.7f,
                    3,
                )
            }
        }
    }
}

// ── Empty state inside the mode ────────────────────────────────────────────────

@Composable
private fun EmptyState(
    noNewWordsLeft: Boolean,
    levels: List<CEFRLevel>,
    newLeft: Int,
    reviewCount: Int,
    onLevelSelected: (CEFRLevel) -> Unit,
    onBack: () -> Unit,
) {
    val colors = WortkesselTheme.colors
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The eligible pool is loaded and has no new words left.
        if (noNewWordsLeft) {
            // Higher levels are offered when any exist; otherwise the single message is shown,
            // because nothing above the top enabled level can be added.
            if (levels.isNotEmpty()) {
                Text(
                    text = tr(R.string.ui_auto_bdeda6584c7e),
                    color = colors.foreground,
                    textAlign = TextAlign.Center,
                    style = appFont(18, FontWeight.Medium),
                )
                Text(
                    text = tr(R.string.ui_auto_b7fdbc68eb01),
                    color = colors.mutedForeground,
                    textAlign = TextAlign.Center,
                    style = appFont(14),
                )
                // Higher levels that can be enabled to refill the pool.
                Column(modifier = Modifier.fillMaxWidth().padding(top = 4.dp)) {
                    // The second lambda returns false for every level and the third maps each
                    // level to its value string; a tap passes the level to onLevelSelected.
                    FlowButtons(
                        levels,
                        { _: CEFRLevel -> false },
                        { level: CEFRLevel -> level.value },
                        onLevelSelected,
                    )
                }
            } else {
                Text(
                    text = tr(R.string.ui_auto_c1d5928a0a0c),
                    color = colors.foreground,
                    textAlign = TextAlign.Center,
                    style = appFont(18, FontWeight.Medium),
                )
            }
            // The summary is formatted from the session's know count (newLeft) and add count
            // (reviewCount).
            Text(
                text = tr(R.string.ui_format_d721cbdfcc79, newLeft, reviewCount),
                color = colors.mutedForeground,
                style = appFont(14),
            )
        } else {
            // Shown while the pool has not loaded yet or still holds words outside the exhausted
            // deck.
            Text(
                text = tr(R.string.ui_auto_4483b08e23e1),
                color = colors.mutedForeground,
                style = appFont(16),
            )
        }
        // Both branches end with the same primary button, which leaves the mode through onBack.
        StudioPrimaryButton(
            tr(R.string.ui_auto_1a9fb1f3cf8e),
            onBack,
            Modifier.padding(top = 12.dp),
        )
    }
}

// ── Lesson tray ────────────────────────────────────────────────────────────────
// Collects the added words and starts the lesson with them.

@Composable
private fun LessonTray(
    words: List<Word>,
    newRemaining: Int?,
    onStart: () -> Unit,
) {
    val colors = WortkesselTheme.colors
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(colors.border),
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = tr(R.string.studio_pick_tray),
                modifier = Modifier.weight(1f),
                color = colors.foreground,
                style = appFont(18, FontWeight.Bold),
            )
            Box(
                modifier = Modifier
                    .height(28.dp)
                    .clip(CircleShape)
                    .background(colors.surfaceRaised)
                    .padding(horizontal = 10.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The badge counts every word in the tray, even when more than wordsPerSession are
                // waiting.
                Text(
                    text = words.size.toString(),
                    color = colors.foreground,
                    style = appFont(14, FontWeight.SemiBold),
                )
            }
        }

        // The most recently added words first.
        val preview = if (words.isEmpty()) {
            tr(R.string.studio_pick_tray_empty)
        } else {
            // Shows up to the four newest words, newest first; with A, B, C, D, E added, the
            // preview reads "E · D · C · B".
            words.takeLast(4).reversed().joinToString(" \u00b7 ") { it.german }
        }
        Text(
            text = preview,
            color = colors.mutedForeground,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = appFont(14),
        )

        // A null count hides the line entirely; a positive count is formatted with Pluralizer, and
        // zero or less shows the "none" text in the destructive colour.
        if (newRemaining != null) {
            Text(
                text = if (newRemaining > 0) {
                    tr(R.string.studio_limit_newLeft, Pluralizer.formatWordCount(newRemaining))
                } else {
                    tr(R.string.studio_limit_newNone)
                },
                color = if (newRemaining > 0) colors.mutedForeground else colors.destructive,
                maxLines = 2,
                style = appFont(13, FontWeight.Medium),
            )
        }

        // Disabled while the tray is empty, which matches the empty check inside startLesson.
        StudioPrimaryButton(
            tr(R.string.studio_pick_start),
            onStart,
            Modifier.testTag("yesno.startLesson"),
            icon = WkIcons.ArrowRight,
            enabled = words.isNotEmpty(),
        )
    }
}
