/*
 * Renders a verb-form choice question as a cloze: the sentence text before and after the gap comes
 * from the question, the infinitive is the hint, and TestEngine supplies the options, correct
 * index and answer audio clip type, with all answer handling left to ClozeLikeView.
 */
package com.alveno.wortkessel.ui.screens.tests.questions

import androidx.compose.runtime.Composable
import com.alveno.wortkessel.core.engine.TestEngine
import com.alveno.wortkessel.core.model.VerbFormQuestion
import com.alveno.wortkessel.ui.components.Haptics

@Composable
fun VerbFormChoiceView(
    question: VerbFormQuestion,
    onAnswer: (TestEngine.TestAnswerInput) -> Unit,
    onContinue: () -> Unit,
    haptics: Haptics,
    audio: QuestionAudio,
) {
    // Options and correctIndex both come from TestEngine for the same question, so the index
    // points into this options list.
    ClozeLikeView(
        sentenceBefore = question.sentenceBefore,
        sentenceAfter = question.sentenceAfter,
        hint = question.infinitive,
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
