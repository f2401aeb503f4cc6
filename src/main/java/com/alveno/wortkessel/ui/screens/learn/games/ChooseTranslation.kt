/*
 * Shows one multiple-choice question that either asks for the translation of a German word or for
 * the German word behind a translation, depending on the game type. The option strings are
 * generated once per question through GameEngine, and each one is compared as plain text with the
 * expected answer. Per-question state (selected, answered, skipped) decides how each option card
 * is coloured and whether the skip link or the continue button is shown. Picking an option reports
 * right or wrong through onAnswer, while skipping reveals the answer without calling it.
 * QuestionBlock draws the prompt above the options.
 */
package com.alveno.wortkessel.ui.screens.learn.games

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.engine.GameEngine
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.ClipType
import com.alveno.wortkessel.core.model.GameType
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.components.AudioButtonSize
import com.alveno.wortkessel.ui.components.Haptics
import com.alveno.wortkessel.ui.components.StudioOptionCard
import com.alveno.wortkessel.ui.components.StudioOptionState
import com.alveno.wortkessel.ui.theme.ArticleColors
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont

/**
 * Translation recognition game.
 *
 * - CHOOSE_DE_RU: German prompt with article-colored noun and full-word audio -> translation options
 * - otherwise: translation prompt -> German options
 */
@Composable
fun ChooseTranslation(
    word: Word,
    allWords: List<Word>,
    gameType: GameType,
    audio: GameAudio,
    haptics: Haptics,
    onAnswer: (Boolean) -> Unit,
    onContinue: () -> Unit,
    onSkip: () -> Unit,
    modifier: Modifier = Modifier,
    optionCount: Int = 4,
    autoPlay: Boolean = true,
    preOptions: List<Word>? = null,
) {
    WortkesselTheme.colors
    val isGermanToTranslation = gameType == GameType.CHOOSE_DE_RU

    // Must be built the same way as the option strings, because the check is by text equality:
    // translation for CHOOSE_DE_RU, otherwise GameEngine's display form of the German word rather
    // than the raw word.german.
    val correctAnswer = if (isGermanToTranslation) {
        word.translation
    } else {
        GameEngine.getDisplayGerman(word)
    }

    // Cached per word, option count and game type, so recompositions never reshuffle the choices
    // mid-question, and the option field always matches the game type.
    val options = remember(optionCount, word.id, gameType) {
        GameEngine.generateOptions(
            word,
            allWords,
            optionCount,
            if (isGermanToTranslation) GameEngine.OptionField.TRANSLATION else GameEngine.OptionField.GERMAN,
            preOptions,
        )
    }

    // Keyed on word.id and gameType, so these flags reset to unanswered as soon as the next
    // question arrives.
    var selected by remember(word.id, gameType) { mutableStateOf<String?>(null) }
    var answered by remember(word.id, gameType) { mutableStateOf(false) }
    // Set when the question was skipped; the continue button then reports a skip.
    var skipped by remember(word.id, gameType) { mutableStateOf(false) }

    // Restarts whenever the word or game type changes, and waits 300 ms before auto-playing the
    // word. LaunchedEffect cancels the coroutine if the question leaves composition during the
    // delay, so no stale word is played.
    LaunchedEffect(word.id, gameType) {
        if (isGermanToTranslation && autoPlay) {
            kotlinx.coroutines.delay(300)
            audio.playFullWord(word)
        }
    }

    // Only the first tap counts because of the answered guard, so onAnswer fires at most once per
    // question. Audio plays only on a correct pick, and the callback runs after the local state
    // and haptics are updated.
    fun handleSelect(option: String) {
        if (answered) return
        selected = option
        answered = true
        val correct = option == correctAnswer
        if (correct) haptics.success() else haptics.error()
        if (correct) audio.playFullWord(word)
        onAnswer(correct)
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp),
    ) {
        BoxWithConstraints(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
        ) {
            // heightIn(min = maxHeight) inside verticalScroll makes the column at least as tall as
            // the space BoxWithConstraints measured. Arrangement.Center then centres short
            // content, and taller content scrolls instead of being clipped.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .heightIn(min = maxHeight),
                verticalArrangement = Arrangement.Center,
            ) {
                QuestionBlock(
                    word = word,
                    isGermanToTranslation = isGermanToTranslation,
                    audio = audio,
                    modifier = Modifier.padding(top = 20.dp),
                )

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 32.dp, bottom = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    options.forEach { option ->
                        val state = when {
                            !answered -> StudioOptionState.Idle
                            option == correctAnswer -> StudioOptionState.Correct
                            option == selected -> StudioOptionState.Wrong
                            else -> StudioOptionState.Dimmed
                        }
                        StudioOptionCard(
                            option,
                            { handleSelect(option) },
                            state = state,
                        )
                    }
                }
            }
        }

        // The same button reports a skip or a normal continue, depending on how the question
        // ended.
        if (answered) {
            GamePrimaryButton(
                tr(R.string.ui_auto_a42aee58d60a),
                if (skipped) onSkip else onContinue,
                Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp, bottom = 12.dp),
            )
        } else {
            GameSkipLink(
                tr(R.string.ui_auto_ea78ca4661ff),
                {
                    // Sets answered without a selection, so the cards reveal the correct option
                    // and dim every other one. Neither haptics nor onAnswer run, and audio plays
                    // only in the German-to-translation direction.
                    skipped = true
                    answered = true
                    if (isGermanToTranslation) audio.playFullWord(word)
                },
                Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp, bottom = 12.dp),
            )
        }
    }
}

