/*
 * Shows a modal bottom sheet where the learner picks a category for a problem with a word and may
 * type a description, then queues the report and records an analytics event. ReportErrorSheet
 * decides whether anything is composed and wraps the content in StudioOuterScheme, while
 * ReportErrorSheetContent holds the selected category, the text and a sending flag. Submitting
 * goes through handleSend, which reads CATEGORY_CHIPS at the selected index, calls
 * reportsRepository.enqueue and then analyticsManager.track, resets the form, and calls onClose
 * before onSent. The sheet leaves composition only when the caller passes visible = false.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.data.ReportCategory
import com.alveno.wortkessel.ui.components.StudioChip
import com.alveno.wortkessel.ui.components.StudioOuterScheme
import com.alveno.wortkessel.ui.components.StudioPrimaryButton
import com.alveno.wortkessel.ui.components.StudioRoundButton
import com.alveno.wortkessel.ui.components.WkIcons
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import kotlinx.coroutines.launch

/**
 * A getter, not a stored list, so the list and its tr() labels are rebuilt on every access. The
 * list order defines the indices kept in selectedIndex, so index 0 (TRANSLATION) is the default.
 * The third value becomes chip.apiValue, the fixed string sent to analytics.
 */
private val CATEGORY_CHIPS: List<CategoryChip>
    get() = listOf(
        CategoryChip(ReportCategory.TRANSLATION, tr(R.string.dictionary_translation), "translation"),
        CategoryChip(ReportCategory.AUDIO, tr(R.string.ui_auto_2a5a360bba66), "audio"),
        CategoryChip(ReportCategory.TYPO, tr(R.string.ui_auto_cea54122b898), "typo"),
        CategoryChip(ReportCategory.EXAMPLE, tr(R.string.dictionary_example), "example"),
        CategoryChip(ReportCategory.OTHER, tr(R.string.ui_auto_001f75c6b3f4), "other"),
    )

/**
 * Returning early when not visible removes the content from composition, so its remembered and
 * saveable state is discarded and each reopening starts at category 0 with empty text. onSent
 * defaults to doing nothing.
 */
