/*
 * Builds the shared look of grammar cards: a scrollable rounded card over a slightly rotated
 * accent backdrop, a header with the word's level, a title and an audio button, and helpers for
 * titles, badges, example sentences, form tables and secondary text. GrammarCardFrame places
 * callers' content in a ColumnScope, and GrammarFormBox places form texts in a RowScope, where
 * GrammarFormText can use weight. Each audio button gets its playback services from
 * rememberGrammarDeps and is disabled while the shared speaking lock reports speaking. Most
 * colours come from WortkesselTheme.colors.
 */
package com.alveno.wortkessel.ui.screens.grammar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.alveno.wortkessel.core.model.ClipType
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.components.AudioButton
import com.alveno.wortkessel.ui.components.AudioButtonSize
import com.alveno.wortkessel.ui.components.AudioButtonVariant
import com.alveno.wortkessel.ui.components.StudioAlwaysLight
import com.alveno.wortkessel.ui.components.rememberReduceMotion
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont

/**
 * Gemeinsame Hülle aller Grammatik-Karten: leicht gedrehte Akzentfläche hinter der Karte,
 * Kopfzeile mit Stufe, Bezeichnung und Audio-Button, optionale Zusatzzeile und Inhalt.
 */
@Composable
fun GrammarCardFrame(
    word: Word,
    topTitle: String,
    modifier: Modifier = Modifier,
    cornerBadge: (@Composable RowScope.() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // reduceMotion only decides whether the backdrop is turned by -1.2 degrees; the card itself is
    // never rotated.
    val reduceMotion = rememberReduceMotion()
    // One shape clips both the backdrop and the card, so their outlines match.
    val cardShape = RoundedCornerShape(28.dp)
    // The backdrop is composed first and the card second, so the card draws on top; the 22 dp
    // bottom padding keeps the backdrop's 11 dp downward shift inside the frame's own area.
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 22.dp)
    ) {
        // Akzentfläche hinter der Karte; bei reduzierter Bewegung ohne Drehung
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .offset(y = 11.dp)
                .rotate(if (!reduceMotion) -1.2f else 0f)
                .clip(cardShape)
                .background(Color(0xFF8C9C76))
        )
        // wk is read inside the StudioAlwaysLight block rather than before it, so the colour
        // lookup happens within that scope.
        StudioAlwaysLight {
            val wk = WortkesselTheme.colors
            // Clip and background come before verticalScroll, so the rounded surface stays fixed
            // while its content scrolls; the 22 dp padding comes after the scroll, so it pads the
            // scrolled content.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(cardShape)
                    .background(wk.cardLime)
                    .verticalScroll(rememberScrollState())
                    .padding(22.dp)
            ) {
                // The label takes the leftover width through weight(1f), so the audio button keeps
                // its full size at the row's end.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // For level value "A2" and topTitle "Verb" this shows "A2 · Verb"; longer
                    // titles wrap to two lines and are then cut with an ellipsis.
                    Text(
                        text = "${word.level.value} · $topTitle",
                        modifier = Modifier.weight(1f),
                        color = wk.onCardLime.copy(alpha = 0.78f),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = appFont(14, FontWeight.Medium)
                    )
                    // With neither clip nor beispielNr, this header button reports and plays the
                    // whole-word clip.
                    GrammarClipAudioButton(
                        word = word,
                        size = AudioButtonSize.Md,
                        variant = AudioButtonVariant.Filled
                    )
                }
                // The row is composed only when a corner badge exists, so no empty 14 dp gap appears.
                if (cornerBadge != null) {
                    Row(
                        modifier = Modifier.padding(top = 14.dp),
                        horizontalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        cornerBadge()
                    }
                }
                // Caller content follows the header and the optional badge row in the same
                // scrolling column.
                content()
            }
        }
    }
}

/**
 * Shows the headword large, shrinking in 1 sp steps from 42 sp down to 20 sp until it fits in two
 * lines.
 */
