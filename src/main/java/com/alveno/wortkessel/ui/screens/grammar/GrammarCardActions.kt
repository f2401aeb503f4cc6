/*
 * Renders a wrapping row of pill buttons under a grammar card that add or remove the word from the
 * dictionary and from review lists, plus an entry point for reporting an error. Each membership
 * flag is loaded asynchronously with produceState and is read again whenever the progress or
 * review version flow emits. Taps launch suspend calls on a coroutine scope tied to this
 * composition. Adding to a review list first asks the gate, which may send a trigger value to
 * onOpenPaywall instead of adding. GrammarActionButton draws these pills, while GrammarTogglePill
 * is a separate public pill styled with the lime card colors.
 */
package com.alveno.wortkessel.ui.screens.grammar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.PartOfSpeech
import com.alveno.wortkessel.core.model.RektionCase
import com.alveno.wortkessel.core.model.ReviewListName
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.components.StudioOuterScheme
import com.alveno.wortkessel.ui.components.WkAlertDialog
import com.alveno.wortkessel.ui.components.WkIcons
import com.alveno.wortkessel.ui.components.studioPress
import com.alveno.wortkessel.ui.theme.DomainColors
import com.alveno.wortkessel.ui.theme.Palette
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import kotlinx.coroutines.launch

/**
 * Text accent colors passed as contentColor to the action buttons; the purple and orange ones are
 * public.
 */
private val TEXT_BLUE_400 = Color(0xFF60A5FA);
private val TEXT_BLUE_500 = Color(0xFF3B82F6);
val TEXT_PURPLE_500 = Color(0xFFA855F7);
val TEXT_ORANGE_500 = Color(0xFFF97316);
private val TEXT_TEAL_500 = Color(0xFF14B8A6);

/**
 * The opt-in is needed for FlowRow.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun GrammarCardActions(
    word: Word,
    onOpenPaywall: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true, // shows the Partizip and Rektion buttons
) {
    val deps = rememberGrammarDeps()
    val scope = rememberCoroutineScope()
    // These version values serve as keys for the produceState blocks below, so each emission
    // re-runs the membership lookups.
    val progressVersion by deps.progress.progressVersion.collectAsState()
    val reviewVersion by deps.review.reviewVersion.collectAsState()
    // Each flag starts as false until its lookup finishes, so a button briefly shows as unselected
    // on first display or after word.id changes. A missing progress entry counts as not in the
    // dictionary.
    val inDictionary by produceState(false, word.id, progressVersion) {
        value = deps.progress.getProgressEntry(word.id)?.inDictionary == true
    }
    val inSelected by produceState(false, word.id, reviewVersion) {
        value = deps.review.isSelected(ReviewListName.SELECTED, word.id)
    }
    val inPartizip by produceState(false, word.id, reviewVersion) {
        value = deps.review.isSelected(ReviewListName.PARTIZIP, word.id)
    }

    // Review list that matches the case governed by the word
    val rektionKind = when (word.rektion?.case) {
        RektionCase.AKKUSATIV -> ReviewListName.REKTION_AKK
        RektionCase.DATIV -> ReviewListName.REKTION_DAT
        else -> null
    }
    // rektionKind is a key so that moving to a word with a different case queries the right list.
    val inRektion by produceState(false, word.id, rektionKind, reviewVersion) {
        value = rektionKind != null && deps.review.isSelected(rektionKind, word.id)
    }
    // These flags are kept only with remember, not saved state, so they reset to false if this
    // composable leaves composition.
    var showReport by remember { mutableStateOf(false) }
    var showAlert by remember { mutableStateOf(false) }

    // Removing is always allowed; adding goes through the free-access gate first
    fun toggleReviewList(kind: ReviewListName, selected: Boolean) {
        scope.launch {
            if (selected) {
                deps.review.toggleWord(kind, word.id)
                return@launch
            }
            // The gate is asked about a one-element list holding just this word. When it is
            // denied, the word is not added, and onOpenPaywall is called only if a trigger is
            // present.
            val gate = deps.gates.getReviewListAddGate(kind, listOf(word.id))
            if (!gate.allowed) {
                gate.trigger?.let { onOpenPaywall(it.value) }
            } else {
                deps.review.toggleWord(kind, word.id)
            }
        }
    }

    // Buttons wrap onto new lines when the width runs out, with 8 dp gaps in both directions.
    FlowRow(
        modifier = modifier.fillMaxWidth().padding(top = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        GrammarActionButton(
            icon = if (inDictionary) GrammarIcons.bookmarkFilled else GrammarIcons.bookmark,
            label = if (inDictionary) tr(R.string.ui_auto_eff90637bbf2) else tr(R.string.ui_auto_708246881eae),
            selected = inDictionary,
            containerColor = Palette.blue,
            contentColor = TEXT_BLUE_400,
            onClick = {
                scope.launch {
                    // Dictionary membership is toggled directly with no gate. The button changes
                    // only when progressVersion emits, because that re-runs the lookup for
                    // inDictionary.
                    if (inDictionary) deps.progress.removeFromDictionary(word.id)
                    else deps.progress.addToDictionary(word.id)
                }
            },
        )
        GrammarActionButton(
            icon = GrammarIcons.refreshCw,
            label = if (inSelected) tr(R.string.ui_auto_9d00f3e3b652) else tr(R.string.ui_auto_9bf4f20fad3a),
            selected = inSelected,
            containerColor = Palette.purple,
            contentColor = TEXT_PURPLE_500,
            onClick = { toggleReviewList(ReviewListName.SELECTED, inSelected) },
        )
        // Shown only when enabled and the word is an irregular verb with a non-empty perfekt form;
        // the arguments are positional, in the order icon, label, selected, container color,
        // content color, click.
        if (enabled && word.partOfSpeech == PartOfSpeech.VERB && word.verbForms?.irregular == true && !word.verbForms?.perfekt.isNullOrEmpty()) GrammarActionButton(
            GrammarIcons.graduationCap,
            "Partizip II",
            inPartizip,
            Palette.blue,
            TEXT_BLUE_500,
            { toggleReviewList(ReviewListName.PARTIZIP, inPartizip) })
        if (enabled && rektionKind != null) {
            // The chosen list decides the label and the orange or teal colors; REKTION_DAT is the
            // only other value that can reach here.
            val isAkkusativ = rektionKind == ReviewListName.REKTION_AKK
            GrammarActionButton(
                GrammarIcons.link,
                if (isAkkusativ) "Akkusativ" else "Dativ",
                inRektion,
                if (isAkkusativ) Palette.orange else Palette.teal,
                if (isAkkusativ) TEXT_ORANGE_500 else TEXT_TEAL_500,
                { toggleReviewList(rektionKind, inRektion) })
        }
        // The report button never shows a selected state; tapping it only opens the report sheet.
        GrammarActionButton(
            icon = GrammarIcons.alertTriangle,
            label = tr(R.string.ui_auto_6c51f01caaf9),
            selected = false,
            containerColor = DomainColors.muted,
            contentColor = DomainColors.muted,
            onClick = { showReport = true },
        )
    }

    if (showReport) {
        // The second callback clears showReport and the third raises showAlert; the two flags are
        // independent, so the sheet's own calls decide whether both are on screen together.
        ReportErrorSheet(word.id, { showReport = false }, { showAlert = true })
    }
    if (showAlert) {
        // Both dismissing and confirming the alert only clear showAlert.
        StudioOuterScheme {
            WkAlertDialog(
                { showAlert = false },
                tr(R.string.ui_auto_0f977c221be4),
                message = tr(R.string.ui_auto_dc0de6b1dc5c),
                onConfirm = { showAlert = false },
                confirmLabel = tr(R.string.ui_auto_8a42165db8d9))
        }
    }
}

/**
 * Pill toggle with a touch target at least 44 dp high around a visible 36 dp capsule. When
 * selected, the capsule is filled with onCardLime, the icon is replaced by a check mark and both
 * icon and text are tinted cardLime. Otherwise it draws a 1.5 dp outline at 35% alpha with
 * onCardLime content. A press scales it to 0.96 through studioPress, and the default ripple is
 * turned off by passing null as the indication.
 */
