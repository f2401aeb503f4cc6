/*
 * Renders a modal bottom sheet where the user reports a problem with one word, picking a category
 * and typing an optional note. The public entry wraps the private content in StudioOuterScheme,
 * and the content keeps the chosen category and note in saveable state. The submit button passes
 * the word id, category and trimmed note to the reports queue, logs an analytics event, resets the
 * form and then fires onClose before onSubmitted. Dismissing the sheet any other way only calls
 * onClose, so nothing is queued.
 */
package com.alveno.wortkessel.ui.screens.grammar

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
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

/**
 * The wordId is passed unchanged to both the reports queue and the analytics payload; this
 * function adds nothing beyond the outer scheme wrapper.
 */
@Composable
fun ReportErrorSheet(wordId: String, onClose: () -> Unit, onSubmitted: () -> Unit) {
    StudioOuterScheme { ReportErrorSheetContent(wordId, onClose, onSubmitted) }
}

/**
 * Because this is a getter, every read builds a fresh list and looks up each label through tr
 * again. List order sets chip order, and the first entry matches the default category used at
 * start and after submit.
 */
private val REPORT_CATEGORIES: List<Pair<ReportCategory, String>>
    get() = listOf(
        ReportCategory.TRANSLATION to tr(R.string.dictionary_translation),
        ReportCategory.AUDIO to tr(R.string.ui_auto_2a5a360bba66),
        ReportCategory.TYPO to tr(R.string.ui_auto_cea54122b898),
        ReportCategory.EXAMPLE to tr(R.string.dictionary_example),
        ReportCategory.OTHER to tr(
            R.string.ui_auto_001f75c6b3f4
        ),
    )

@OptIn(ExperimentalFoundationApi::class, ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
private fun ReportErrorSheetContent(wordId: String, onClose: () -> Unit, onSubmitted: () -> Unit) {
    // These deps supply the reports and analytics objects that are used only inside the submit
    // click handler.
    val deps = rememberGrammarDeps()
    val colors = WortkesselTheme.colors

    // skipPartiallyExpanded = true opens the sheet straight to full height, so the text field is
    // visible without dragging.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // rememberSaveable keeps the selection and the typed note across configuration changes; they
    // are cleared by hand after submit, not when the sheet closes.
    var category by rememberSaveable { mutableStateOf(ReportCategory.TRANSLATION) }
    var text by rememberSaveable { mutableStateOf("") }

    // A swipe or scrim tap only reaches onClose, so the draft is neither sent nor reset on that
    // path.
    ModalBottomSheet(
        onDismissRequest = onClose,
        sheetState = sheetState,
        containerColor = colors.background,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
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
                    contentDescription = tr(
                        R.string.studio_common_close
                    ),
                    onClick = onClose,
                )
                Text(
                    tr(R.string.ui_auto_6c51f01caaf9),
                    modifier = Modifier.weight(1f),
                    color = colors.foreground,
                    style = appFont(18, FontWeight.SemiBold),
                )
            }
            // imePadding comes after verticalScroll, so the keyboard inset shrinks the scrollable
            // area and the field and button can scroll above the keyboard.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .imePadding()
                    .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    tr(R.string.ui_auto_41f780fdee89),
                    color = colors.mutedForeground,
                    style = appFont(14, FontWeight.Medium),
                    modifier = Modifier.padding(bottom = 12.dp),
                )
                FlowRow(
                    modifier = Modifier.padding(bottom = 20.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Selection is single: a chip is marked only when its category equals the
                    // state, and tapping an already selected chip sets the same value again.
                    REPORT_CATEGORIES.forEach { (c, label) ->
                        StudioChip(
                            text = label,
                            selected = category == c,
                            onClick = { category = c },
                        )
                    }
                }
                Text(
                    tr(
                        R.string.ui_auto_2aff1d0b27e9
                    ),
                    color = colors.mutedForeground,
                    style = appFont(14, FontWeight.Medium),
                    modifier = Modifier.padding(bottom = 12.dp),
                )
                val fieldShape = RoundedCornerShape(18.dp)
                val baseStyle = appFont(15, lineHeight = 21.sp)
                // clip uses the rounded shape, so the rectangular background is cut to 18dp
                // corners. The border is drawn with the same shape, and the padding comes last to
                // inset the text 14dp inside it.
                androidx.compose.foundation.text.BasicTextField(
                    value = text,
                    onValueChange = { text = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 100.dp)
                        .clip(fieldShape)
                        .background(colors.card, RectangleShape)
                        .border(1.5.dp, colors.border, fieldShape)
                        .padding(14.dp),
                    textStyle = baseStyle.copy(color = colors.foreground),
                    cursorBrush = SolidColor(colors.primary),
                    decorationBox = { inner ->
                        Box(contentAlignment = Alignment.CenterStart) {
                            // The placeholder shows only while the note is empty. It is placed
                            // before inner() in the Box, so the cursor is drawn over it.
                            if (text.isEmpty()) {
                                Text(
                                    tr(R.string.ui_auto_1a9013827afd),
                                    color = colors.mutedForeground,
                                    style = baseStyle,
                                )
                            }
                            inner()
                        }
                    },
                )
                // Nothing blocks an empty note: a whitespace-only note is queued as an empty
                // string, and "  typo  " becomes "typo". The analytics category is the enum name
                // in lowercase, so TYPO is logged as "typo". The form is reset before onClose, so
                // a reopened sheet starts at TRANSLATION with no text.
                StudioPrimaryButton(
                    text = tr(R.string.ui_auto_ceb68a9287da),
                    onClick = {
                        deps.reports.enqueue(wordId, category, text.trim())
                        deps.analytics.track(
                            "report_submitted",
                            mapOf("wordId" to wordId, "category" to category.name.lowercase()),
                        )
                        text = ""
                        category = ReportCategory.TRANSLATION
                        onClose()
                        onSubmitted()
                    },
                    modifier = Modifier.padding(top = 16.dp, bottom = 16.dp),
                )
            }
        }
    }
}
