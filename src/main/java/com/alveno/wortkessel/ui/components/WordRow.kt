/*
 * Renders one word as a list row and, optionally, a card of grammar details below it.
 * posAbbreviation and wordStateLabel turn enum values into translated strings through tr. WordRow
 * lays out a clickable header with audio, headword, translation and optional markers, then places
 * an expandedDetails slot under it. WordExpandedDetails builds a column of facts that can fill
 * that slot, and it reuses wordStateLabel. Both composables read WortkesselTheme.colors and pass
 * colors.isDark to StateColors, so the state dot matches in the header and in the details.
 */
package com.alveno.wortkessel.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.engine.Examples
import com.alveno.wortkessel.core.engine.GrammarFilters
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.ClipStatus
import com.alveno.wortkessel.core.model.Hilfsverb
import com.alveno.wortkessel.core.model.PartOfSpeech
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.core.model.WordState
import com.alveno.wortkessel.core.model.rektionLearningLabel
import com.alveno.wortkessel.ui.theme.ArticleColors
import com.alveno.wortkessel.ui.theme.StateColors
import com.alveno.wortkessel.ui.theme.WkRadius
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont

/**
 * Each listed part of speech maps to its own string resource; any other value falls back to
 * pos.value untranslated.
 */
fun posAbbreviation(pos: PartOfSpeech): String = when (pos) {
    PartOfSpeech.NOUN -> tr(R.string.ui_auto_b3670c8a0f66)
    PartOfSpeech.VERB -> tr(R.string.ui_auto_99b3c900c4e2)
    PartOfSpeech.ADJECTIVE -> tr(R.string.ui_auto_b6f5d642df8f)
    PartOfSpeech.ADVERB -> tr(R.string.ui_auto_23384f24202d)
    PartOfSpeech.PREPOSITION -> tr(R.string.ui_auto_c84d62d9ac33)
    PartOfSpeech.CONJUNCTION -> tr(R.string.ui_auto_2f821ba48915)
    PartOfSpeech.PRONOUN -> tr(R.string.ui_auto_9b18d4b591dd)
    PartOfSpeech.PHRASE -> tr(R.string.ui_auto_0f62534dd8b6)
    else -> pos.value
}

/**
 * The when has no else branch, so it must cover every WordState; a new state needs a branch here
 * before this compiles.
 */
fun wordStateLabel(state: WordState): String = when (state) {
    WordState.NEW -> tr(R.string.ui_auto_7200631f8dc1)
    WordState.LEARNING -> tr(R.string.ui_auto_e9ef19c100fa)
    WordState.RIPENING -> tr(R.string.ui_auto_035e19ca3516)
    WordState.RIPE -> tr(R.string.ui_auto_5ab4cdc9ad05)
}

/**
 * One word line: optional leading slot, audio button, headword with optional part-of-speech
 * pill, translation, optional state dot, optional level badge and an optional trailing slot.
 *
 * [onWordIdClick] makes the row header clickable and receives the word id; [onWordIdSelect]
 * does the same for the [leading] slot. When [showDetails] is true and [expandedDetails] is
 * set, the details are shown in a card below the header.
 */
