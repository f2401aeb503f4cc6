/*
 * Runs one learning session screen from the session store's flows. With no session it shows an
 * empty message, in the intro phase it steps through word cards, in exercise phases it shows one
 * game per step, and on completion it shows the results and finalizes. SessionFlowScreen collects
 * the session state, round state, settings and word list, then picks the phase composable.
 * GamePhase maps the round's current phase index and word index to one game and reports each
 * answer to the store and the repositories. The exit dialog, audio and haptics live in
 * SessionFlowScreen and are passed down, and finalization is awaited before onExit runs.
 */
package com.alveno.wortkessel.ui.screens.learn.session

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.R
import com.alveno.wortkessel.WortkesselApp
import com.alveno.wortkessel.core.engine.GameEngine
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.GameSession
import com.alveno.wortkessel.core.model.GameType
import com.alveno.wortkessel.core.model.SessionPhase
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.data.SessionStore
import com.alveno.wortkessel.ui.navigation.findActivity
import com.alveno.wortkessel.ui.components.Haptics
import com.alveno.wortkessel.ui.components.WkAlertDialog
import com.alveno.wortkessel.ui.components.WkButtonVariant
import com.alveno.wortkessel.ui.components.WkIcons
import com.alveno.wortkessel.ui.components.kessel3d.KesselSignal
import com.alveno.wortkessel.ui.components.kessel3d.KesselSignalCenter
import com.alveno.wortkessel.ui.components.rememberHaptics
import com.alveno.wortkessel.ui.screens.learn.games.ChooseTranslation
import com.alveno.wortkessel.ui.screens.learn.games.GameAudio
import com.alveno.wortkessel.ui.screens.learn.games.LetterPuzzle
import com.alveno.wortkessel.ui.screens.learn.games.SpeakWord
import com.alveno.wortkessel.ui.screens.learn.games.TypeWord
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import kotlinx.coroutines.launch

/**
 * Session flow: intro cards, exercise rounds and the completion screen, driven by
 * the SessionStore state. Leaving an unfinished session asks for confirmation.
 */
@Composable
fun SessionFlowScreen(
    onExit: () -> Unit,
    modifier: Modifier = Modifier,
    container: AppContainer = (LocalContext.current.applicationContext as WortkesselApp).container,
) {
    val colors = WortkesselTheme.colors
    // Host Activity for the in-app review request; null when there is none.
    val activity = LocalContext.current.findActivity()
    // The store exposes two flows: `state` for the session as a whole (null when none, plus phase
    // and results) and `round` for the exercise loop, which only GamePhase reads.
    val store = container.sessionStore
    val scope = rememberCoroutineScope()
    // A null value selects the empty message. Otherwise the phase picks the intro, the games or
    // the completion screen, in that order of checks below.
    val sessionState by store.state.collectAsState()
    val roundState by store.round.collectAsState()
    val settings by container.settingsRepository.settings.collectAsState()
    val words by container.wordRepository.words.collectAsState()
    // Haptics follow the user's hapticFeedback setting, read from the collected settings on each
    // recomposition.
    val haptics = rememberHaptics(settings.hapticFeedback)
    // Built once per container. The voice is passed as a lambda that reads the settings value at
    // call time, so a voice change applies without rebuilding GameAudio.
    val audio = remember(container) {
        GameAudio(container.audioManager, container.speakingLock, { container.settingsRepository.settings.value.audioVoice })
    }

    // Set to true by the back handler and by the close actions of the intro and game headers. The
    // dialog below is drawn outside the Column, on top of whatever phase is showing.
    var showExitDialog by remember { mutableStateOf(false) }
    // Set once the completed session starts finalizing, so it is finalized only once.
    var isFinishing by remember { mutableStateOf(false) }

    // Stop any playing audio when the screen leaves composition.
    DisposableEffect(Unit) {
        onDispose { container.audioManager.stopAllAudio() }
    }

    // Back inside an unfinished session asks for confirmation first.
    BackHandler(enabled = sessionState != null && sessionState?.phase != SessionPhase.COMPLETE) {
        showExitDialog = true
    }

    // systemBarsPadding keeps every phase clear of the status and navigation bars.
    Column(modifier.fillMaxSize().background(colors.background).systemBarsPadding()) {
        val state = sessionState
        if (state == null) {
            // Hidden while a finished session is being finalized.
            if (!isFinishing) {
                NoActiveSession()
            }
        } else if (state.phase == SessionPhase.COMPLETE) {
            // onFinish can fire more than once, for example on repeated taps. The isFinishing
            // check lets only the first call post the signal and start finalization.
            SessionComplete(
                results = state.results,
                onFinish = {
                    if (!isFinishing) {
                        isFinishing = true
                        // The LessonDone signal is posted right away, before finalize() starts in
                        // the coroutine.
                        KesselSignalCenter.shared.post(KesselSignal.LessonDone)
                        scope.launch {
                            // Finalization is awaited before navigating away.
                            store.finalize()
                            onExit()
                        }
                    }
                },
                track = container.analyticsManager::track,
                // Records the completed session and may request an in-app review.
                onReviewOpportunity = {
                    activity?.let { container.reviewPromptCoordinator.recordCompletionAndMaybeRequest(it) }
                },
            )
        } else if (state.phase == SessionPhase.INTRO) {
            IntroPhase(state, store, audio, onExit = { showExitDialog = true })
        } else {
            GamePhase(
                state = roundState,
                store = store,
                container = container,
                words = words,
                translationOptions = settings.translationOptions,
                autoPlayAudio = settings.autoPlayAudio,
                audio = audio,
                haptics = haptics,
                onExit = { showExitDialog = true },
            )
        }
    }

    // Confirming stops audio, ends the session and exits without awaiting anything, since
    // endSession is called outside any coroutine. Dismissing only hides the dialog.
    if (showExitDialog) {
        WkAlertDialog(
            onDismissRequest = { showExitDialog = false },
            title = tr(R.string.ui_auto_61372977b634),
            confirmLabel = tr(R.string.ui_auto_8be2bbf39a83),
            onConfirm = {
                showExitDialog = false
                // Ending without completing stops audio right away.
                container.audioManager.stopAllAudio()
                store.endSession()
                onExit()
            },
            message = tr(R.string.ui_auto_f25f256da35c) + " " + tr(R.string.ui_auto_0faec7cef678),
            cancelLabel = tr(R.string.ui_auto_a42aee58d60a),
            onDismiss = { showExitDialog = false },
            confirmVariant = WkButtonVariant.Destructive,
        )
    }
}

