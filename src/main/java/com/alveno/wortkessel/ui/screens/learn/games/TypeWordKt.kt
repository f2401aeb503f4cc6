/*
 * Runs one round of a listening-and-typing game: the word's audio plays, the player types what
 * they heard, and the typed text is graded by GameEngine.checkTypedAnswer. TypeWord holds the
 * round state (input, answered, result), keyed to word.id so that a new word starts from scratch.
 * Either a check or a skip sets answered, which locks the field, recolours it with the verdict,
 * shows ResultPanel and swaps the check and skip controls for a continue button. ResultPanel only
 * reads the result it is given; a skip passes a null result, so it shows the verdict and the
 * correct form but no hints.
 */
package com.alveno.wortkessel.ui.screens.learn.games

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.engine.GameEngine
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.ClipType
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.components.AudioButtonSize
import com.alveno.wortkessel.ui.components.ExampleAlign
import com.alveno.wortkessel.ui.components.GermanWordText
import com.alveno.wortkessel.ui.components.Haptics
import com.alveno.wortkessel.ui.components.StudioStatusGlyph
import com.alveno.wortkessel.ui.components.WkIcons
import com.alveno.wortkessel.ui.components.WkSeparator
import com.alveno.wortkessel.ui.theme.WkRadius
import com.alveno.wortkessel.ui.theme.WkSize
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import kotlinx.coroutines.delay

/**
 * Verdict card shown under the field once the round is answered; correct picks the green or red
 * tint, and result may be null after a skip.
 */
@Composable
private fun ResultPanel(
    word: Word,
    audio: GameAudio,
    result: GameEngine.TypedAnswerResult?,
    correct: Boolean,
    modifier: Modifier = Modifier,
) {
    val c = WortkesselTheme.colors
    // One tint drives the card background at 14% alpha, the glyph container and the separator at
    // 25% alpha, so the whole card matches the verdict.
    val tint = if (correct) c.gameCorrect else c.gameIncorrect
    Column(
        modifier =
            modifier
                .clip(RoundedCornerShape(WkRadius.button))
                .background(tint.copy(alpha = 0.14f))
                .padding(16.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            StudioStatusGlyph(
                icon = if (correct) WkIcons.Check else WkIcons.Close,
                containerColor = tint,
                contentColor = c.background,
                size = 19.dp,
            )
            // The header formats the word's translation into a localized string and appears for
            // both verdicts.
            Text(
                tr(R.string.ui_format_5acaf08e3a84, word.translation),
                color = c.foreground,
                style = appFont(16, FontWeight.SemiBold),
            )
        }
        // Wrong answers and skips both get here, and both show the correct German form in the
        // success colour so the player sees what was expected.
        if (!correct) {
            GermanWordText(
                word = word,
                modifier = Modifier.padding(top = 6.dp),
                style = appFont(20, FontWeight.Bold).copy(color = c.gameCorrect),
            )
            // Each flag adds at most one localized line, and listOfNotNull drops the rest. With a
            // null result (skip) all three tests are false and the list is empty. Flags can
            // combine: missingArticle and wrongCapitalization both true give two lines.
            val hints =
                listOfNotNull(
                    if (result?.missingArticle == true) tr(R.string.ui_auto_f4ea26cfd858) else null,
                    if (result?.wrongArticle == true) tr(R.string.ui_auto_65c183afc149) else null,
                    if (result?.wrongCapitalization == true) tr(R.string.ui_auto_23c481cdb3b5) else null,
                )
            hints.forEach {
                Text(
                    it,
                    modifier = Modifier.padding(top = 4.dp),
                    color = c.gameIncorrect,
                    style = appFont(16, FontWeight.SemiBold),
                )
            }
        }
        // The separator and example sentence appear only when the word has examples, so a word
        // without examples ends the card after the verdict lines.
        if (word.examples.isNotEmpty()) {
            WkSeparator(modifier = Modifier.padding(top = 12.dp), color = tint.copy(alpha = 0.25f))
            WordExampleSentence(
                word = word,
                audio = audio,
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                align = ExampleAlign.Left,
            )
        }
    }
}

