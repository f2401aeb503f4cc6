/*
 * Shows one grammar review list as a full-height bottom sheet: each word row switches between
 * learning and deferred, and a remove icon opens a confirmation. The composable keeps only view
 * state, which is the sort mode and the word awaiting removal. Whether a word is deferred comes
 * from deferredIds, so a toggle shows only once the caller handles onSetDeferred and passes a new
 * set. Removal takes two steps: the icon stores the word, then the alert composed next to the
 * sheet confirms, and only then is onRemove called with that word's id. GrammarRemoveAlert is
 * internal, so code elsewhere in the module can show the same dialog.
 */
package com.alveno.wortkessel.ui.screens.grammar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.components.LevelBadge
import com.alveno.wortkessel.ui.components.StudioChip
import com.alveno.wortkessel.ui.components.StudioOuterScheme
import com.alveno.wortkessel.ui.components.StudioRoundButton
import com.alveno.wortkessel.ui.components.WkAlertDialog
import com.alveno.wortkessel.ui.components.WkButtonVariant
import com.alveno.wortkessel.ui.components.WkIcons
import com.alveno.wortkessel.ui.theme.WkRadius
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont

/** Order of the editor's rows: as added to the list, or by CEFR level. */
enum class EditSortMode { ADDED, LEVEL }

/**
 * Editor of one grammar review list: every word of the list, each switched between learning and
 * deferred ([deferredIds]) through [onSetDeferred], or taken out of the list through [onRemove]
 * after a confirmation.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GrammarReviewEditModal(
    title: String,
    words: List<Word>,
    deferredIds: Set<String>,
    onDismiss: () -> Unit,
    onRemove: (Set<String>) -> Unit,
    onSetDeferred: (List<String>, Boolean) -> Unit,
) {
    // Kept only while this sheet stays composed, so each new composition starts in ADDED order;
    // the header chip is the only writer.
    var sortMode by remember { mutableStateOf(EditSortMode.ADDED) }
    // Holds the word whose remove icon was tapped. While it is non-null the confirmation below is
    // shown, and both cancelling and confirming set it back to null.
    var pendingRemove by remember { mutableStateOf<Word?>(null) }
    // sortedBy is stable, so words of one level keep the order they were added in.
    val rows = if (sortMode == EditSortMode.LEVEL) words.sortedBy { it.level.rank } else words

    // The sheet and the removal alert are both composed inside this scheme; the alert comes after
    // the sheet, not within its content.
    StudioOuterScheme {
        val colors = WortkesselTheme.colors
        // skipPartiallyExpanded opens the sheet straight to full height. A swipe down or a tap
        // outside calls onDismiss, the same callback as the close button.
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            containerColor = colors.background,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                StudioRoundButton(
                    icon = WkIcons.Close,
                    contentDescription = tr(R.string.studio_common_close),
                    onClick = onDismiss,
                )
                // weight(1f) gives the title the width left between the close button and the chip,
                // cut to one line with an ellipsis.
                Text(
                    title,
                    modifier = Modifier.weight(1f),
                    color = colors.foreground,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = appFont(18, FontWeight.SemiBold),
                )
                // The label joins the value of the first and last entry of GRAMMAR_LEVELS with a
                // dash. The chip shows as selected in LEVEL mode, and each tap flips between the
                // two modes.
                StudioChip(
                    text = "${GRAMMAR_LEVELS.first().value}–${GRAMMAR_LEVELS.last().value}",
                    selected = sortMode == EditSortMode.LEVEL,
                    onClick = {
                        sortMode = if (sortMode == EditSortMode.LEVEL) EditSortMode.ADDED else EditSortMode.LEVEL
                    },
                    modifier = Modifier.testTag("grammar.edit.sort"),
                )
            }
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                contentPadding = PaddingValues(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 24.dp),
            ) {
                // Keying by id keeps each row bound to its word when the order flips. LazyColumn
                // rejects two items with the same key, so ids in words must be unique.
                items(rows, key = { it.id }) { word ->
                    val learning = word.id !in deferredIds
                    // The whole row is one checkbox whose state is learning; a tap passes the new
                    // value it, and !it becomes the deferred flag. Example: tapping a learning
                    // word gives it = false, so the call is onSetDeferred(listOf(id), true). The
                    // row never flips itself; it waits for deferredIds to change.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 56.dp)
                            .clip(RoundedCornerShape(WkRadius.md))
                            .background(colors.card)
                            .toggleable(learning, role = Role.Checkbox) { onSetDeferred(listOf(word.id), !it) }
                            .padding(start = 14.dp, end = 6.dp)
                            .testTag("grammar.edit.row"),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A deferred word shows an empty circle and muted text.
                        Icon(
                            WkIcons.Check,
                            null,
                            Modifier
                                .size(22.dp)
                                .clip(CircleShape)
                                .background(if (learning) colors.primary else colors.surfaceRaised)
                                .padding(4.dp),
                            tint = if (learning) colors.background else colors.surfaceRaised,
                        )
                        Column(Modifier.weight(1f)) {
                            // The German word turns to the muted color when deferred; the
                            // translation below is muted in both states.
                            Text(
                                word.german,
                                color = if (learning) colors.foreground else colors.mutedForeground,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                style = appFont(16, FontWeight.SemiBold),
                            )
                            Text(
                                word.translation,
                                color = colors.mutedForeground,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                style = appFont(14),
                            )
                        }
                        LevelBadge(word.level)
                        // A 44 dp touch target with 12 dp padding leaves a 20 dp glyph. A tap goes
                        // to this clickable rather than to the row's toggle, so it only sets
                        // pendingRemove and leaves the deferred state alone.
                        Icon(
                            GrammarIcons.bookmarkX,
                            tr(R.string.ui_auto_3a4fcc465289),
                            Modifier
                                .size(44.dp)
                                .clip(CircleShape)
                                .clickable(role = Role.Button) { pendingRemove = word }
                                .padding(12.dp)
                                .testTag("grammar.edit.remove"),
                            tint = colors.gameIncorrect,
                        )
                    }
                }
            }
        }
        // Composed only while a word waits for confirmation; the first lambda is the cancel path,
        // which just clears pendingRemove.
        pendingRemove?.let { word ->
            GrammarRemoveAlert(word, { pendingRemove = null }) {
                // Cleared before onRemove, so the dialog is gone on the next recomposition
                // whatever the caller does; onRemove receives a one-element set holding this
                // word's id.
                pendingRemove = null
                onRemove(setOf(word.id))
            }
        }
    }
}

/** Confirmation before [word] leaves a review list. */
@Composable
internal fun GrammarRemoveAlert(word: Word, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // Title, button labels and message come from string resources, with the message filled in with
    // the word's German form. The confirm button uses the destructive variant, and both callbacks
    // are left to the caller.
    WkAlertDialog(
        onDismiss = onDismiss,
        title = tr(R.string.ui_auto_49103b6a5ac9),
        confirmLabel = tr(R.string.ui_auto_07cb65087477),
        onConfirm = onConfirm,
        message = tr(R.string.review_removed_category, word.german),
        cancelLabel = tr(R.string.common_cancel),
        confirmVariant = WkButtonVariant.Destructive,
    )
}