@Composable
fun WordRow(
    word: Word,
    modifier: Modifier = Modifier,
    onWordIdClick: ((String) -> Unit)? = null,
    selected: Boolean = true,
    state: WordState? = null,
    showLevel: Boolean = false,
    leading: (@Composable () -> Unit)? = null,
    onWordIdSelect: ((String) -> Unit)? = null,
    trailing: (@Composable RowScope.() -> Unit)? = null,
    status: ClipStatus = ClipStatus.READY,
    isPlaying: Boolean = false,
    onPlay: () -> Unit = {},
    showDetails: Boolean = false,
    expandedDetails: (@Composable () -> Unit)? = null,
) {
    val colors = WortkesselTheme.colors
    // remember keeps the same interaction source across recompositions of this row; clickable gets
    // it together with indication = null.
    val interactionSource = remember { MutableInteractionSource() }

    Column(modifier = modifier.fillMaxWidth()) {
        // Header clicks carry no ripple.
        val clickModifier = if (onWordIdClick != null) {
            Modifier.clickable(interactionSource = interactionSource, indication = null) {
                onWordIdClick(word.id)
            }
        } else {
            Modifier
        }
        // clickModifier comes before padding in the chain, so the 14dp vertical padding is part of
        // the tap area too.
        Row(
            modifier = Modifier.fillMaxWidth().then(clickModifier).padding(vertical = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (leading != null) {
                // The Box with its own clickable only exists when onWordIdSelect is set; the inner
                // clickable takes taps on the leading slot, so they reach onWordIdSelect instead
                // of the header's onWordIdClick.
                if (onWordIdSelect != null) {
                    val leadingInteractionSource = remember { MutableInteractionSource() }
                    Box(
                        modifier = Modifier.clickable(interactionSource = leadingInteractionSource, indication = null) {
                            onWordIdSelect(word.id)
                        },
                    ) {
                        leading()
                    }
                } else {
                    leading()
                }
            }
            // onPlay defaults to an empty lambda, so the button still draws when no playback is
            // wired; status and isPlaying are passed straight through.
            AudioButton(onPlay, Modifier, AudioButtonSize.Sm, AudioButtonVariant.Outline, status, isPlaying)
            // weight(1f) gives this column whatever width the fixed items leave, so a long
            // translation is cut short instead of pushing the state dot, badge or trailing slot
            // off screen.
            Column(modifier = Modifier.weight(1f)) {
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                    // weight with fill = false lets the headword shrink to the space left but not
                    // grow, so the pill sits right after the word instead of at the far edge.
                    GermanWordText(
                        word,
                        Modifier.weight(1f, fill = false),
                        appFont(18, FontWeight.Medium).copy(color = colors.foreground),
                        maxLines = 1,
                    )
                    // The part-of-speech pill shows only when selected is true, and selected
                    // defaults to true.
                    if (selected) {
                        Box(
                            modifier = Modifier
                                .clip(CircleShape)
                                .background(colors.surfaceRaised)
                                .padding(horizontal = 6.dp),
                        ) {
                            Text(
                                posAbbreviation(word.partOfSpeech),
                                color = colors.mutedForeground,
                                maxLines = 1,
                                style = appFont(11, FontWeight.Medium),
                            )
                        }
                    }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(5.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The rektion label appears only when the word has one, and it comes before
                    // the translation in the same line.
                    word.rektionLearningLabel?.let { label ->
                        Text(
                            label,
                            maxLines = 1,
                            style = WortkesselTheme.type.default.copy(
                                color = colors.primary,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium,
                            ),
                        )
                    }
                    // fill = false plus Ellipsis and maxLines = 1 keeps the translation on one
                    // line; when the label and translation together are too wide, the translation
                    // ends in an ellipsis.
                    Text(
                        word.translation,
                        modifier = Modifier.weight(1f, fill = false),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = appFont(16).copy(color = colors.mutedForeground),
                    )
                }
            }
            // The 10dp dot is drawn only for a non-null state; its color comes from StateColors
            // for that state and the current dark flag.
            if (state != null) {
                Box(
                    modifier = Modifier
                        .size(10.dp)
                        .clip(CircleShape)
                        .background(StateColors.color(state, colors.isDark)),
                )
            }
            if (showLevel) {
                LevelColorBadge(word.level)
            }
            // trailing runs with this Row as its receiver, so it can use RowScope modifiers such
            // as weight or align.
            trailing?.invoke(this)
        }
        // Both conditions are needed: showDetails with no slot shows nothing, and a slot with
        // showDetails false stays hidden.
        if (showDetails && expandedDetails != null) {
            // The bottom padding comes before clip and background, so it is space outside the
            // card; the final 16dp padding is inside the card around the content.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 10.dp)
                    .clip(RoundedCornerShape(WkRadius.field))
                    .background(colors.card)
                    .padding(16.dp),
            ) {
                expandedDetails()
            }
        }
    }
}

