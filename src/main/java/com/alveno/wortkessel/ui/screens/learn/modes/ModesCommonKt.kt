/*
 * Shared Compose building blocks for the learning-mode screens: an exercise header, round and
 * square selection marks, a pressable action button and two audio buttons. SelectionDot and
 * SelectionSquare both draw through one private mark and differ only in shape. Both audio buttons
 * collect the settings, speaking-lock and clip-status flows from the AppContainer. They look up a
 * status under a clip key made from word id, clip type and voice, and send taps to the matching
 * audioManager play method. ModeAudioButton also keeps a local dialog flag that lets the user
 * request generation of a missing clip.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.ClipStatus
import com.alveno.wortkessel.core.model.ClipType
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.core.model.makeClipKey
import com.alveno.wortkessel.ui.components.AudioButton
import com.alveno.wortkessel.ui.components.AudioButtonSize
import com.alveno.wortkessel.ui.components.AudioButtonVariant
import com.alveno.wortkessel.ui.components.StudioRoundButton
import com.alveno.wortkessel.ui.components.WkAlertDialog
import com.alveno.wortkessel.ui.components.WkIcons
import com.alveno.wortkessel.ui.components.pressedTint
import com.alveno.wortkessel.ui.components.studioPress
import com.alveno.wortkessel.ui.theme.WkRadius
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont

/**
 * Kopfzeile einer Übung: Schließen- bzw. Zurück-Button, Titel (18, fett),
 * optional Fortschritt "current / total" und Fortschrittsbalken (6dp, Track =
 * surfaceRaised, Indikator = game-progress).
 */
@Composable
fun ModeHeader(
    title: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    progress: Float? = null,
    current: Int? = null,
    total: Int? = null,
    exitTestTag: String? = null,
    isBack: Boolean = false,
    // optionaler Inhalt am Ende der Kopfzeile
    trailing: (@Composable RowScope.() -> Unit)? = null,
) {
    // The outer column stacks the button row above the optional progress track with 10dp between
    // them, so the track only takes space when progress is non-null.
    val colors = WortkesselTheme.colors
    Column(
        modifier = modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, top = 6.dp, bottom = 10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The icon and its content description both follow isBack. The test tag uses
            // exitTestTag when given, otherwise "header.back" or "header.close" by the same flag.
            StudioRoundButton(
                icon = if (isBack) WkIcons.ChevronLeft else WkIcons.Close,
                contentDescription = tr(if (isBack) R.string.ui_auto_1a9fb1f3cf8e else R.string.ui_auto_a7a4033657e8),
                onClick = onBack,
                modifier = Modifier.testTag(exitTestTag ?: if (isBack) "header.back" else "header.close"),
            )
            // weight(1f) lets the title take all width left after the button, counter and trailing
            // content, so a long label is cut with an ellipsis instead of pushing them off the
            // row.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = colors.foreground,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = appFont(18, FontWeight.Bold),
            )
            // The counter shows only when both numbers are given; one of them alone shows nothing.
            // For example current 3 and total 10 render "3 / 10".
            if (current != null && total != null) {
                Text(
                    text = "$current / $total",
                    color = colors.mutedForeground,
                    maxLines = 1,
                    style = appFont(15, FontWeight.Medium),
                )
            }
            // trailing runs with this RowScope as receiver, so its content can use row modifiers
            // such as weight and sits after the counter.
            trailing?.invoke(this)
        }
        // The track is the full-width rounded background, and the indicator is a second box drawn
        // inside it at a fraction of the width.
        if (progress != null) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(6.dp)
                    .clip(CircleShape)
                    .background(colors.surfaceRaised),
            ) {
                // The fraction is clamped to 0..1, so 0.4 fills 40% of the track and 1.7 fills it
                // completely. At 0 or below, widthIn(min = 6.dp) still leaves a 6dp round dot
                // visible.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(progress.coerceIn(0f, 1f))
                        .widthIn(min = 6.dp)
                        .clip(CircleShape)
                        .background(colors.gameProgress),
                )
            }
        }
    }
}

/** Auswahl-Indikator (rund): gefüllt Theme-selected + Check, sonst leerer Kreis. */
@Composable
fun SelectionDot(selected: Boolean, modifier: Modifier = Modifier) {
    SelectionMark(selected, CircleShape, modifier)
}

/** Auswahl-Indikator (eckig, Mehrfach-Auswahl): gefüllt Theme-selected + Check, sonst leer. */
@Composable
fun SelectionSquare(selected: Boolean, modifier: Modifier = Modifier) {
    SelectionMark(selected, RoundedCornerShape(8), modifier)
}

/**
 * Draws a 24dp mark clipped to the given shape, using the same shape for the 1.5dp border. When
 * selected, fill and border both use the selected color. When not selected, the fill is
 * transparent and the border uses the plain border color.
 */
@Composable
private fun SelectionMark(selected: Boolean, shape: androidx.compose.ui.graphics.Shape, modifier: Modifier = Modifier) {
    val colors = WortkesselTheme.colors
    Box(
        modifier = modifier
            .size(24.dp)
            .clip(shape)
            .background(if (selected) colors.selected else Color.Transparent)
            .border(1.5.dp, if (selected) colors.selected else colors.border, shape),
        contentAlignment = Alignment.Center,
    ) {
        // The 14dp check icon has no content description, so the mark gives no spoken selection
        // state of its own.
        if (selected) {
            Icon(WkIcons.Check, contentDescription = null, tint = colors.onSelected, modifier = Modifier.size(14.dp))
        }
    }
}