@Composable
fun GrammarCardWordTitle(
    text: String,
    modifier: Modifier = Modifier
) {
    val wk = WortkesselTheme.colors
    Text(
        text = text,
        style = appFont(42, FontWeight.Bold, 46.sp),
        color = wk.onCardLime,
        autoSize = TextAutoSize.StepBased(minFontSize = 20.sp, maxFontSize = 42.sp, stepSize = 1.sp),
        maxLines = 2,
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 26.dp)
    )
}

/**
 * Audio-Button für Ganzwort, Verbform oder Beispielsatz eines Wortes.
 */
@Composable
fun GrammarClipAudioButton(
    word: Word,
    modifier: Modifier = Modifier,
    clip: ClipType? = null,
    beispielNr: Int? = null,
    size: AudioButtonSize = AudioButtonSize.Xs,
    variant: AudioButtonVariant = AudioButtonVariant.Outline
) {
    // deps supplies the speaking lock, the audio service and the settings that this button reads.
    val deps = rememberGrammarDeps()
    // While the speaking lock reports speaking, the button is passed disabled = true, so a second
    // clip cannot be started from it.
    val speakingState by deps.speakingLock.speaking.collectAsStateWithLifecycle()
    val audioManifest by deps.audio.audioManifest.collectAsStateWithLifecycle()
    val settingsFlow by deps.settings.settings.collectAsStateWithLifecycle()
    // The same voice is used for the status lookup and for playback, so both refer to one
    // recording set.
    val voice = settingsFlow.audioVoice

    // beispielNr takes precedence over clip. If ClipType.example yields null for that number,
    // the status falls back to the whole-word clip.
    val actualClipType = when {
        beispielNr != null -> ClipType.example(beispielNr) ?: ClipType.WORD
        // With no beispielNr and no clip, the status is for the whole word, matching the
        // playFullWordAudio branch below.
        clip == null -> ClipType.WORD
        else -> clip
    }
    // Manifest lesen, damit der Clip-Status bei dessen Änderung neu ermittelt wird
    audioManifest
    val clipStatus = deps.audio.getClipStatus(word.id, actualClipType, voice)

    AudioButton(
        onClick = {
            when {
                // The branch order mirrors actualClipType: beispielNr wins over clip, and the
                // whole word is the fallback.
                beispielNr != null -> deps.audio.playExampleAudio(word, beispielNr, voice)
                // Any non-null clip is played as a verb form with the chosen voice.
                clip != null -> deps.audio.playVerbFormAudio(word, clip, voice)
                else -> deps.audio.playFullWordAudio(word, voice)
            }
        },
        size = size,
        status = clipStatus,
        disabled = speakingState,
        modifier = modifier,
        variant = variant
    )
}

/**
 * Pill-shaped label; by default it inverts the card colours (onCardLime fill, lime text), and
 * accent switches to lilac with onLilac text.
 */
@Composable
fun GrammarCornerBadge(
    text: String,
    accent: Boolean = false
) {
    val wk = WortkesselTheme.colors
    // heightIn sets only a 26 dp minimum, so the pill can grow when the text is taller.
    Box(
        modifier = Modifier
            .heightIn(min = 26.dp)
            .background(
                color = if (accent) wk.lilac else wk.onCardLime,
                shape = CircleShape
            )
            .padding(horizontal = 10.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            style = appFont(13, FontWeight.SemiBold),
            color = if (accent) wk.onLilac else wk.lime,
            maxLines = 1
        )
    }
}

/**
 * Renders one example below a divider: German sentence, muted translation, and a button that plays
 * example number beispielNr.
 */
@Composable
fun GrammarExampleBlock(
    word: Word,
    german: String,
    translation: String,
    beispielNr: Int
) {
    val wk = WortkesselTheme.colors
    Column(
        modifier = Modifier
            .padding(top = 20.dp)
            .fillMaxWidth()
    ) {
        // Trennlinie über dem Beispiel
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(wk.onCardLime.copy(alpha = 0.22f))
        )
        Row(
            modifier = Modifier.padding(top = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                Text(german, style = appFont(18, FontWeight.Normal, 24.sp), color = wk.onCardLime)
                Text(
                    text = translation,
                    style = appFont(15, lineHeight = 21.sp),
                    color = wk.onCardLime.copy(alpha = 0.72f)
                )
            }
            // With Alignment.Top the button stays level with the first line even when the sentence
            // wraps.
            GrammarClipAudioButton(word = word, beispielNr = beispielNr, variant = AudioButtonVariant.Filled)
        }
    }
}

