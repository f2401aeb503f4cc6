/*
 * Shows a vocabulary-check question: a German word and a proposed translation that the learner
 * marks as true or false. The selection is held in local Compose state, and the first tap locks
 * it, plays success or error haptics, plays answer audio only on a correct pick, and reports the
 * tapped index through onAnswer. Once an answer is chosen and the pair is a mismatch, ChoiceBottom
 * shows the correct translation as the explanation; onContinue is passed straight through.
 */
package com.alveno.wortkessel.ui.screens.tests.questions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.engine.TestEngine
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.VocabCheckQuestion
import com.alveno.wortkessel.ui.components.Haptics
import com.alveno.wortkessel.ui.components.studioCard
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont

@Composable
fun VocabCheckView(
    question: VocabCheckQuestion,
    onAnswer: (TestEngine.TestAnswerInput) -> Unit,
    onContinue: () -> Unit,
    haptics: Haptics,
    audio: QuestionAudio,
) {
    val colors = WortkesselTheme.colors
    // A null value means the question is still unanswered; after a tap it holds the chosen index
    // into TestEngine.TRUE_FALSE_OPTIONS, and ChoiceBottom uses it to show the result.
    var selected by remember { mutableStateOf<Int?>(null) }
    // Keyed on the question, so the index is worked out again only when a different question is
    // shown.
    val correctIndex = remember(question) { TestEngine.getCorrectChoiceIndex(question) }

    QuestionContainer(
        questionZone = {
            Column(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // The German word starts at 38sp and steps down 1sp at a time, no lower than 20sp,
                // so that it fits within three lines.
                Text(
                    text = question.german,
                    style = appFont(
                        size        = 38,
                        weight      = FontWeight.Bold,
                        lineHeight  = 42.sp,
                    ),
                    color = colors.foreground,
                    autoSize = TextAutoSize.StepBased(20.sp, 38.sp, 1.sp),
                    maxLines = 3,
                )

                // The translation card is the claim being judged: the "=" reads as the German word
                // meaning this translation.
                Row(
                    modifier = Modifier
                        .padding(top = 18.dp)
                        .fillMaxWidth()
                        .studioCard(18.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = "=",
                        style = appFont(size = 18, weight = FontWeight.SemiBold),
                        color = colors.mutedForeground,
                    )
                    Text(
                        text = question.translation,
                        style = appFont(size = 22, weight = FontWeight.SemiBold),
                        color = colors.foreground,
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        },
        bottom = {
            ChoiceBottom(
                options = TestEngine.TRUE_FALSE_OPTIONS,
                selectedIndex = selected,
                correctIndex = correctIndex,
                // The correct translation is only revealed after answering a mismatched pair.
                explanation = if (selected != null && !question.isCorrectPair) {
                    tr(R.string.ui_format_2541cd8528be, question.correctTranslation)
                } else null,
                onSelect = remember(correctIndex, haptics, question, audio, onAnswer) {
                    { index: Int ->
                        // Only the first choice counts.
                        if (selected == null) {
                            // Setting selected first makes any later tap fail the null check
                            // above, and it lets ChoiceBottom show the result and the explanation.
                            selected = index
                            if (index == correctIndex) {
                                haptics.success()
                                // Audio plays only for a correct choice, and only when the
                                // question has an audioWord.
                                question.audioWord?.let { audio.playAnswer(it, TestEngine.answerAudioClipType(question)) }
                            } else {
                                haptics.error()
                            }
                            // The raw tapped index is reported for both right and wrong picks, so
                            // onAnswer runs once per question.
                            onAnswer(TestEngine.TestAnswerInput.Choice(index))
                        }
                    }
                },
                onContinue = onContinue,
                fontWeight = FontWeight.Medium,
            )
        },
    )
}
