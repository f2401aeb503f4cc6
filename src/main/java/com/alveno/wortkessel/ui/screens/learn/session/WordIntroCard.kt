/*
 * Introduces a new word in a learning session. AdaptiveGermanTitle builds a one-piece title with
 * the article colored, then shrinks its own font while the text overflows. WordIntroCard lays out
 * the word's details in a scrolling column above a fixed "next" button. Each audio button in that
 * column calls a GameAudio method picked by its clip type. Both composables key their remembered
 * state and effects on word.id, so moving to a new word resets the shrink scale and restarts
 * auto-play.
 */
package com.alveno.wortkessel.ui.screens.learn.session

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.ClipType
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.components.AudioButtonSize
import com.alveno.wortkessel.ui.components.ExampleSentenceVariant
import com.alveno.wortkessel.ui.components.VerbFormsBox
import com.alveno.wortkessel.ui.components.posFullLabel
import com.alveno.wortkessel.ui.screens.learn.games.AutoShrinkText
import com.alveno.wortkessel.ui.screens.learn.games.GameAudio
import com.alveno.wortkessel.ui.screens.learn.games.GamePrimaryButton
import com.alveno.wortkessel.ui.screens.learn.games.WordClipAudioButton
import com.alveno.wortkessel.ui.screens.learn.games.WordExampleSentence
import com.alveno.wortkessel.ui.theme.ArticleColors
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import kotlinx.coroutines.delay

/**
 * Centered German title (colored article followed by the word) that
 * shrinks its font step by step, down to 72%, while it overflows.
 */
@Composable
fun AdaptiveGermanTitle(
    word: Word,
    modifier: Modifier = Modifier,
) {
    val colors = WortkesselTheme.colors
    // Keyed on word.id, so each new word starts again at full size. A shrink writes this state,
    // which recomposes the text with a smaller font and lays it out again, calling onTextLayout
    // again until the text fits or the floor is reached.
    var scale by remember(word.id) { mutableFloatStateOf(1f) }

    // Rebuilt only when the word id or the dark-mode flag changes, so the article color follows
    // the theme.
    val title = remember(word.id, colors.isDark) {
        buildAnnotatedString {
            val article = word.article
            // A word without an article gets only its German text, with no leading space.
            if (article != null) {
                withStyle(SpanStyle(color = ArticleColors.color(article, colors.isDark))) {
                    append(article.value)
                }
                append(' ')
            }
            append(word.german)
        }
    }

    // With maxLines = 2, hasVisualOverflow reports text that does not fit in two lines at the
    // current width, and that is what drives the shrinking.
    Text(
        text = title,
        modifier = modifier.fillMaxWidth().padding(top = 20.dp),
        maxLines = 2,
        onTextLayout = { result ->
            if (result.hasVisualOverflow) {
                // The scale steps down by 0.04 per layout pass: 1.0, 0.96, 0.92 … 0.76, 0.72, so
                // at most seven passes. The clamp catches float rounding that would land just
                // under 0.72. At the floor, 38sp becomes about 27.4sp and the 44sp line height
                // about 31.7sp.
                if (scale > 0.72f) {
                    val next = scale - 0.04f
                    scale = if (next < 0.72f) 0.72f else next
                }
            }
        },
        style = TextStyle(
            color = colors.foreground,
            fontSize = 38.sp * scale,
            fontWeight = FontWeight.Bold,
            fontFamily = WortkesselTheme.nunito,
            letterSpacing = (-0.025).em,
            textAlign = TextAlign.Center,
            lineHeight = 44.sp * scale,
        ),
    )
}

/**
 * Full-screen introduction of a new word: level and part of speech with a
 * sound button, the article colored above the word, the large word, its
 * translation, verb forms with audio buttons, the example sentence and a
 * "next" button at the bottom.
 *
 * Auto-plays the full word 300ms after appearing when [autoPlay] is enabled.
 */
