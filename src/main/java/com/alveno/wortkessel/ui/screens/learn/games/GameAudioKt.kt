/*
 * Compose pieces that put per-clip play buttons beside word forms and example sentences in the
 * games. GameWordFormLines and WordExampleSentence both render their buttons through
 * WordClipAudioButton. That button observes the speaking lock and the manager's clip-status map
 * and plays through a lambda supplied by its caller. For a clip marked UNAVAILABLE it first opens
 * a confirmation dialog, which calls requestGeneration on GameAudio.
 */
package com.alveno.wortkessel.ui.screens.learn.games

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.engine.Examples
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.ClipStatus
import com.alveno.wortkessel.core.model.ClipType
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.core.model.makeClipKey
import com.alveno.wortkessel.ui.components.AudioButton
import com.alveno.wortkessel.ui.components.AudioButtonSize
import com.alveno.wortkessel.ui.components.AudioButtonVariant
import com.alveno.wortkessel.ui.components.ExampleAlign
import com.alveno.wortkessel.ui.components.ExampleSentence
import com.alveno.wortkessel.ui.components.ExampleSentenceVariant
import com.alveno.wortkessel.ui.components.WkAlertDialog
import com.alveno.wortkessel.ui.components.WordFormLines

/** Word-form lines with wired per-card audio; thin shim over the shared [WordFormLines]. */
@Composable
fun GameWordFormLines(
    word: Word,
    audio: GameAudio,
    modifier: Modifier = Modifier,
    showIpa: Boolean = false,
) {
    // WordFormLines chooses which clip types appear and calls clipContent once per type; the
    // onPlay here maps each type to its matching play call.
    WordFormLines(
        word = word,
        modifier = modifier,
        clipContent = { clipType ->
            WordClipAudioButton(
                word = word,
                audio = audio,
                type = clipType,
                size = AudioButtonSize.Xs,
                onPlay = {
                    // Form clips play their own audio; anything else plays the word itself.
                    when (clipType) {
                        ClipType.PLURAL -> audio.playPlural(word)
                        // The three tenses share one call that passes the tense through as the
                        // form, so PERFEKT plays the Perfekt clip. Any other type falls through to
                        // the plain word clip.
                        ClipType.PRESENT, ClipType.PRATERIT, ClipType.PERFEKT -> audio.playVerbForm(word, clipType)
                        else -> audio.playWord(word)
                    }
                },
            )
        },
    )
}

/**
 * Reusable play button for any generated word clip: tracks live status
 * and asks before generating a missing clip.
 */
@Composable
fun WordClipAudioButton(
    word: Word,
    audio: GameAudio,
    type: ClipType?,
    onPlay: () -> Unit,
    modifier: Modifier = Modifier,
    size: AudioButtonSize = AudioButtonSize.Md,
    variant: AudioButtonVariant = AudioButtonVariant.Filled,
) {
    // Collecting both flows makes the button recompose when playback starts or stops and whenever
    // any clip's status changes; while speaking is true the button is disabled.
    val speaking by audio.speakingLock.speaking.collectAsState()
    val clipStatuses by audio.audioManager.clipStatuses.collectAsState()
    val voice = audio.voice
    val status = if (type == null) {
        ClipStatus.READY
    } else {
        // The key combines word id, type and current voice, so switching voice shows that voice's
        // status. A key absent from the map counts as READY, the same as a null type, and a tap
        // then plays directly.
        clipStatuses[makeClipKey(word.id, type, voice)] ?: ClipStatus.READY
    }
    // Remembered at this call site, so the dialog flag survives recomposition but resets once the
    // button leaves composition.
    var showConfirm by remember { mutableStateOf(false) }

    // Only UNAVAILABLE with a non-null type opens the dialog; any other status calls onPlay
    // straight away.
    AudioButton(
        status = status,
        size = size,
        variant = variant,
        disabled = speaking,
        onClick = {
            if (status == ClipStatus.UNAVAILABLE && type != null) showConfirm = true else onPlay()
        },
        modifier = modifier,
    )

    // Repeating the null check lets the compiler smart-cast type, so requestGeneration receives a
    // non-null ClipType.
    if (showConfirm && type != null) {
        // Confirm closes the dialog before requesting generation. Afterwards the button's status
        // comes only from the clip-status map.
        WkAlertDialog(
            onDismissRequest = { showConfirm = false },
            title = tr(R.string.ui_auto_75d1c46081e8),
            message = tr(R.string.ui_auto_773df540fdfe),
            confirmLabel = tr(R.string.ui_auto_a252d168a025) + tr(R.string.ui_auto_6d3514a22b5c),
            onConfirm = {
                showConfirm = false
                audio.requestGeneration(word, type)
            },
            cancelLabel = tr(R.string.common_cancel),
            onDismiss = { showConfirm = false },
        )
    }
}

/**
 * Shows the word's selected example sentence with a play button;
 * renders nothing when the word has no example.
 */
@Composable
fun WordExampleSentence(
    word: Word,
    audio: GameAudio,
    modifier: Modifier = Modifier,
    variant: ExampleSentenceVariant = ExampleSentenceVariant.Inline,
    align: ExampleAlign = ExampleAlign.Center,
) {
    // Selection is cached per word id, so recompositions reuse the same example. A null result
    // returns early and emits nothing. The selected index drives both the clip type and
    // playExample, keeping the status and the played clip aligned.
    val example = remember(word.id) { Examples.selectWordExample(word) } ?: return
    ExampleSentence(
        german = example.example.german,
        translation = example.example.translation,
        modifier = modifier,
        variant = variant,
        align = align,
        trailing = {
            WordClipAudioButton(
                word = word,
                audio = audio,
                type = ClipType.example(example.index),
                size = AudioButtonSize.Xs,
                variant = AudioButtonVariant.Filled,
                onPlay = { audio.playExample(word, example.index) },
            )
        },
    )
}