/**
 * Typing game: the word is played and the player types what they heard.
 *
 * [onAnswer] reports whether the typed answer was correct; [onContinue] moves on once the result
 * is shown.
 */
@Composable
fun TypeWord(
    word: Word,
    audio: GameAudio,
    haptics: Haptics,
    onAnswer: (Boolean) -> Unit,
    onContinue: () -> Unit,
    modifier: Modifier = Modifier,
    autoPlay: Boolean = true,
) {
    val c = WortkesselTheme.colors
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // State resets for every new word.
    var input by remember(word.id) { mutableStateOf("") }
    var answered by remember(word.id) { mutableStateOf(false) }
    var result by remember(word.id) { mutableStateOf<GameEngine.TypedAnswerResult?>(null) }
    // The interaction source is not keyed to word.id and lasts across words. Its focus state only
    // colours the border before the answer is given.
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()

    // Hides the soft keyboard and drops focus from the field.
    fun dismissKeyboard() {
        // The controller can be null when no software keyboard is available. Then hide is skipped,
        // but focus is still cleared.
        keyboard?.hide()
        focusManager.clearFocus()
    }

    // Grades the typed text once per word. The answered guard keeps onAnswer from firing twice
    // when both the IME Done action and the button are used. State is updated before onAnswer, so
    // the caller sees a screen that is already locked.
    fun handleCheck() {
        if (answered) return
        // The IME Done action reaches this function even when the check button is disabled. This
        // trim check applies the same rule as the button's enabled state, so input such as "   "
        // does nothing.
        if (input.trim().isEmpty()) return
        dismissKeyboard()
        val checked = GameEngine.checkTypedAnswer(input, word)
        result = checked
        answered = true
        if (checked.correct) haptics.success() else haptics.error()
        // Only a correct answer replays the word's audio as confirmation; a wrong one gets just
        // the error haptic.
        if (checked.correct) audio.playArticle(word)
        onAnswer(checked.correct)
    }

    // A skip counts as a wrong answer to the caller but leaves result null. Because of that,
    // ResultPanel shows no hints and the field's text gets no strikethrough.
    fun handleSkip() {
        if (answered) return
        dismissKeyboard()
        answered = true
        result = null
        onAnswer(false)
    }

    // Plays the word shortly after it appears when autoPlay is on.
    LaunchedEffect(word.id) {
        if (autoPlay) {
            // If word.id changes during this 300 ms wait, the effect is cancelled, so audio for a
            // word that is no longer shown never plays.
            delay(300)
            audio.playArticle(word)
        }
    }

    // This is false both when there is no result (before answering or after a skip) and when the
    // result is incorrect.
    val correct = result?.correct == true
    // The first matching branch wins. A word with both an article and a rektion gets the article
    // placeholder, "der/die/das + Wort".
    val placeholder = when {
        word.article != null -> "der/die/das + Wort"
        word.rektion != null -> tr(R.string.ui_auto_1df6fde67a5b)
        else -> tr(R.string.ui_auto_e9fae0532791)
    }
    Column(
        modifier = modifier.fillMaxSize().imePadding().padding(horizontal = 20.dp),
    ) {
        // weight(1f) gives this scrolling area the height left over, which keeps the buttons
        // pinned at the bottom while imePadding on the outer column lifts them above the keyboard.
        // The tap detector sits before verticalScroll in the chain, so taps anywhere in the
        // scrolled content reach dismissKeyboard.
        Column(
            modifier =
                Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .pointerInput(Unit) {
                        // Tapping anywhere in the content drops the keyboard.
                        detectTapGestures(onTap = { dismissKeyboard() })
                    }
                    .verticalScroll(rememberScrollState())
                    .padding(top = 20.dp, bottom = 24.dp),
        ) {
            Text(
                tr(R.string.studio_game_typeHeard),
                color = c.mutedForeground,
                style = appFont(17, FontWeight.Medium),
            )
            // A manual replay uses the same playArticle call as the autoplay and the success
            // replay.
            WordClipAudioButton(
                word = word,
                audio = audio,
                type = ClipType.WORD,
                onPlay = { audio.playArticle(word) },
                modifier = Modifier.padding(top = 14.dp),
                size = AudioButtonSize.Lg,
            )

            // Before checking, the border follows focus; afterwards it shows the verdict.
            val borderColor =
                when {
                    !answered -> if (focused) c.primary else c.border
                    correct -> c.gameCorrect
                    else -> c.gameIncorrect
                }
            // The text colour follows the same three states as the border, except that before
            // answering it ignores focus.
            val textColor =
                when {
                    !answered -> c.foreground
                    correct -> c.gameCorrect
                    else -> c.gameIncorrect
                }
            // A skip leaves result null, so wrong is false and skipped input is drawn in the error
            // colour without a strikethrough. Only a checked, incorrect answer is struck through.
            val wrong = result != null && !correct
            val fieldShape = RoundedCornerShape(WkRadius.button)
            val fieldStyle = appFont(20, FontWeight.SemiBold)
            // Edits are blocked twice after answering: onValueChange ignores them and readOnly
            // turns on. Automatic capitalization and autocorrect are off so the keyboard does not
            // change the case or spelling that the check grades. With singleLine, the Done key
            // goes to handleCheck instead of adding a newline.
            BasicTextField(
                value = input,
                onValueChange = { if (!answered) input = it },
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 22.dp)
                        .heightIn(min = 64.dp)
                        .clip(fieldShape)
                        .background(c.card)
                        .border(width = WkSize.fieldBorder, color = borderColor, shape = fieldShape)
                        .padding(horizontal = 18.dp),
                readOnly = answered,
                textStyle =
                    fieldStyle.copy(
                        color = textColor,
                        textDecoration = if (answered && wrong) TextDecoration.LineThrough else TextDecoration.None,
                    ),
                keyboardOptions =
                    KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        autoCorrectEnabled = false,
                        imeAction = ImeAction.Done,
                    ),
                keyboardActions = KeyboardActions(onDone = { handleCheck() }),
                singleLine = true,
                interactionSource = interactionSource,
                cursorBrush = SolidColor(c.primary),
                decorationBox = { innerTextField ->
                    Box(modifier = Modifier.heightIn(min = 64.dp), contentAlignment = Alignment.CenterStart) {
                        // The placeholder only shows while the field is empty. innerTextField is
                        // always drawn after it, so the cursor stays visible on top of the
                        // placeholder.
                        if (input.isEmpty()) {
                            Text(
                                placeholder,
                                color = c.mutedForeground.copy(alpha = 0.7f),
                                style = fieldStyle,
                            )
                        }
                        innerTextField()
                    }
                },
            )
            // The result card sits inside the scrolling area, so a long example sentence scrolls
            // instead of pushing the bottom button off screen.
            if (answered) {
                ResultPanel(word, audio, result, correct, Modifier.fillMaxWidth().padding(top = 14.dp))
            }
        }
        // Before answering, the bottom row offers check (enabled only for non-blank trimmed input)
        // and skip. Afterwards it offers only continue.
        if (!answered) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 12.dp),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                GamePrimaryButton(
                    text = tr(R.string.ui_auto_e4424a6df6f6),
                    onClick = ::handleCheck,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = input.trim().isNotEmpty(),
                )
                GameSkipLink(
                    text = tr(R.string.ui_auto_ea78ca4661ff),
                    onClick = ::handleSkip,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        } else {
            // onContinue is passed straight through. The round state resets only when the caller
            // supplies a word with a different id, because every remember is keyed to word.id.
            GamePrimaryButton(
                text = tr(R.string.ui_auto_a42aee58d60a),
                onClick = onContinue,
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 12.dp),
            )
        }
    }
}