/**
 * Renders the instruction line and then either the German noun with its audio controls or the bare
 * translation.
 */
@Composable
private fun QuestionBlock(
    word: Word,
    isGermanToTranslation: Boolean,
    audio: GameAudio,
    modifier: Modifier = Modifier,
) {
    val colors = WortkesselTheme.colors

    Column(modifier = modifier.fillMaxWidth()) {
        Text(
            text = tr(if (isGermanToTranslation) R.string.studio_game_pickTranslation else R.string.studio_game_pickGerman),
            color = colors.mutedForeground,
            style = appFont(17, FontWeight.Medium),
        )

        // The article sits above the noun, coloured by article and dark mode. When there is no
        // article, the noun takes the 10 dp top padding so the spacing below the instruction stays
        // the same.
        if (isGermanToTranslation) {
            val article = word.article
            if (article != null) {
                Text(
                    text = article.value,
                    modifier = Modifier.padding(top = 10.dp),
                    color = ArticleColors.color(article, colors.isDark),
                    style = appFont(22, FontWeight.SemiBold).copy(letterSpacing = (-0.032).em),
                )
            }
            // Long German words are drawn with AutoShrinkText so they fit the available width.
            AutoShrinkText(
                word.german,
                appFont(40, FontWeight.Bold, 44.sp).copy(
                    color = colors.foreground,
                    letterSpacing = (-0.0375).em,
                ),
                Modifier.padding(top = if (article == null) 10.dp else 0.dp),
                0.45f,
                2,
            )
            Row(
                modifier = Modifier.padding(top = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The word clip button is wired to the same full-word playback used by auto-play
                // and correct answers. GameWordFormLines sits beside it in the same row.
                WordClipAudioButton(
                    word,
                    audio,
                    ClipType.WORD,
                    { audio.playFullWord(word) },
                    size = AudioButtonSize.Sm,
                )
                GameWordFormLines(word, audio, Modifier, false)
            }
        } else {
            // In the reverse direction the prompt is only the translation text, with no audio
            // controls.
            Text(
                text = word.translation,
                modifier = Modifier.padding(top = 10.dp),
                color = colors.foreground,
                style = appFont(36, FontWeight.Bold, 40.sp).copy(letterSpacing = (-0.036).em),
            )
        }
    }
}
