/*
 * Renders a multiple-choice question as a bold prompt above choice buttons, where one tap locks in
 * the answer. MultipleChoiceView holds the selected index and gets the options and correct index
 * from TestEngine. MultipleChoiceOptions builds a tap handler that delegates to
 * handleOptionSelected. That function writes the selection once, gives haptic and audio feedback
 * and reports the choice. ChoiceBottom then shows the selection against the correct index.
 */
package com.alveno.wortkessel.ui.screens.tests.questions

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.core.engine.TestEngine
import com.alveno.wortkessel.core.engine.TestEngine.TestAnswerInput
import com.alveno.wortkessel.core.model.MultipleChoiceQuestion
import com.alveno.wortkessel.ui.components.Haptics
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import androidx.compose.ui.text.font.FontWeight

@Composable
fun MultipleChoiceView(
    question: MultipleChoiceQuestion,
    onAnswer: (TestAnswerInput) -> Unit,
    onContinue: () -> Unit,
    haptics: Haptics,
    audio: QuestionAudio,
) {
    // Null until the first tap; it is not keyed on question, so it is not reset here when a
    // different question arrives at the same call site.
    val selected = remember { mutableStateOf<Int?>(null) }
    // Keyed on question, so the option list and its correct index are computed once per question
    // and stay consistent with each other across recompositions.
    val options = remember(question) { TestEngine.getQuestionOptions(question) }
    val correctIndex = remember(question) { TestEngine.getCorrectChoiceIndex(question) }

    QuestionContainer(
        questionZone = { MultipleChoicePrompt(question) },
        bottom = {
            MultipleChoiceOptions(
                options = options,
                correctIndex = correctIndex,
                question = question,
                haptics = haptics,
                audio = audio,
                onAnswer = onAnswer,
                onContinue = onContinue,
                selected = selected,
            )
        },
    )
}

private fun handleOptionSelected(
    correctIndex: Int,
    haptics: Haptics,
    question: MultipleChoiceQuestion,
    audio: QuestionAudio,
    onAnswer: (TestAnswerInput) -> Unit,
    selected: MutableState<Int?>,
    index: Int,
) {
    // This check makes the first tap final: once an index is stored, later taps return before any
    // haptics, audio or onAnswer call.
    if (selected.value != null) return
    selected.value = index
    if (index == correctIndex) {
        haptics.success()
        // Answer audio plays only for a correct tap and only when the question has an audioWord;
        // the clip type is looked up from TestEngine at tap time.
        question.audioWord?.let { audio.playAnswer(it, TestEngine.answerAudioClipType(question)) }
    } else {
        haptics.error()
    }
    onAnswer(TestAnswerInput.Choice(index))
}

@Composable
private fun MultipleChoicePrompt(question: MultipleChoiceQuestion) {
    Text(
        text = question.prompt,
        style = appFont(26, FontWeight.Bold, lineHeight = 31.sp),
        color = WortkesselTheme.colors.foreground,
    )
}

@Composable
private fun MultipleChoiceOptions(
    options: List<String>,
    correctIndex: Int,
    question: MultipleChoiceQuestion,
    haptics: Haptics,
    audio: QuestionAudio,
    onAnswer: (TestAnswerInput) -> Unit,
    onContinue: () -> Unit,
    selected: MutableState<Int?>,
) {
    // selected is left out of the keys because it is the same remembered state object;
    // handleOptionSelected reads its current value on every tap.
    val onSelect = remember(correctIndex, haptics, question, audio, onAnswer) {
        { index: Int ->
            handleOptionSelected(
                correctIndex = correctIndex,
                haptics = haptics,
                question = question,
                audio = audio,
                onAnswer = onAnswer,
                selected = selected,
                index = index,
            )
        }
    }
    return ChoiceBottom(options, selected.value, correctIndex, question.explanation, onSelect, onContinue)
}
