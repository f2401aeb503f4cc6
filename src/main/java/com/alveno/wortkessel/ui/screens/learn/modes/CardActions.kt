/*
 * Renders a word card's footer of pill-shaped buttons that show and change the word's dictionary
 * bookmark and its review-list memberships, plus a button for reporting an error. CardActions
 * reads each flag from the progress or review repository inside produceState blocks keyed on those
 * repositories' version flows, so a new version value re-runs the lookups and redraws the buttons.
 * Clicks launch writes in a remembered coroutine scope. Review-list clicks go through
 * handleReviewToggle, which removes without checks but asks the free-access gate before adding,
 * calling the paywall callback when refused. Two local booleans drive the report sheet and the
 * alert that follows it.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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

import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.FreeLimitPaywallTrigger
import com.alveno.wortkessel.core.model.PartOfSpeech
import com.alveno.wortkessel.core.model.RektionCase
import com.alveno.wortkessel.core.model.ReviewListName
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.components.StudioOuterScheme
import com.alveno.wortkessel.ui.components.WkAlertDialog
import com.alveno.wortkessel.ui.components.studioPress
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Small icon+text action button for the card footer row. */
@Composable
private fun CardActionButton(icon: ImageVector, text: String, selected: Boolean, onClick: () -> Unit) {
    val nc = WortkesselTheme.colors
    // One interaction source is shared by studioPress and selectable, so the press modifier sees
    // the same touches that fire the click, and the default indication is turned off.
    val interactionSource = remember { MutableInteractionSource() }
    // Selected buttons invert, with white content on solid ink, while unselected ones use ink on
    // an 8% ink tint.
    val fg = if (selected) Color.White else nc.ink
    Row(
        modifier = Modifier
            .studioPress(interactionSource, 0.95f)
            .height(36.dp)
            .clip(CircleShape)
            .background(if (!selected) nc.ink.copy(alpha = 0.08f) else nc.ink)
            .selectable(
                selected = selected,
                interactionSource = interactionSource,
                indication = null,
                enabled = true,
                role = Role.Button,
                onClick = onClick,
            )
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description because the label text beside it already names the
        // action.
        Icon(icon, contentDescription = null, modifier = Modifier.size(14.dp), tint = fg)
        // One line with an ellipsis keeps every pill at the fixed 36dp height, even for long
        // translated labels.
        Text(
            text,
            color = fg,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = appFont(13, FontWeight.Medium),
        )
    }
}