/**
 * Exercise loop. The SessionStore owns the round state; the game renders the
 * current step, answers are stored in the progress repository and wrong answers
 * are counted as errors in the daily stats.
 */
@Composable
private fun GamePhase(
    state: SessionStore.RoundState,
    store: SessionStore,
    container: AppContainer,
    words: List<Word>,
    translationOptions: Int,
    autoPlayAudio: Boolean,
    audio: GameAudio,
    haptics: Haptics,
    onExit: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // getOrNull turns an out-of-range phase or word index into null, so GamePhase then shows only
    // the header and, on a retry round, the banner.
    val gameType = state.exercisePhases.getOrNull(state.currentPhaseIndex)
    val wordId = state.currentRoundWordIds.getOrNull(state.currentRoundWordIndex)
    val word = state.allWords.find { it.id == wordId }

    // Each word is played once per exercise phase. For example, 5 words and 3 phases give 15
    // steps, and 6 completed steps give a progress of 0.4.
    val totalSteps = state.allWords.size * state.exercisePhases.size
    val completed = state.baseCompletedSteps
    // A totalSteps of 0 returns 0f rather than dividing by zero. The cap at 1f keeps the bar from
    // overfilling if baseCompletedSteps exceeds the total.
    val progress = if (totalSteps == 0) 0f else (completed.toFloat() / totalSteps).coerceAtMost(1f)

    GameSessionHeader(
        type = gameType,
        onClose = onExit,
        progress = progress,
    )
    if (state.isRetryRound) RetryRoundBanner()

    // No current step: nothing to play.
    if (gameType == null || word == null) return

    // A fresh game for every step, also when the same word comes again.
    key(word.id, gameType, state.currentRoundWordIndex, state.isRetryRound) {
        // The answer goes to the store synchronously. The progress write and, for a wrong answer,
        // the error count are launched separately and not awaited. Submitting does not advance;
        // the game calls onContinue when the user moves on.
        val submitAnswer = { isCorrect: Boolean ->
            store.answer(isCorrect)
            scope.launch { container.progressRepository.recordResult(word.id, gameType, isCorrect) }
            if (!isCorrect) {
                scope.launch { container.dailyStatsRepository.recordError() }
            }
        }
        // Skip = give up: counted as a wrong answer, then the next step follows.
        val onSkip = {
            store.answer(false)
            scope.launch { container.progressRepository.recordResult(word.id, gameType, false) }
            scope.launch { container.dailyStatsRepository.recordError() }
            store.nextStep()
        }

        // A local function, so each game can take it as the ::nextStep reference for onContinue.
        fun nextStep() {
            store.nextStep()
        }

        // The tag is built from the game type's value, so each game type has its own test tag
        // under learn.session.game.
        val gameModifier = Modifier.fillMaxSize().testTag("learn.session.game." + gameType.value)

        // A word too long for the letter puzzle is typed instead.
        when (gameType) {
            GameType.CHOOSE_DE_RU, GameType.CHOOSE_RU_DE -> {
                // When the current word has a rektion, the pool for preOptions is narrowed to
                // words that also have one; otherwise it is null. The list is recomputed only when
                // the word id or the word list changes.
                val rektionWords = remember(word.id, words) { if (word.rektion != null) words.filter { it.rektion != null } else null }
                ChooseTranslation(
                    word = word,
                    allWords = words,
                    gameType = gameType,
                    audio = audio,
                    haptics = haptics,
                    onAnswer = submitAnswer,
                    onContinue = ::nextStep,
                    onSkip = onSkip,
                    modifier = gameModifier,
                    optionCount = translationOptions,
                    autoPlay = autoPlayAudio,
                    preOptions = rektionWords,
                )
            }
            GameType.LETTER_PUZZLE -> {
                // The length check is delegated to GameEngine. The TypeWord used here gets the
                // same arguments as in the TYPE_WORD branch.
                if (GameEngine.isWordTooLongForPuzzle(word)) {
                    TypeWord(word, audio, haptics, onAnswer = submitAnswer, onContinue = ::nextStep, modifier = gameModifier, autoPlay = autoPlayAudio)
                } else {
                    LetterPuzzle(word, audio, haptics, onAnswer = submitAnswer, onContinue = ::nextStep, modifier = gameModifier)
                }
            }
            GameType.TYPE_WORD -> {
                TypeWord(word, audio, haptics, onAnswer = submitAnswer, onContinue = ::nextStep, modifier = gameModifier, autoPlay = autoPlayAudio)
            }
            GameType.SPEAK_WORD -> {
                // Only this game and ChooseTranslation receive onSkip. SpeakWord also gets the
                // speech manager for recognizing the spoken word.
                SpeakWord(word, audio, haptics, container.speechManager, onAnswer = submitAnswer, onContinue = ::nextStep, onSkip = onSkip, modifier = gameModifier)
            }
            else -> Unit
        }
    }
}

