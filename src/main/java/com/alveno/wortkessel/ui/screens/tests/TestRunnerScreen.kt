/*
 * Runs one test session on screen, driven by a session view model whose state flow picks which
 * branch the column shows: a message when the test is unknown, the current question, a result
 * view, or a bare header. A launched effect starts the session for the given test id and level. A
 * shared QuestionAudio is stopped before each start, restart, continue and exit, and again when
 * the screen leaves composition. Exiting always goes through one callback that ends the test
 * before calling onExit, and a confirmation dialog comes first while a question is showing.
 */
package com.alveno.wortkessel.ui.screens.tests

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.engine.TestEngine
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.ArticleChoiceQuestion
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.ClozeQuestion
import com.alveno.wortkessel.core.model.MultipleChoiceQuestion
import com.alveno.wortkessel.core.model.TestQuestion
import com.alveno.wortkessel.core.model.TextInputQuestion
import com.alveno.wortkessel.core.model.VerbFormQuestion
import com.alveno.wortkessel.core.model.VocabCheckQuestion
import com.alveno.wortkessel.ui.components.Haptics
import com.alveno.wortkessel.ui.components.rememberHaptics
import com.alveno.wortkessel.ui.screens.tests.questions.ArticleChoiceView
import com.alveno.wortkessel.ui.screens.tests.questions.ClozeQuestionView
import com.alveno.wortkessel.ui.screens.tests.questions.MultipleChoiceView
import com.alveno.wortkessel.ui.screens.tests.questions.QuestionAudio
import com.alveno.wortkessel.ui.screens.tests.questions.TextInputQuestionView
import com.alveno.wortkessel.ui.screens.tests.questions.VerbFormChoiceView
import com.alveno.wortkessel.ui.screens.tests.questions.VocabCheckView
import com.alveno.wortkessel.ui.theme.WortkesselTheme

@Composable
fun TestRunnerScreen(
    testId: String,
    level: CEFRLevel?,
    onExit: () -> Unit,
) {
    val wk = WortkesselTheme.colors
    val container = rememberTestsAppContainer()
    val model = rememberTestSessionViewModel()
    val settings by container.settingsRepository.settings.collectAsState()
    val haptics = rememberHaptics(settings.hapticFeedback)
    // The audio object is remembered only per container, so it reads the voice through this
    // updated state and always plays the latest setting without being rebuilt.
    val voiceState = rememberUpdatedState(settings.audioVoice)
    val audio = remember(container) {
        QuestionAudio(container.audioManager) { voiceState.value }
    }
    val uiState by model.state.collectAsState()
    var confirmExit by remember { mutableStateOf(false) }

    // Re-runs whenever the test id or level changes, silencing audio from the previous session
    // before the model starts the new one.
    LaunchedEffect(testId, level) {
        audio.stopAll()
        model.startIfNeeded(testId, level)
    }

    // Keyed on Unit, so the cleanup runs only once, when the screen leaves composition, and no
    // audio keeps playing after the user navigates away.
    DisposableEffect(Unit) {
        onDispose {
            audio.stopAll()
        }
    }

    // A null definition means the id is unknown to the model; every branch below except the first
    // relies on it being non-null.
    val definition = remember(testId) { model.definition(testId) }
    // The single exit path: stopping audio and ending the test in the model before navigating
    // means the session is never left running.
    val onExitFromComplete = remember(audio, model, onExit) {
        { audio.stopAll(); model.endTest(); onExit() }
    }
    // Ask for confirmation only while a question is on screen.
    val requestExit = remember(definition, onExitFromComplete) {
        {
            // uiState is a delegated state property, so this remembered lambda reads the current
            // phase each time it is called rather than the value from when it was created.
            if (definition != null && uiState.phase == TestPhase.ACTIVE && uiState.currentQuestion != null) {
                confirmExit = true
            } else {
                onExitFromComplete()
            }
        }
    }

    // System back uses the same rule as the header's back action, so both either show the dialog
    // or exit at once.
    BackHandler { requestExit() }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(wk.background)
            .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Vertical)),
        verticalArrangement = Arrangement.Top,
    ) {
        when {
            // No header is shown here; back still works, and with no definition requestExit goes
            // straight to the exit path.
            definition == null -> CenteredMessage(tr(R.string.ui_auto_82ba1fdd76ce), 16)
            // COMPLETE without a result falls through to the header-only branch at the end.
            uiState.phase == TestPhase.COMPLETE && uiState.result != null -> {
                TestSessionHeader(definition.title + levelSuffix(level), requestExit)
                // Restarting stops audio first so the old question's sound does not overlap the
                // new session.
                TestCompleteView(
                    uiState.result!!,
                    { audio.stopAll(); model.restart(testId, level) },
                    onExitFromComplete,
                )
            }
            uiState.phase == TestPhase.ACTIVE && uiState.currentQuestion != null -> {
                val question = uiState.currentQuestion!!
                // current is one-based for display: at index 0 of a ten-question list the header
                // gets current 1 and total 10.
                TestSessionHeader(
                    definition.subtitle + levelSuffix(level),
                    requestExit,
                    progress = uiState.progress,
                    current = uiState.currentIndex + 1,
                    total = uiState.questions.size,
                )
                // Keying on both the question id and its index makes the question view start with
                // fresh remembered state for each question, even if the same id shows up again at
                // another position.
                key(question.id, uiState.currentIndex) {
                    // Remembered per key block so the question views get a stable callback that
                    // forwards the answer to the model.
                    val answerQuestion = remember(model) {
                        { answer: TestEngine.TestAnswerInput -> model.answerQuestion(answer) }
                    }
                    val continueQuestion = remember(model, audio) {
                        { audio.stopAll(); model.continueFromQuestion() }
                    }
                    TestRunner(
                        question = question,
                        onAnswer = answerQuestion,
                        onContinue = continueQuestion,
                        haptics = haptics,
                        audio = audio
                    )
                }
            }
            // ACTIVE with no current question gets the header plus a message instead of a blank
            // area.
            uiState.phase == TestPhase.ACTIVE -> {
                TestSessionHeader(definition.subtitle + levelSuffix(level), requestExit)
                CenteredMessage(tr(R.string.ui_auto_cfb7cda2618f), 18)
            }
            else -> TestSessionHeader(definition.subtitle + levelSuffix(level), requestExit)
        }
    }

    // Dismissing the dialog only closes it; the confirm button closes it and then takes the normal
    // exit path.
    if (confirmExit) {
        AlertDialog(
            onDismissRequest = { confirmExit = false },
            confirmButton = {
                TextButton(onClick = {
                    confirmExit = false
                    onExitFromComplete()
                }, content = ComposableSingletonsTestRunnerScreenKt.textButtonLabel)
            },
            dismissButton = {
                TextButton(onClick = { confirmExit = false }) {
                    Text(
                        tr(R.string.ui_auto_a42aee58d60a),
                        style = TextStyle(
                            color = wk.foreground,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = WortkesselTheme.nunito,
                        ),
                    )
                }
            },
            title = {
                Text(
                    tr(R.string.ui_auto_777486d99591),
                    style = TextStyle(
                        color = wk.foreground,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = WortkesselTheme.nunito,
                        lineHeight = 24.sp,
                    ),
                )
            },
            text = {
                Text(
                    tr(R.string.ui_auto_ced7b3f1090f),
                    style = TextStyle(
                        color = wk.mutedForeground,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = WortkesselTheme.nunito,
                        lineHeight = 20.sp,
                    ),
                )
            },
            containerColor = wk.card,
            titleContentColor = wk.foreground,
            textContentColor = wk.mutedForeground,
        )
    }
}