@Composable
fun WordIntroCard(
    word: Word,
    audio: GameAudio,
    onNext: () -> Unit,
    modifier: Modifier = Modifier,
    autoPlay: Boolean = true,
    // Optional host content rendered just above the "next" button.
    extraContent: (@Composable () -> Unit)? = null,
) {
    val colors = WortkesselTheme.colors

    // Keyed only on word.id, so changing autoPlay alone does not relaunch the effect. Moving to
    // another word cancels a pending delay before it plays.
    LaunchedEffect(word.id) {
        if (autoPlay) {
            delay(300)
            audio.playFullWord(word)
        }
    }

    // The inner weighted column takes all height left over after the button, so the button stays
    // pinned at the bottom while the details scroll.
    Column(modifier = modifier.fillMaxSize().padding(horizontal = 20.dp)) {
        // weight(1f) comes before verticalScroll, which gives the scroll area a bounded height to
        // scroll within.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(bottom = 20.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) makes the label take the free width and pushes the sound button to
                // the right edge.
                Text(
                    "${word.level.value} · ${posFullLabel(word)}",
                    modifier = Modifier.weight(1f),
                    color = colors.mutedForeground,
                    style = appFont(14, FontWeight.Medium),
                )

                // Sound button playing the full word.
                WordClipAudioButton(
                    word = word,
                    audio = audio,
                    type = ClipType.WORD,
                    onPlay = { audio.playFullWord(word) },
                    size = AudioButtonSize.Md,
                )
            }

            // Article above the word.
            val article = word.article
            // When an article exists, it carries the 44dp gap below the header row. Otherwise the
            // word itself takes that gap, so the spacing under the header is the same either way.
            if (article != null) {
                Text(
                    article.value,
                    modifier = Modifier.padding(top = 44.dp),
                    color = ArticleColors.color(article, colors.isDark),
                    style = appFont(24, FontWeight.Bold).copy(letterSpacing = (-0.033).em),
                )
            }

            // The top padding here is 0 when the article above already supplied the 44dp gap.
            AutoShrinkText(
                text = word.german,
                style = appFont(44, FontWeight.ExtraBold, 48.sp).copy(
                    color = colors.foreground,
                    letterSpacing = (-0.039).em,
                ),
                modifier = Modifier.padding(top = if (article == null) 44.dp else 0.dp),
                0.45f,
                2,
            )

            // The translation is drawn slightly dimmed at 88% alpha so it reads as secondary to
            // the word.
            Text(
                word.translation,
                modifier = Modifier.padding(top = 8.dp),
                color = colors.foreground.copy(alpha = 0.88f),
                style = appFont(24, FontWeight.Medium),
            )

            // Verb forms box with an audio button per form.
            VerbFormsBox(
                word = word,
                modifier = Modifier.padding(top = 16.dp),
            ) { clipType ->
                WordClipAudioButton(
                    word = word,
                    audio = audio,
                    type = clipType,
                    onPlay = {
                        when (clipType) {
                            // Plural clips go to playPlural. The three tense clips go to
                            // playVerbForm with their own type. Any other type falls back to
                            // playWord, not the playFullWord used by the header button.
                            ClipType.PLURAL -> audio.playPlural(word)
                            ClipType.PRESENT, ClipType.PRATERIT, ClipType.PERFEKT ->
                                audio.playVerbForm(word, clipType)
                            else -> audio.playWord(word)
                        }
                    },
                    size = AudioButtonSize.Xs,
                )
            }

            // Example sentence card.
            WordExampleSentence(
                word = word,
                audio = audio,
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
                variant = ExampleSentenceVariant.Card,
            )

            // Host content sits inside the scroll area after the example sentence, so it scrolls
            // with the details and always ends up above the pinned button.
            extraContent?.invoke()
        }

        // The button sits outside the scrolling column, so it stays visible however long the
        // content is. Its test tag identifies it for UI tests.
        GamePrimaryButton(
            text = tr(R.string.ui_auto_dc9450d2c273),
            onClick = onNext,
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp, bottom = 12.dp),
            testTag = "learn.session.intro.next",
        )
    }
}