/** Banner shown above the game while a round repeats the mistakes. */
@Composable
private fun RetryRoundBanner(modifier: Modifier = Modifier) {
    val colors = WortkesselTheme.colors
    // The pill fills the width but is padded 20dp at the sides and 4dp below, which separates it
    // from the game underneath.
    Box(modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, bottom = 4.dp)) {
        Row(
            Modifier
                .heightIn(min = 30.dp)
                .clip(CircleShape)
                .background(colors.lilac)
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(7.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has no content description; the text next to it carries the meaning.
            Icon(WkIcons.RefreshCw, contentDescription = null, tint = colors.onLilac, modifier = Modifier.size(13.dp))
            Text(
                text = tr(R.string.ui_auto_e239cf2a0eec),
                color = colors.onLilac,
                style = appFont(13, FontWeight.SemiBold),
            )
        }
    }
}

/**
 * Intro cards, one word at a time. Advance: `index + 1 >= size` → finishIntro,
 * else nextIntro.
 */
@Composable
private fun IntroPhase(
    state: GameSession,
    store: SessionStore,
    audio: GameAudio,
    onExit: () -> Unit,
) {
    val words = state.words
    // The intro list holds entries that wrap a word. An out-of-range introIndex yields null
    // through getOrNull.
    val currentWord = words.getOrNull(state.introIndex)?.word
    // Once there is no word to show, finishIntro runs from a LaunchedEffect keyed on the index and
    // list size. It therefore runs once for that pair and not on every recomposition.
    if (currentWord == null || state.introIndex >= words.size) {
        // Nothing left to introduce: move on to the exercises.
        LaunchedEffect(state.introIndex, words.size) { store.finishIntro() }
        return
    }

    // The counter is 1-based: introIndex 0 of 4 words shows 1 of 4.
    GameSessionHeader(type = null, onClose = onExit, title = tr(R.string.ui_auto_0f0c92d16076), current = state.introIndex + 1, total = words.size)

    Column(Modifier.fillMaxSize().testTag("learn.session.intro.screen")) {
        // On the last card the next action finishes the intro instead of advancing. With 4 words
        // and introIndex 3, 3 + 1 >= 4 calls finishIntro.
        WordIntroCard(
            word = currentWord,
            audio = audio,
            onNext = {
                if (state.introIndex + 1 >= words.size) store.finishIntro() else store.nextIntro()
            },
            modifier = Modifier.weight(1f),
        )
    }
}

/** Shown when there is no active session. */
@Composable
private fun NoActiveSession(modifier: Modifier = Modifier) {
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The text colour and size come from the theme's muted style, with a fixed 16sp font and
        // 24sp line height.
        Text(
            tr(R.string.ui_auto_0a1568db98e8),
            style = TextStyle(color = WortkesselTheme.type.muted.color, fontSize = 16.sp, lineHeight = 24.sp),
        )
    }
}