/**
 * Detail block for a word: state, article, plural, genitive, verb forms, an example sentence,
 * optional counts and an optional [extra] slot laid out in a flow row.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun WordExpandedDetails(
    word: Word,
    modifier: Modifier = Modifier,
    state: WordState? = null,
    count: Int = 0,
    secondaryCount: Int = 0,
    extra: (@Composable () -> Unit)? = null,
) {
    val colors = WortkesselTheme.colors
    // Lead labels use the muted text style, the values after them use valueStyle.
    val muted = WortkesselTheme.type.muted
    val valueStyle = WortkesselTheme.type.default.copy(
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 20.sp,
    )
    // Each section below is added only when its data is present, so the 8dp gap appears only
    // between sections that are shown.
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        if (state != null) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Box(
                    modifier = Modifier
                        .size(12.dp)
                        .clip(CircleShape)
                        .background(StateColors.color(state, colors.isDark)),
                )
                Text(wordStateLabel(state), style = valueStyle)
            }
        }
        // The article value is colored per article through ArticleColors and the dark flag.
        word.article?.let { article ->
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(tr(R.string.ui_auto_76483b570e8a), style = muted)
                Text(article.value, style = valueStyle.copy(color = ArticleColors.color(article, colors.isDark)))
            }
        }
        // A null or empty plural skips the row; otherwise the plural gets the German plural
        // article, so "Häuser" shows as "die Häuser".
        word.plural?.takeIf { it.isNotEmpty() }?.let { plural ->
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(tr(R.string.ui_auto_a9a5ee21e4da), style = muted)
                Text("die $plural", style = valueStyle)
            }
        }
        // The genitive row appears only when the formatted marker is non-null.
        GrammarFilters.formatGenitiveMarker(GrammarFilters.getGenitiveMarker(word))?.let { genitiv ->
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                Text("Genitiv:", style = muted)
                Text(genitiv, style = valueStyle)
            }
        }
        // All verb rows require verbForms; the present hint is built from the whole word, and a
        // null hint skips only that row.
        word.verbForms?.let { verbForms ->
            GrammarFilters.formatPresentHint(word)?.let { hint ->
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text("Präsens:", style = muted)
                    Text(hint, style = valueStyle)
                }
            }
            // An empty Präteritum string is treated the same as a missing one.
            verbForms.prateritum?.takeIf { it.isNotEmpty() }?.let { prateritum ->
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text("Präteritum:", style = muted)
                    Text(prateritum, style = valueStyle)
                }
            }
            verbForms.perfekt?.takeIf { it.isNotEmpty() }?.let { perfekt ->
                val hilfsverb = verbForms.hilfsverb ?: Hilfsverb.HABEN
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text("Perfekt:", style = muted)
                    Text("${hilfsverb.value} $perfekt", style = valueStyle)
                }
            }
            // irregular is compared with true, so both null and false hide the note.
            if (verbForms.irregular == true) {
                Text(
                    tr(R.string.ui_auto_57a924adeda1),
                    style = WortkesselTheme.type.muted.copy(
                        color = colors.accentForeground,
                        fontSize = 12.sp,
                        lineHeight = 16.sp,
                    ),
                )
            }
        }
        // selectWordExample may return null, in which case no example block is drawn; only the
        // german text and translation of its example are used.
        val exampleSentence = Examples.selectWordExample(word)
        if (exampleSentence != null) {
            Column {
                Text(
                    buildAnnotatedString { append("“${exampleSentence.example.german}”") },
                    style = WortkesselTheme.type.default.copy(
                        fontSize = 14.sp,
                        fontStyle = FontStyle.Italic,
                        lineHeight = 20.sp,
                    ),
                )
                Text(
                    exampleSentence.example.translation,
                    style = WortkesselTheme.type.muted.copy(fontSize = 12.sp, lineHeight = 16.sp),
                )
            }
        }
        // The separator and both count rows depend on count > 0; secondaryCount is nested inside,
        // so count 0 with secondaryCount 3 shows neither row.
        if (count > 0) {
            WkSeparator()
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(tr(R.string.ui_auto_3a3da354e2fa), style = muted)
                Text(count.toString(), style = valueStyle)
            }
            if (secondaryCount > 0) {
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(tr(R.string.ui_auto_5d9fdd4bf27c), style = muted)
                    Text(secondaryCount.toString(), style = valueStyle)
                }
            }
        }
        if (extra != null) {
            // FlowRow wraps the extra content onto new lines when it runs out of width, with 8dp
            // between items and between lines; it needs the ExperimentalLayoutApi opt-in on this
            // function.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                extra()
            }
        }
    }
}