/**
 * Tabellenbox einer Karte: halbtransparente weiße Fläche mit den Formzeilen nebeneinander.
 */
@Composable
fun GrammarFormBox(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit
) {
    val shape = RoundedCornerShape(18.dp)
    // The 16 dp top padding comes before clip and background, so that gap stays outside the white
    // surface; the later padding sits inside it.
    Row(
        modifier = modifier
            .padding(top = 16.dp)
            .fillMaxWidth()
            .clip(shape)
            .background(Color.White.copy(alpha = 0.6f))
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        content()
    }
}

/**
 * weight(1f) splits the form box width evenly among all form texts in the row, which is why it
 * must be called in RowScope.
 */
@Composable
fun RowScope.GrammarFormText(
    main: String,
    prefix: String = "",
    size: Int = 28
) {
    GrammarFormTextLine(main = main, modifier = Modifier.weight(1f), prefix = prefix, size = size)
}

/**
 * Draws prefix in the primary colour followed by main in the card text colour; line height is size
 * + 5, so the default 28 gives 33 sp.
 */
@Composable
fun GrammarFormTextLine(
    main: String,
    modifier: Modifier = Modifier,
    prefix: String = "",
    size: Int = 28,
    subIndent: Int = 0
) {
    val wk = WortkesselTheme.colors
    Text(
        text = buildAnnotatedString {
            withStyle(SpanStyle(color = wk.primary)) {
                append(prefix)
            }
            append(main)
        },
        style = appFont(size, FontWeight.Bold, (size + 5).sp).copy(textIndent = TextIndent(restLine = subIndent.sp)),
        color = wk.onCardLime,
        modifier = modifier
    )
}

@Composable
fun GrammarSecondaryLine(text: String, modifier: Modifier = Modifier) {
    val wk = WortkesselTheme.colors
    Text(
        text = text,
        style = appFont(15, FontWeight.Normal, 21.sp),
        color = wk.onCardLime.copy(alpha = 0.72f),
        modifier = modifier
    )
}

@Composable
fun GrammarTranslation(text: String, modifier: Modifier = Modifier) {
    val wk = WortkesselTheme.colors
    Text(
        text = text,
        style = appFont(22, FontWeight.Medium, 27.sp),
        color = wk.onCardLime,
        modifier = modifier.fillMaxWidth()
    )
}

/**
 * Builds a present-tense hint with muted labels; for du "fährst" and er "fährt" it reads "Präsens:
 * du fährst, er fährt", and with only er it reads "Präsens: er fährt".
 */
@Composable
fun PresentHintText(word: Word, modifier: Modifier = Modifier) {
    val wk = WortkesselTheme.colors
    // A null verbForms makes both forms null, leaving only the "Präsens: " label.
    val du = word.verbForms?.presentDu
    val er = word.verbForms?.presentEr
    val labelStyle = SpanStyle(color = wk.onCardLime.copy(alpha = 0.72f), fontWeight = FontWeight.Normal)
    Text(
        text = buildAnnotatedString {
            withStyle(labelStyle) { append("Präsens: ") }
            if (!du.isNullOrEmpty()) {
                withStyle(labelStyle) { append("du ") }
                append(du)
                // The comma is added only when both forms are present, so a lone form never gets a
                // trailing separator.
                if (!er.isNullOrEmpty()) withStyle(labelStyle) { append(", ") }
            }
            if (!er.isNullOrEmpty()) {
                withStyle(labelStyle) { append("er ") }
                append(er)
            }
        },
        style = appFont(15, FontWeight.Medium, 21.sp),
        color = wk.onCardLime,
        modifier = modifier
    )
}