@Composable
fun ReportErrorSheet(
    visible: Boolean,
    wordId: String,
    container: AppContainer,
    onClose: () -> Unit,
    onSent: () -> Unit = {}
) {
    if (!visible) return

    StudioOuterScheme {
        ReportErrorSheetContent(
            wordId = wordId,
            container = container,
            onClose = onClose,
            onSent = onSent
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
private fun ReportErrorSheetContent(
    wordId: String,
    container: AppContainer,
    onClose: () -> Unit,
    onSent: () -> Unit
) {
    val colors = WortkesselTheme.colors
    val scope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // selectedIndex and description use rememberSaveable, so they survive configuration changes
    // while the sheet is shown. sending uses plain remember, so it starts as false again after
    // recreation. selectedIndex stays within 0..4 because it is only set from forEachIndexed over
    // the five chips or reset to 0.
    var selectedIndex by rememberSaveable { mutableStateOf(0) }
    var description by rememberSaveable { mutableStateOf("") }
    var sending by remember { mutableStateOf(false) }

    // Runs synchronously: sending is set to true and cleared again within this one call, and the
    // guard returns at once if the flag is already set.
    fun handleSend() {
        if (sending) return
        keyboardController?.hide()
        sending = true

        val chip = CATEGORY_CHIPS[selectedIndex]
        // The message is trimmed, so "  wrong gender " is stored as "wrong gender".
        // Whitespace-only input becomes an empty message, and nothing here stops a report that has
        // only a category.
        container.reportsRepository.enqueue(
            wordId = wordId,
            category = chip.category,
            message = description.trim()
        )
        // Logs the stable apiValue rather than the localized label, so picking index 1 records
        // "audio" in every language.
        container.analyticsManager.track(
            "report_submitted",
            mapOf("wordId" to wordId, "category" to chip.apiValue)
        )

        // Reset state
        description = ""
        // The form goes back to its defaults before the callbacks. onClose runs first so the
        // caller can hide the sheet, and onSent then reacts to the finished report.
        selectedIndex = 0
        sending = false
        onClose()
        onSent()
    }

    // Swiping down or tapping the scrim calls onClose directly without the animated hide used by
    // the close button. handleSend also closes without animating.
    ModalBottomSheet(
        onDismissRequest = onClose,
        sheetState = sheetState,
        containerColor = colors.background,
    ) {
        // imePadding lifts the whole column above the on-screen keyboard, so the text field and
        // button stay in view while typing.
        Column(modifier = Modifier.fillMaxWidth().imePadding()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                StudioRoundButton(
                    WkIcons.Close,
                    tr(R.string.studio_common_close),
                    {
                        // Animate the sheet away before reporting the close
                        scope.launch {
                            // hide() suspends until the sheet animation ends, so onClose runs only
                            // after it returns.
                            sheetState.hide()
                            onClose()
                        }
                    }
                )
                Text(
                    text = tr(R.string.ui_auto_6c51f01caaf9),
                    modifier = Modifier.weight(1f),
                    color = colors.foreground,
                    style = appFont(18, FontWeight.SemiBold)
                )
            }

            // Scrolls so that the chips, field and button stay reachable when the keyboard leaves
            // little height.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 16.dp)
            ) {
                Text(
                    text = tr(R.string.ui_auto_41f780fdee89),
                    modifier = Modifier.padding(bottom = 12.dp),
                    color = colors.mutedForeground,
                    style = appFont(14, FontWeight.Medium)
                )
                FlowRow(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // A chip shows as selected when its index equals selectedIndex. Tapping it
                    // hides the keyboard and then stores that index.
                    CATEGORY_CHIPS.forEachIndexed { index, chip ->
                        StudioChip(
                            chip.label,
                            index == selectedIndex,
                            {
                                keyboardController?.hide()
                                selectedIndex = index
                            }
                        )
                    }
                }
                Text(
                    text = tr(R.string.ui_auto_2aff1d0b27e9),
                    modifier = Modifier.padding(bottom = 12.dp),
                    color = colors.mutedForeground,
                    style = appFont(14, FontWeight.Medium)
                )

                // The field and its placeholder share this style, so the placeholder lines up with
                // typed text.
                val inputStyle = appFont(15, lineHeight = 21.sp)
                val fieldShape = RoundedCornerShape(18.dp)
                BasicTextField(
                    value = description,
                    onValueChange = { description = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 100.dp)
                        .clip(fieldShape)
                        .background(colors.card)
                        .border(1.5.dp, colors.border, fieldShape)
                        .padding(14.dp),
                    textStyle = inputStyle.copy(color = colors.foreground),
                    cursorBrush = SolidColor(colors.primary),
                    decorationBox = { innerTextField ->
                        Box {
                            // Placeholder while nothing has been typed
                            if (description.isEmpty()) {
                                // Drawn first inside the Box, so innerTextField's text and cursor
                                // sit over it at the same origin. It is dropped as soon as
                                // description holds any character.
                                Text(
                                    text = tr(R.string.ui_auto_1a9013827afd),
                                    color = colors.mutedForeground,
                                    style = inputStyle
                                )
                            }
                            innerTextField()
                        }
                    }
                )

                // The label switches between two strings and loading follows the same sending
                // flag. The click checks sending before calling handleSend, which checks it again.
                StudioPrimaryButton(
                    if (sending) tr(R.string.ui_auto_c6c218822ea5) else tr(R.string.ui_auto_ceb68a9287da),
                    {
                        if (!sending) handleSend()
                    },
                    Modifier.padding(top = 16.dp, bottom = 16.dp),
                    loading = sending
                )
            }
        }
    }
}