@Composable
fun GrammarTogglePill(
    icon: ImageVector,
    label: String,
    selected: Boolean,
    accentColor: Color,
    textColor: Color,
    onToggle: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = WortkesselTheme.colors
    // One interaction source is shared by studioPress and selectable, so the press effect follows
    // the same gesture that fires onToggle.
    val interactionSource = remember { MutableInteractionSource() }
    val tint = if (selected) colors.cardLime else colors.onCardLime
    Box(
        modifier = modifier
            .studioPress(interactionSource, 0.96f)
            .heightIn(min = 44.dp)
            .selectable(selected = selected, interactionSource = interactionSource, indication = null, enabled = true, role = Role.Button, onClick = onToggle),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier
                .height(36.dp)
                .then(
                    if (selected) Modifier.background(colors.onCardLime, CircleShape)
                    else Modifier.border(1.5.dp, colors.onCardLime.copy(alpha = 0.35f), CircleShape)
                )
                .padding(horizontal = 14.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has a null content description, so accessibility services announce only the
            // label.
            Icon(if (selected) WkIcons.Check else icon, null, Modifier.size(14.dp), tint = tint); Text(label, color = tint, maxLines = 1, style = appFont(14, FontWeight.SemiBold))
        }
    }
}

/**
 * Action pill drawn as a 36 dp capsule. When selected, it is filled with the theme's ink color and
 * tinted white; otherwise the background is ink at 8% alpha and the content is tinted ink. The
 * label is limited to one ellipsized line, and a press scales the pill to 0.95 with no ripple.
 */
@Composable
private fun GrammarActionButton(icon: ImageVector, label: String, selected: Boolean, containerColor: Color, contentColor: Color, onClick: () -> Unit) {
    val ink = WortkesselTheme.colors.ink
    val interactionSource = remember { MutableInteractionSource() }
    val tint = if (selected) Color.White else ink
    Row(
        modifier = Modifier
            .studioPress(interactionSource, 0.95f)
            .height(36.dp)
            .clip(CircleShape)
            .background(if (selected) ink else ink.copy(alpha = 0.08f))
            .selectable(selected = selected, interactionSource = interactionSource, indication = null, enabled = true, role = Role.Button, onClick = onClick)
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, null, Modifier.size(14.dp), tint = tint); Text(label, color = tint, overflow = TextOverflow.Ellipsis, maxLines = 1, style = appFont(13, FontWeight.SemiBold))
    }
}