/**
 * Picks the question view that matches the question's runtime type and hands each the same answer
 * and continue callbacks, haptics and audio, so the answer and continue flow is the same for every
 * question type.
 */
@Composable
fun TestRunner(
    question: TestQuestion,
    onAnswer: (TestEngine.TestAnswerInput) -> Unit,
    onContinue: () -> Unit,
    haptics: Haptics,
    audio: QuestionAudio,
) {
    when (question) {
        is MultipleChoiceQuestion -> MultipleChoiceView(question, onAnswer, onContinue, haptics, audio)
        is ClozeQuestion -> ClozeQuestionView(question, onAnswer, onContinue, haptics, audio)
        is VerbFormQuestion -> VerbFormChoiceView(question, onAnswer, onContinue, haptics, audio)
        is ArticleChoiceQuestion -> ArticleChoiceView(question, onAnswer, onContinue, haptics, audio)
        is VocabCheckQuestion -> VocabCheckView(question, onAnswer, onContinue, haptics, audio)
        is TextInputQuestion -> TextInputQuestionView(question, onAnswer, onContinue, haptics, audio)
    }
}

/**
 * Fills the space left in the column and centers a muted line of text; the line height is the font
 * size plus eight, so size 16 gives 24sp and size 18 gives 26sp.
 */
@Composable
private fun CenteredMessage(text: String, fontSize: Int) {
    val colors = WortkesselTheme.colors
    Box(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = colors.mutedForeground,
                fontSize = fontSize.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = WortkesselTheme.nunito,
                lineHeight = (fontSize + 8).sp,
            ),
        )
    }
}

/**
 * Returns an empty string when there is no level, so titles show unchanged; a level whose value is
 * "A2" adds " · A2" to the title.
 */
private fun levelSuffix(level: CEFRLevel?): String =
    level?.let { " · ${it.value}" }.orEmpty()
