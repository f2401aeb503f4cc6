/*
 * Shows the selected review list's words in a bottom sheet with a checkbox per row, a select-all
 * toggle, a sort switch and two footer actions. The checked set is local state seeded from
 * selectedIds. Row taps, select-all and the remove confirmation edit it, and only the done button
 * reports it through onApply and onPersist before calling onClose. Removal runs in a coroutine
 * from this composition's scope and leaves the sheet open. DeferredBadge marks rows whose id is in
 * selectedIds, regardless of later taps.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.engine.Pluralizer
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.components.StudioOuterScheme
import com.alveno.wortkessel.ui.components.StudioRoundButton
import com.alveno.wortkessel.ui.components.WkAlertDialog
import com.alveno.wortkessel.ui.components.WkButtonVariant
import com.alveno.wortkessel.ui.components.WkIcons
import com.alveno.wortkessel.ui.components.WordRow
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import kotlinx.coroutines.launch

/** Order of the edit list: as the words were added, or by CEFR level. */
enum class EditSortMode {
    /**
     * Keeps words in the order the caller passed them.
     */
    ADDED,
    /**
     * Sorts by level rank, lowest first; sortedBy is stable, so words of one level keep their
     * given order.
     */
    LEVEL,
}

/**
 * Editor sheet of the selected review list. The words in [selectedIds] start checked; done hands
 * the checked set to [onApply] and the ids unchecked since to [onPersist] with false, then closes.
 * Remove asks first, then takes the checked words out of the selected review list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReviewEditModal(
    open: Boolean,
    title: String,
    words: List<Word>,
    selectedIds: List<String>,
    container: AppContainer,
    onClose: () -> Unit,
    onApply: (Set<String>) -> Unit,
    onPersist: (ids: List<String>, confirmed: Boolean) -> Unit,
) {
    // Returning before any remember drops this sheet's remembered state when open turns false.
    // Each reopening therefore starts in ADDED order with no pending confirmation.
    if (!open) return
    val colors = WortkesselTheme.colors
    // Scope of this composition; a removal launched from it is cancelled if the sheet leaves
    // composition before the removal finishes.
    val scope = rememberCoroutineScope()
    // Starts from the given ids each time they change, for example after a removal reloads them.
    var checked by remember(selectedIds) { mutableStateOf(selectedIds.toSet()) }
    var sortMode by remember { mutableStateOf(EditSortMode.ADDED) }
    // Set only by the remove button, and only when something is checked; it shows the dialog
    // composed after the sheet.
    var confirmRemove by remember { mutableStateOf(false) }
    // Recomputed only when words or sortMode change. shown is only the display order; select-all
    // and the count still use words.
    val shown = remember(words, sortMode) {
        if (sortMode == EditSortMode.LEVEL) words.sortedBy { it.level.rank } else words
    }
    // False on an empty list, so select-all then shows its unchecked label. Only ids of words
    // count here, so checked ids with no matching word are ignored.
    val allChecked = words.isNotEmpty() && words.all { it.id in checked }

    // The sheet is composed inside this scheme; the confirmation dialog further down is outside
    // it.
    StudioOuterScheme {
        ModalBottomSheet(
            onDismissRequest = onClose,
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            containerColor = colors.background,
        ) {
            Column(Modifier.fillMaxWidth().testTag("review.edit.sheet")) {
                Row(
                    Modifier.fillMaxWidth().padding(start = 16.dp, top = 6.dp, end = 16.dp, bottom = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    StudioRoundButton(WkIcons.Close, tr(R.string.studio_common_close), onClose)
                    Text(
                        title,
                        Modifier.weight(1f),
                        color = colors.foreground,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = appFont(18, FontWeight.Bold),
                    )
                    // Flips between ADDED and LEVEL; its content description is the levels title
                    // string.
                    StudioRoundButton(
                        WkIcons.ArrowUpDown,
                        tr(R.string.studio_stats_levels_title),
                        {
                            sortMode = if (sortMode == EditSortMode.ADDED) EditSortMode.LEVEL else EditSortMode.ADDED
                        },
                    )
                }

                Row(
                    Modifier.fillMaxWidth().heightIn(min = 44.dp).padding(horizontal = 20.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Passing indication = null below removes the press ripple from the select-all
                    // label.
                    val interactionSource = remember { MutableInteractionSource() }
                    Row(
                        Modifier
                            .heightIn(min = 44.dp)
                            .clickable(interactionSource = interactionSource, indication = null) {
                                // Example: with three words and two of them checked, allChecked is
                                // false and a tap checks all three. A second tap clears checked to
                                // empty, which also drops any ids that are not among words.
                                checked = if (allChecked) emptySet() else words.map { it.id }.toSet()
                            },
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        SelectionSquare(allChecked)
                        Text(
                            if (allChecked) tr(R.string.ui_auto_41f4a3383df7) else tr(R.string.ui_auto_57f6fe225b1c),
                            color = colors.foreground,
                            style = appFont(15, FontWeight.SemiBold),
                        )
                    }
                    // Pushes the word count to the end of the row.
                    Spacer(Modifier.weight(1f))
                    // Counts every word in the list, not just the checked ones.
                    Text(
                        Pluralizer.formatWordCount(words.size),
                        color = colors.mutedForeground,
                        style = appFont(14, FontWeight.Medium),
                    )
                }

                // weight(1f, fill = false) lets the list grow to its content but no taller than
                // the space left. A long list then scrolls and the footer stays below it.
                LazyColumn(
                    Modifier.fillMaxWidth().weight(1f, fill = false),
                    contentPadding = PaddingValues(horizontal = 20.dp),
                ) {
                    // The toggle ignores its argument and flips this row's own id, so both WordRow
                    // callbacks do the same thing. Levels show only in LEVEL order. The badge
                    // follows selectedIds, not checked, and onPlay reads the voice setting at tap
                    // time.
                    items(shown, key = { it.id }) { word ->
                        val toggle = { _: String ->
                            checked = if (word.id in checked) checked - word.id else checked + word.id
                        }
                        WordRow(
                            word = word,
                            onWordIdClick = toggle,
                            showLevel = sortMode == EditSortMode.LEVEL,
                            leading = { SelectionSquare(word.id in checked) },
                            onWordIdSelect = toggle,
                            trailing = { if (word.id in selectedIds) DeferredBadge() },
                            onPlay = {
                                container.audioManager.playFullWordAudio(word, container.settingsRepository.settings.value.audioVoice)
                            },
                        )
                    }
                }

                Row(
                    Modifier.fillMaxWidth().padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The background is a fixed color rather than a theme color. With nothing
                    // checked, a tap does nothing and the content turns muted.
                    FooterActionButton(
                        text = tr(R.string.ui_auto_3a4fcc465289),
                        icon = ModeIcons.Trash2,
                        backgroundColor = Color(0xFFEF4444),
                        contentColor = if (checked.isEmpty()) colors.mutedForeground else colors.destructive,
                        onClick = { if (checked.isNotEmpty()) confirmRemove = true },
                        modifier = Modifier.weight(1f),
                    )
                    // Calls run in this order: onApply with the checked set, then onPersist with
                    // every selectedIds entry no longer checked and false, then onClose. Example:
                    // selectedIds [a, b, c] and checked {b, d} give onApply({b, d}) and
                    // onPersist([a, c], false).
                    FooterActionButton(
                        text = tr(R.string.ui_auto_ef05d57959cf),
                        icon = ModeIcons.Pause,
                        backgroundColor = colors.lilac,
                        contentColor = colors.onLilac,
                        onClick = {
                            onApply(checked)
                            onPersist(selectedIds.filterNot { it in checked }, false)
                            onClose()
                        },
                        modifier = Modifier.weight(1f),
                        primary = true,
                    )
                }
            }
        }
    }

    // Confirming copies checked to a list before clearing it, so the coroutine still gets the ids,
    // then launches removeSelectedWords. The sheet stays open, and onApply, onPersist and onClose
    // are not called.
    if (confirmRemove) {
        WkAlertDialog(
            onDismiss = { confirmRemove = false },
            title = tr(R.string.ui_auto_49103b6a5ac9),
            confirmLabel = tr(R.string.ui_auto_07cb65087477),
            onConfirm = {
                confirmRemove = false
                val ids = checked.toList()
                checked = emptySet()
                scope.launch { removeSelectedWords(container, ids) }
            },
            cancelLabel = tr(R.string.common_cancel),
            confirmVariant = WkButtonVariant.Destructive,
        )
    }
}

/** Small pill marking a word that is parked (deferred) in its review list. */
@Composable
fun DeferredBadge(modifier: Modifier = Modifier) {
    // The caller's modifier comes first in the chain, followed by the fixed 24 dp circle with a 12
    // dp pause icon centered in it.
    val colors = WortkesselTheme.colors
    Box(
        modifier.size(24.dp).clip(CircleShape).background(colors.lilac),
        contentAlignment = Alignment.Center,
    ) {
        Icon(ModeIcons.Pause, contentDescription = null, modifier = Modifier.size(12.dp), tint = colors.onLilac)
    }
}
