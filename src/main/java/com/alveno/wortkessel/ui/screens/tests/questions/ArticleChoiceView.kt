/*
 * Renders an article-choice test question: a header with the noun and its translation, then three
 * tap cards for der, die and das, then a continue button. The first tap stores the chosen index in
 * remembered local state, gives success or error haptics, plays answer audio on a correct pick
 * when the question has an audio word, and reports the choice upward through onAnswer. Once a
 * choice exists, every card is restyled against the correct index and the continue button becomes
 * visible and active.
 */
package com.alveno.wortkessel.ui.screens.tests.questions

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.core.engine.TestEngine
import com.alveno.wortkessel.core.engine.TestEngine.TestAnswerInput
import com.alveno.wortkessel.core.model.Article
import com.alveno.wortkessel.core.model.ArticleChoiceQuestion
import com.alveno.wortkessel.ui.components.Haptics
import com.alveno.wortkessel.ui.components.studioPress
import com.alveno.wortkessel.ui.theme.ArticleColors
import com.alveno.wortkessel.ui.theme.WortkesselColors
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont

/**
 * Answering is one-shot: the first tap sets selectedIndex, after which every card is disabled, so
 * onAnswer fires at most once while this remembered state lives.
 */
@Composable
fun ArticleChoiceView(
    question: ArticleChoiceQuestion,
    onAnswer: (TestAnswerInput) -> Unit,
    onContinue: () -> Unit,
    haptics: Haptics,
    audio: QuestionAudio,
) {
    val colors = WortkesselTheme.colors
    val isDark = colors.isDark
    var selectedIndex by remember { mutableStateOf<Int?>(null) }
    // Recomputed only when the question changes; it is compared with each card's position, so it
    // must use the same ordering as TestEngine.ARTICLES.
    val correctIndex = remember(question) { TestEngine.getCorrectChoiceIndex(question) }
    // Indexed by the card's position in TestEngine.ARTICLES, so both lists must keep der/die/das
    // in the same order, and ARTICLES must have no more than three entries or articleList[index]
    // throws.
    val articleList = remember { listOf(Article.DER, Article.DIE, Article.DAS) }

    QuestionContainer(
        questionZone = { ArticleQuestionHeader(question, colors) },
        bottom = {
            val answered = selectedIndex != null
            // Three tap cards in fixed der/die/das order; each shows its
            // article colour until an answer is chosen.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                TestEngine.ARTICLES.forEachIndexed { index, label ->
                    val bg: Color
                    val border: Color
                    val fg: Color
                    val opacity: Float
                    // Branch order matters: the correct card is tested before the selected one, so
                    // a correct pick shows correct styling. Example: correctIndex 1, tap on card 2
                    // gives card 1 correct, card 2 incorrect, card 0 dimmed.
                    when {
                        !answered -> {
                            val articleColor = ArticleColors.color(articleList[index], isDark)
                            bg = colors.card
                            border = articleColor
                            fg = articleColor
                            opacity = 1f
                        }
                        // After an answer, the correct card is highlighted whether or not it was
                        // the one tapped.
                        index == correctIndex -> {
                            bg = colors.gameCorrectFill
                            border = colors.gameCorrect
                            fg = colors.gameCorrect
                            opacity = 1f
                        }
                        index == selectedIndex -> {
                            // The incorrect fill is the incorrect colour at 16% alpha, while the
                            // correct card uses its own dedicated fill colour.
                            bg = colors.gameIncorrect.copy(alpha = 0.16f)
                            border = colors.gameIncorrect
                            fg = colors.gameIncorrect
                            opacity = 1f
                        }
                        else -> {
                            // Cards that were neither correct nor tapped fall back to neutral
                            // colours and are faded to 45% opacity.
                            bg = colors.card
                            border = colors.border
                            fg = colors.mutedForeground
                            opacity = 0.45f
                        }
                    }
                    // One shape is shared by clip and border so the outline follows the clipped
                    // corners.
                    val shape = RoundedCornerShape(18.dp)
                    // Each card gets its own interaction source, shared by studioPress and
                    // clickable so both see the same touches.
                    val interactionSource = remember { MutableInteractionSource() }
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .studioPress(interactionSource, if (answered) 1f else 0.96f)
                            .heightIn(min = 68.dp)
                            .alpha(opacity)
                            .clip(shape)
                            .background(bg)
                            .border(1.5.dp, border, shape)
                            .clickable(
                                interactionSource = interactionSource,
                                indication = null,
                                enabled = !answered,
                                role = Role.Button,
                            ) {
                                // Guards against a second tap that arrives before recomposition
                                // applies enabled = false.
                                if (selectedIndex != null) return@clickable
                                selectedIndex = index
                                // Audio plays only for a correct pick and only when the question
                                // carries an audioWord; a wrong pick gets error haptics alone.
                                if (index == correctIndex) {
                                    haptics.success()
                                    question.audioWord?.let {
                                        audio.playAnswer(it, TestEngine.answerAudioClipType(question))
                                    }
                                } else {
                                    haptics.error()
                                }
                                // Called after local state and feedback are set; the answer is the
                                // card's position, not the article itself.
                                onAnswer(TestEngine.TestAnswerInput.Choice(index))
                            },
                        contentAlignment = Alignment.Center,
                    ) {
                        // The label text comes from TestEngine.ARTICLES, while the colour comes
                        // from articleList at the same index.
                        Text(
                            text = label,
                            color = fg,
                            style = appFont(22, FontWeight.Bold),
                        )
                    }
                }
            }

            // Always laid out; invisible and hidden from accessibility until
            // an article is chosen.
            ContinueButton(
                onClick = { if (answered) onContinue() },
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 12.dp)
                    .alpha(if (answered) 1f else 0f)
                    .then(if (answered) Modifier else Modifier.clearAndSetSemantics { }),
            )
        },
    )
}

/**
 * Stacks the noun above its translation, both spanning the full width.
 */
@Composable
private fun ArticleQuestionHeader(question: ArticleChoiceQuestion, colors: WortkesselColors) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The noun shrinks from 40 sp down to 20 sp in 1 sp steps until it fits within three
        // lines.
        Text(
            text = question.noun,
            color = colors.foreground,
            autoSize = TextAutoSize.StepBased(20.sp, 40.sp, 1.sp),
            maxLines = 3,
            style = appFont(40, FontWeight.Bold, 44.sp),
        )
        // The translation keeps one fixed size and sits 6 dp below the noun.
        Text(
            text = question.translation,
            modifier = Modifier.padding(top = 6.dp),
            color = colors.mutedForeground,
            style = appFont(18, FontWeight.Medium),
        )
    }
}
