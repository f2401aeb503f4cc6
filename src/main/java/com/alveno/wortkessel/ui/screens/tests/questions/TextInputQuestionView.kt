/*
 * Renders a typed-answer question as a prompt, an optional helper line, one single-line text field
 * per question field, and a button that first checks and then continues. Typed text lives in one
 * map keyed by field id and starts as an empty string for every field. Pressing Check runs submit,
 * which sets checked. That one flag then makes every field read-only, recolours the borders, adds
 * pass/fail icons and expected-answer lines, and swaps the button to Continue. Correctness is
 * always decided by TestEngine.textMatches, both inside submit and per field while drawing.
 */
package com.alveno.wortkessel.ui.screens.tests.questions

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.engine.TestEngine
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.TextInputQuestion
import com.alveno.wortkessel.ui.components.Haptics
import com.alveno.wortkessel.ui.components.WkIcons
import com.alveno.wortkessel.ui.components.studioField
import com.alveno.wortkessel.ui.screens.tests.TestsIcons
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A question asking the user to type one or more values, one field each.
 *
 * Once checked, the fields lock: each shows a pass/fail icon, wrong fields get an
 * "expected answer" line, and only the continue button proceeds.
 */
@Composable
fun TextInputQuestionView(
    question: TextInputQuestion,
    onAnswer: (TestEngine.TestAnswerInput) -> Unit,
    onContinue: () -> Unit,
    haptics: Haptics,
    audio: QuestionAudio,
) {
    val colors = WortkesselTheme.colors
    WortkesselTheme.nunito

    // Scope tied to this composition, used only to run the delayed scroll-into-view coroutines
    // launched from the focus callbacks.
    val scope = rememberCoroutineScope()
    // fieldValues holds what the user typed into each field, keyed by field id.
    var fieldValues by remember { mutableStateOf(question.fields.associate { it.id to "" }) }
    // checked = the user submitted their input. After that fields lock and only Continue works.
    var checked by remember { mutableStateOf(false) }

    // Whitespace-only input counts as empty, so a field holding "  " trims to "" and keeps Check
    // disabled. A missing key is treated as "".
    val allFilled = question.fields.all { field -> (fieldValues[field.id] ?: "").trim().isNotEmpty() }

    // Sets checked before anything else, so the next recomposition locks the fields even though
    // onAnswer runs afterwards. Haptics and audio depend on every field matching, and answer audio
    // plays only when the question also has an audioWord.
    fun submit() {
        checked = true
        // Uses the same matcher as the per-field colouring, so the overall haptic always agrees
        // with the icons shown. all stops at the first field that does not match.
        val allCorrect = question.fields.all { field ->
            TestEngine.textMatches(input = fieldValues[field.id], expected = field.answer)
        }
        if (allCorrect) {
            haptics.success()
            question.audioWord?.let {
                audio.playAnswer(it, TestEngine.answerAudioClipType(question))
            }
        } else {
            haptics.error()
        }
        // Passes the raw typed map, untrimmed and with every field id, so any judging done from
        // the answer input works from exactly what was typed.
        onAnswer(TestEngine.TestAnswerInput.Texts(fieldValues))
    }

    // imePadding comes before verticalScroll, so the scrollable area shrinks by the keyboard
    // height and lower fields can still be scrolled to.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .imePadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp),
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(top = 20.dp, bottom = 24.dp),
        ) {
            Text(
                text = question.prompt,
                color = colors.foreground,
                style = appFont(26, FontWeight.Bold, 31.sp),
            )
            question.helper?.let { helper ->
                Text(
                    text = helper,
                    modifier = Modifier.padding(top = 8.dp),
                    color = colors.mutedForeground,
                    style = appFont(16, FontWeight.Normal, 23.sp),
                )
            }
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Each field's remembered interaction source and scroll requester sit at that field's
            // position inside this loop.
            question.fields.forEachIndexed { index, field ->
                val isLast = index == question.fields.indices.last
                val value = fieldValues[field.id] ?: ""
                // Recomputed on every recomposition from the current text. Before submitting it is
                // always false, because checked short-circuits the match.
                val isCorrect = checked && TestEngine.textMatches(input = value, expected = field.answer)

                val interactionSource = remember { MutableInteractionSource() }
                val isFocused by interactionSource.collectIsFocusedAsState()
                // Border: result colour after checking, accent while focused.
                val borderColor: Color? = when {
                    checked && isCorrect -> colors.gameCorrect
                    checked -> colors.gameIncorrect
                    isFocused -> colors.primary
                    else -> null
                }

                // bringIntoViewRequester scrolls the field into view when it gains focus.
                val bringIntoViewRequester = remember { BringIntoViewRequester() }
                val inputStyle = appFont(18, FontWeight.Medium)

                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(
                        text = field.label,
                        color = colors.mutedForeground,
                        style = appFont(14, FontWeight.Medium),
                    )

                    // The map is replaced rather than mutated, which is what lets the state change
                    // trigger recomposition. Values are stored untrimmed, so trimming only matters
                    // for allFilled and whatever textMatches does.
                    BasicTextField(
                        value = value,
                        onValueChange = { new ->
                            // Typing after submit is ignored (field locks).
                            if (!checked) fieldValues = fieldValues + (field.id to new)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .bringIntoViewRequester(bringIntoViewRequester)
                            .onFocusChanged { focusState ->
                                // Scroll the newly focused field into view after a short delay.
                                if (focusState.isFocused) {
                                    // Every focus gain launches a new coroutine. It waits 260 ms
                                    // and then asks the enclosing scroll container to reveal this
                                    // field. Nothing cancels the coroutine if focus moves away
                                    // first.
                                    scope.launch {
                                        delay(260)
                                        bringIntoViewRequester.bringIntoView()
                                    }
                                }
                            },
                        readOnly = checked,
                        textStyle = inputStyle.copy(color = colors.foreground),
                        keyboardOptions = KeyboardOptions(
                            capitalization = KeyboardCapitalization.None,
                            autoCorrectEnabled = false,
                            imeAction = if (isLast) ImeAction.Done else ImeAction.Next,
                        ),
                        singleLine = true,
                        interactionSource = interactionSource,
                        cursorBrush = SolidColor(colors.primary),
                        decorationBox = { innerTextField ->
                            Row(
                                modifier = Modifier.fillMaxWidth().studioField(borderColor),
                                horizontalArrangement = Arrangement.spacedBy(10.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Box(
                                    modifier = Modifier.weight(1f),
                                    contentAlignment = Alignment.CenterStart,
                                ) {
                                    // The placeholder shows only when the value is exactly empty,
                                    // so a single typed space hides it. The null check guards the
                                    // !! below.
                                    if (value.isEmpty() && field.placeholder != null) {
                                        Text(
                                            text = field.placeholder!!,
                                            color = colors.mutedForeground.copy(alpha = 0.7f),
                                            maxLines = 1,
                                            style = inputStyle,
                                        )
                                    }
                                    innerTextField()
                                }
                                // The icon appears only after submitting and uses the same
                                // isCorrect as the border, so icon and border colour always match.
                                if (checked) {
                                    Icon(
                                        imageVector = if (isCorrect) TestsIcons.CircleCheck else WkIcons.CircleX,
                                        contentDescription = null,
                                        tint = if (isCorrect) colors.gameCorrect else colors.gameIncorrect,
                                        modifier = Modifier.size(22.dp),
                                    )
                                }
                            }
                        },
                    )

                    // Wrong answer → show the expected answer.
                    if (checked && !isCorrect) {
                        // Shown under each mismatching field, with field.answer formatted into a
                        // translated string and drawn in the correct-answer colour.
                        Text(
                            text = tr(R.string.ui_format_63fed4fda43c, field.answer),
                            color = colors.gameCorrect,
                            style = appFont(15, FontWeight.Medium),
                        )
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(20.dp))

        // Before checking, the button runs submit and stays disabled until allFilled. Afterwards
        // it calls onContinue with the button's default text. This is the only way to proceed once
        // the fields lock.
        if (!checked) {
            ContinueButton({ submit() }, text = TestStrings.CHECK, enabled = allFilled)
        } else {
            ContinueButton(onContinue)
        }

        Spacer(modifier = Modifier.height(12.dp))
    }
}