/** Aktions-Button mit Drück-Effekt und optionalem Icon vor dem Text. */
@Composable
fun SuccessButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    leadingIcon: (@Composable () -> Unit)? = null,
    // iconSize und fontSize werden derzeit nicht ausgewertet
    iconSize: Int = 18,
    fontSize: Int = 16,
) {
    val colors = WortkesselTheme.colors
    val shape = RoundedCornerShape(WkRadius.field)
    // One remembered interaction source is shared by studioPress, the pressed-state collector and
    // clickable, so all of them react to the same touches.
    val src = remember { MutableInteractionSource() }
    val pressed by src.collectIsPressedAsState()
    // Clip comes before background so the tint takes the rounded shape. Padding comes after
    // clickable so the padded edge is also tappable. indication = null turns off the default
    // ripple, leaving feedback to studioPress and pressedTint. The tint only applies while pressed
    // and enabled, and a disabled button is drawn at 45% alpha.
    Row(
        modifier = modifier
            .studioPress(src)
            .alpha(if (enabled) 1f else 0.45f)
            .heightIn(min = 54.dp)
            .clip(shape)
            .background(pressedTint(colors.action, pressed && enabled))
            .clickable(
                interactionSource = src,
                indication = null,
                enabled = enabled,
                role = Role.Button,
                onClick = onClick,
            )
            .padding(horizontal = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
    ) {
        // The provider covers only the leading icon, so an Icon inside it with default tint takes
        // the onAction color to match the text.
        CompositionLocalProvider(LocalContentColor provides colors.onAction) {
            leadingIcon?.invoke()
        }
        Text(
            text = text,
            color = colors.onAction,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = appFont(15, FontWeight.Bold),
        )
    }
}

/**
 * Audio-Button für Übungen: spielt den Artikel bzw. das ganze Wort ab.
 * Ist der Clip nicht verfügbar, bietet ein Dialog an, ihn zu erzeugen.
 */
@Composable
fun ModeAudioButton(
    container: AppContainer,
    word: Word,
    modifier: Modifier = Modifier,
    size: AudioButtonSize = AudioButtonSize.Md,
    variant: AudioButtonVariant = AudioButtonVariant.Filled,
    playArticle: Boolean = false,
) {
    // collectAsState subscribes to these flows, so a change of voice, of the speaking id or of any
    // clip status recomposes the button.
    val settings by container.settingsRepository.settings.collectAsState()
    val audioVoice = settings.audioVoice
    val speakingId by container.speakingLock.speaking.collectAsState()
    val clipStatuses by container.audioManager.clipStatuses.collectAsState()
    // The key always uses ClipType.WORD, even when a tap plays article audio. A key with no entry
    // in the map counts as READY, so unknown clips stay playable.
    val status = clipStatuses[makeClipKey(word.id, ClipType.WORD, audioVoice)] ?: ClipStatus.READY
    // Plain remember keeps the dialog flag across recompositions but not across activity
    // recreation.
    val errorDialog = remember { mutableStateOf(false) }

    // The status checked here is the value from the latest composition. UNAVAILABLE opens the
    // dialog instead of playing. Otherwise playArticle selects article audio and the default selects
    // full-word audio, both in the current voice.
    AudioButton(
        onClick = {
            if (status == ClipStatus.UNAVAILABLE) {
                errorDialog.value = true
            } else if (playArticle) {
                container.audioManager.playArticleAudio(word, audioVoice)
            } else {
                container.audioManager.playFullWordAudio(word, audioVoice)
            }
        },
        modifier = modifier,
        size = size,
        variant = variant,
        status = status,
        disabled = speakingId,
    )

    if (errorDialog.value) {
        // Confirm requests generation of the WORD clip for the current voice and then closes the
        // dialog. Dismiss and cancel only close it. The message joins two strings with a blank
        // line between them.
        WkAlertDialog(
            onDismiss = { errorDialog.value = false },
            title = tr(R.string.ui_auto_75d1c46081e8),
            confirmLabel = tr(R.string.ui_auto_773df540fdfe),
            onConfirm = {
                container.audioManager.requestGeneration(word.id, ClipType.WORD, audioVoice)
                errorDialog.value = false
            },
            message = tr(R.string.ui_auto_a252d168a025) + "\n\n" + tr(R.string.ui_auto_6d3514a22b5c),
            cancelLabel = tr(R.string.common_cancel),
        )
    }
}

/** Kleiner Audio-Button für eine Wortform bzw. einen Beispielsatz (tippen → abspielen). */
@Composable
fun FormClipAudioButton(
    container: AppContainer,
    word: Word,
    clipType: ClipType,
    modifier: Modifier = Modifier,
    exampleIndex: Int? = null,
) {
    val settings by container.settingsRepository.settings.collectAsState()
    val audioVoice = settings.audioVoice
    val speakingId by container.speakingLock.speaking.collectAsState()
    val clipStatuses by container.audioManager.clipStatuses.collectAsState()
    // The key is built from word id, the given clipType and the voice. exampleIndex is not part of
    // it, so all examples of one clip type share a status.
    val status = clipStatuses[makeClipKey(word.id, clipType, audioVoice)] ?: ClipStatus.READY
    AudioButton(
        onClick = {
            if (exampleIndex != null) {
                container.audioManager.playExampleAudio(word, exampleIndex, audioVoice)
            } else if (clipType == ClipType.PLURAL) {
                container.audioManager.playPluralAudio(word, audioVoice)
            } else if (clipType == ClipType.WORD) {
                container.audioManager.playWordAudio(word, audioVoice)
            } else {
                container.audioManager.playVerbFormAudio(word, clipType, audioVoice)
            }
        },
        modifier = modifier,
        size = AudioButtonSize.Xs,
        variant = AudioButtonVariant.Filled,
        status = status,
        disabled = speakingId,
    )
}
