/*
 * Renders a fill-in-the-blank question: a sentence with a gap above a list of choices, where the
 * first tap fills the gap and locks the answer. ClozeQuestionView gets the options, correct index
 * and clip type from TestEngine and passes them to ClozeLikeView. ClozeLikeView owns one
 * selected-index state shared by both children. ClozeChoices writes it once per question, and
 * ClozeSentence reads it to show the chosen word in the correct or incorrect colour.
 */
package com.alveno.wortkessel.ui.screens.tests.questions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.core.engine.TestEngine
import com.alveno.wortkessel.core.engine.TestEngine.TestAnswerInput
import com.alveno.wortkessel.core.model.ClipType
import com.alveno.wortkessel.core.model.ClozeQuestion
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.components.Haptics
import com.alveno.wortkessel.ui.theme.WortkesselColors
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import androidx.compose.ui.text.font.FontWeight

@Composable
fun ClozeQuestionView(
    question: ClozeQuestion,
    onAnswer: (TestAnswerInput) -> Unit,
    onContinue: () -> Unit,
    haptics: Haptics,
    audio: QuestionAudio,
) {
    // Passes a null hint, so the parenthesised hint line never appears for a plain ClozeQuestion;
    // other callers of ClozeLikeView can supply one.
    ClozeLikeView(
        sentenceBefore = question.sentenceBefore,
        sentenceAfter = question.sentenceAfter,
        hint = null,
        options = TestEngine.getQuestionOptions(question),
        correctIndex = TestEngine.getCorrectChoiceIndex(question),
        audioWord = question.audioWord,
        audioClipType = TestEngine.answerAudioClipType(question),
        explanation = question.explanation,
        onAnswer = onAnswer,
        onContinue = onContinue,
        haptics = haptics,
        audio = audio,
    )
}

@Composable
fun ClozeLikeView(
    sentenceBefore: String,
    sentenceAfter: String,
    hint: String?,
    options: List<String>,
    correctIndex: Int,
    audioWord: Word?,
    audioClipType: ClipType,
    explanation: String?,
    onAnswer: (TestAnswerInput) -> Unit,
    onContinue: () -> Unit,
    haptics: Haptics,
    audio: QuestionAudio,
) {
    val colors = WortkesselTheme.colors
    // Index of the tapped option, or null before any tap; remembered without keys, so it stays set
    // while this call site stays in composition.
    val selected = remember { mutableStateOf<Int?>(null) }

    QuestionContainer(
        questionZone = { ClozeSentence(colors, correctIndex, hint, selected, options, sentenceBefore, sentenceAfter) },
        bottom =
            { ClozeChoices(options, correctIndex, explanation, haptics, audioWord, audio, audioClipType, onAnswer, onContinue, selected) },
    )
}

@Composable
private fun ClozeChoices(
    options: List<String>,
    correctIndex: Int,
    explanation: String?,
    haptics: Haptics,
    audioWord: Word?,
    audio: QuestionAudio,
    clipType: ClipType,
    onAnswer: (TestAnswerInput) -> Unit,
    onContinue: () -> Unit,
    selected: MutableState<Int?>,
) {
    // selected needs no key because it is the same remembered state object; the handler reads its
    // current value on each call.
    val onSelect = remember(correctIndex, haptics, audioWord, audio, clipType, onAnswer) {
        { index: Int ->
            // Only the first choice counts; later taps are ignored.
            if (selected.value == null) {
                selected.value = index
                // Example: options der, die, das with correctIndex 1; tapping 2 stores 2, plays
                // the error haptic, skips answer audio and reports Choice(2).
                if (index == correctIndex) {
                    haptics.success()
                    audioWord?.let { audio.playAnswer(it, clipType) }
                } else {
                    haptics.error()
                }
                // Reported after the feedback and exactly once, because the null check above
                // blocks every later tap.
                onAnswer(TestAnswerInput.Choice(index))
            }
        }
    }
    return ChoiceBottom(options, selected.value, correctIndex, explanation, onSelect, onContinue)
}

@Composable
private fun ClozeSentence(
    colors: WortkesselColors,
    correctIndex: Int,
    hint: String?,
    selected: MutableState<Int?>,
    options: List<String>,
    sentenceBefore: String,
    sentenceAfter: String,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // An index outside options falls back to the underscore gap rather than throwing, since
        // getOrNull returns null there.
        val blankText = selected.value?.let { options.getOrNull(it) } ?: "______"
        // With correctIndex 1 and selection 2 the gap shows das in gameIncorrect; before any tap
        // it shows the underscores in primary.
        val blankColor =
            when (selected.value) {
                null -> colors.primary
                correctIndex -> colors.gameCorrect
                else -> colors.gameIncorrect
            }

        Text(
            text = buildAnnotatedString {
                append(sentenceBefore)
                // Spaces are added on both sides of the gap, so any edge whitespace already in the
                // two halves would double up.
                append(' ')
                withStyle(SpanStyle(color = blankColor)) { append(blankText) }
                append(' ')
                append(sentenceAfter)
            },
            style = appFont(24, FontWeight.SemiBold, lineHeight = 34.sp),
            color = colors.foreground,
        )

        if (hint != null) {
            Text(
                text = "($hint)",
                style = appFont(17, FontWeight.Normal),
                color = colors.mutedForeground,
                modifier = Modifier.padding(top = 12.dp),
            )
        }
    }
}