/**
 * The card's action row: dictionary bookmark, review-list toggles (selection, Partizip II, Rektion)
 * and error reporting.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CardActions(
    word: Word,
    container: AppContainer,
    modifier: Modifier = Modifier,
    selected: Boolean = true,
    onOpenPaywall: (FreeLimitPaywallTrigger) -> Unit = {},
) {
    val nc = WortkesselTheme.colors
    val scope = rememberCoroutineScope()
    // These version values serve only as produceState keys below, so each new value restarts the
    // lookups that depend on it.
    val progressVersion by container.progressRepository.progressVersion.collectAsState()
    val reviewVersion by container.reviewRepository.reviewVersion.collectAsState()

    // Shows as unselected until the suspend lookup returns, and a word with no progress entry also
    // counts as not in the dictionary.
    val inDictionary by produceState(initialValue = false, word.id, progressVersion) {
        value = container.progressRepository.getProgressEntry(word.id)?.inDictionary == true
    }

    // The review, Partizip and Rektion flags all key on reviewVersion, so one review change
    // re-queries all three.
    val inReview by produceState(initialValue = false, word.id, reviewVersion) {
        value = container.reviewRepository.isSelected(ReviewListName.SELECTED, word.id)
    }

    val inPartizip by produceState(initialValue = false, word.id, reviewVersion) {
        value = container.reviewRepository.isSelected(ReviewListName.PARTIZIP, word.id)
    }

    // Only Akkusativ and Dativ map to a review list; any other case, or a word without rektion,
    // gives null, which hides the Rektion button and makes inRektion false.
    val rektionCase = word.rektion?.case
    val rektionKind = when (rektionCase) {
        RektionCase.AKKUSATIV -> ReviewListName.REKTION_AKK
        RektionCase.DATIV     -> ReviewListName.REKTION_DAT
        else                  -> null
    }
    // rektionKind is also a key, so the lookup reruns against the right list if the word's case
    // maps elsewhere.
    val inRektion by produceState(initialValue = false, word.id, reviewVersion, rektionKind) {
        value = if (rektionKind == null) false
        else container.reviewRepository.isSelected(rektionKind, word.id)
    }

    // ReportErrorSheet closes by clearing showReportSheet, and its onSent callback sets
    // showLoginAlert to raise the dialog below.
    var showReportSheet by remember { mutableStateOf(false) }
    var showLoginAlert by remember { mutableStateOf(false) }

    FlowRow(
        modifier = modifier.fillMaxWidth().padding(top = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Dictionary bookmark
        CardActionButton(
            icon = ModeIcons.Bookmark,
            text = if (inDictionary) tr(R.string.ui_auto_eff90637bbf2) else tr(R.string.ui_auto_708246881eae),
            selected = inDictionary,
            onClick = {
                scope.launch {
                    // The click acts on the value of inDictionary captured at the last
                    // composition, so it removes when the button looks bookmarked and adds
                    // otherwise.
                    if (inDictionary) {
                        container.progressRepository.removeFromDictionary(word.id)
                    } else {
                        container.progressRepository.addToDictionary(word.id)
                    }
                }
            },
        )
        // Review selection
        CardActionButton(
            icon = ModeIcons.RefreshCw,
            text = if (inReview) tr(R.string.ui_auto_9d00f3e3b652) else tr(R.string.ui_auto_9bf4f20fad3a),
            selected = inReview,
            onClick = {
                handleReviewToggle(scope, container, word, onOpenPaywall, ReviewListName.SELECTED, inReview)
            },
        )
        // Partizip II list, only for irregular verbs with a known Perfekt form
        val verbForms = word.verbForms
        // The selected parameter hides only the Partizip and Rektion buttons. Partizip also needs
        // a verb whose irregular flag is true (null counts as not irregular) and a non-empty
        // Perfekt form.
        if (selected && word.partOfSpeech == PartOfSpeech.VERB && verbForms != null &&
            verbForms.irregular == true && !verbForms.perfekt.isNullOrEmpty()
        ) {
            CardActionButton(
                icon = ModeIcons.GraduationCap,
                text = "Partizip II",
                selected = inPartizip,
                onClick = {
                    handleReviewToggle(scope, container, word, onOpenPaywall, ReviewListName.PARTIZIP, inPartizip)
                },
            )
        }
        // Rektion list for the word's case
        if (selected && rektionKind != null) {
            // Only the two Rektion lists can reach here, so anything other than the Akkusativ list
            // is labelled Dativ.
            val isAkkusativ = rektionKind == ReviewListName.REKTION_AKK
            CardActionButton(
                icon = ModeIcons.Link,
                text = if (isAkkusativ) "Akkusativ" else "Dativ",
                selected = inRektion,
                onClick = {
                    handleReviewToggle(scope, container, word, onOpenPaywall, rektionKind, inRektion)
                },
            )
        }
        // Report an error
        CardActionButton(
            icon = ModeIcons.AlertTriangle,
            text = tr(R.string.ui_auto_6c51f01caaf9),
            selected = false,
            onClick = { showReportSheet = true },
        )
    }

    // Report-error bottom sheet
    ReportErrorSheet(
        visible = showReportSheet,
        wordId = word.id,
        container = container,
        onClose = { showReportSheet = false },
        onSent = { showLoginAlert = true },
    )

    // Alert requested by the report sheet
    if (showLoginAlert) {
        // Confirming and dismissing both just hide the alert, so it is informational only.
        StudioOuterScheme {
            WkAlertDialog(
                title = tr(R.string.ui_auto_0f977c221be4),
                message = tr(R.string.ui_auto_8a42165db8d9),
                confirmLabel = tr(R.string.ui_auto_dc0de6b1dc5c),
                onDismiss = { showLoginAlert = false },
                onConfirm = { showLoginAlert = false },
            )
        }
    }
}

/** Toggles membership for one review list; adding goes through the free-access gate first. */
private fun handleReviewToggle(
    scope: CoroutineScope,
    container: AppContainer,
    word: Word,
    onOpenPaywall: (FreeLimitPaywallTrigger) -> Unit,
    targetList: ReviewListName,
    isSelected: Boolean,
) {
    // isSelected is the flag captured when the button was last composed, and it alone picks
    // between removing and the gated add.
    scope.launch {
        if (isSelected) {
            // Removal calls toggleWord straight away, without consulting the gate.
            container.reviewRepository.toggleWord(targetList, word.id)
        } else {
            // The gate is asked about a one-element list holding just this word.
            val gate = container.freeAccessGates.getReviewListAddGate(targetList, listOf(word.id))
            if (!gate.allowed) {
                // When the gate gives no trigger, FREE_REVIEW_LIST_LIMIT is used, and the early
                // return skips the add entirely.
                onOpenPaywall(gate.trigger ?: FreeLimitPaywallTrigger.FREE_REVIEW_LIST_LIMIT)
                return@launch
            }
            // The add uses the same toggleWord call as removal and runs only after the gate allows
            // it.
            container.reviewRepository.toggleWord(targetList, word.id)
        }
    }
}
