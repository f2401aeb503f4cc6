/*
 * Renders a word's plural, genitive and verb forms as label/value rows inside a rounded, tinted
 * box. Rows are collected first in a fixed order: plural, genitive, then Präsens, Präteritum and
 * Perfekt from the verb forms. Any source that is null or empty is skipped. Muted spans set off
 * the article, pronoun or auxiliary prefix from the form itself. Rows tagged with a ClipType end
 * in the caller's clipAction slot, and nothing is drawn when no row survives.
 */
package com.alveno.wortkessel.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.core.engine.GrammarFilters
import com.alveno.wortkessel.core.model.ClipType
import com.alveno.wortkessel.core.model.Hilfsverb
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.theme.WkRadius
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont

private data class FormRowData(
    val label: String,
    val value: AnnotatedString,
    val clipType: ClipType?,
)

@Composable
fun VerbFormsBox(
    word: Word,
    modifier: Modifier = Modifier,
    clipAction: (@Composable (ClipType) -> Unit)? = null,
) {
    val theme = WortkesselTheme.colors
    val formattedGenitive = GrammarFilters.formatGenitiveMarker(
        GrammarFilters.getGenitiveMarker(word),
    )
    val forms = word.verbForms
    val plural = word.plural?.takeIf { it.isNotEmpty() }
    /**
     * A word whose verbForms exist but hold only empty fields still gets past this check; the
     * rows.isEmpty check further down catches that case.
     */
    if (plural == null && forms == null && formattedGenitive == null) return

    /**
     * A single muted span is shared by every prefix, so the grammatical prefix always reads
     * lighter than the form after it.
     */
    val muted = SpanStyle(color = theme.mutedForeground)

    /**
     * The order of the add calls below is the display order, top to bottom.
     */
    val rows = buildList {
        if (plural != null) {
            add(
                FormRowData(
                    label = "Plural",
                    value = buildAnnotatedString {
                        withStyle(muted) { append("die ") }
                        append(plural)
                    },
                    clipType = ClipType.PLURAL,
                ),
            )
        }
        if (formattedGenitive != null) {
            add(
                FormRowData(
                    label = "Genitiv",
                    value = AnnotatedString(formattedGenitive),
                    clipType = null,
                ),
            )
        }
        // Returns from the builder lambda only, so the plural and genitive rows already added are
        // kept.
        if (forms == null) return@buildList

        // This row depends on the er form; a du form on its own produces no Präsens row.
        forms.presentEr?.takeIf { it.isNotEmpty() }?.let { presentEr ->
            add(
                FormRowData(
                    label = "Präsens",
                    value = buildAnnotatedString {
                        val presentDu = forms.presentDu?.takeIf { it.isNotEmpty() }
                        // With a du form "gibst" and an er form "gibt", the value reads "du gibst,
                        // er gibt", with "du " and ", er " muted. Without a du form it reads "er
                        // gibt".
                        if (presentDu != null) {
                            withStyle(muted) { append("du ") }
                            append(presentDu)
                            withStyle(muted) { append(", er ") }
                        } else {
                            withStyle(muted) { append("er ") }
                        }
                        append(presentEr)
                    },
                    clipType = null,
                ),
            )
        }

        forms.prateritum?.takeIf { it.isNotEmpty() }?.let { prat ->
            add(
                FormRowData(
                    label = "Präteritum",
                    value = AnnotatedString(prat),
                    clipType = ClipType.PRATERIT,
                ),
            )
        }

        forms.perfekt?.takeIf { it.isNotEmpty() }?.let { perf ->
            val hv = forms.hilfsverb ?: Hilfsverb.HABEN
            add(
                FormRowData(
                    label = "Perfekt",
                    value = buildAnnotatedString {
                        withStyle(muted) { append("${hv.value} ") }
                        append(perf)
                    },
                    clipType = ClipType.PERFEKT,
                ),
            )
        }
    }
    /**
     * This is reached when verbForms was non-null but every field in it was null or empty, and
     * there is no plural or genitive.
     */
    if (rows.isEmpty()) return

    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(WkRadius.field))
            .background(theme.muted.copy(alpha = if (theme.isDark) 0.2f else 0.35f))
            .padding(horizontal = 16.dp, vertical = 6.dp),
    ) {
        // The separator is placed before every row except the first, so it only ever sits between
        // two rows.
        for ((index, row) in rows.withIndex()) {
            if (index > 0) {
                WkSeparator(color = theme.border.copy(alpha = 0.4f))
            }
            // Label on the left, value right-aligned in the remaining space, optional clip last.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    row.label.uppercase(),
                    color = theme.mutedForeground,
                    style = appFont(12, FontWeight.Bold),
                )
                // Weight 1f takes all width left by the label and the clip slot, so TextAlign.End
                // pushes the value up against the slot, or against the right edge.
                Text(
                    row.value,
                    modifier = Modifier.weight(1f),
                    color = theme.foreground,
                    textAlign = TextAlign.End,
                    style = appFont(18, FontWeight.Black),
                )

                // The slot appears only when the row has a ClipType and the caller supplied
                // clipAction. Genitive and Präsens rows never get one.
                if (row.clipType != null && clipAction != null) {
                    clipAction(row.clipType)
                }
            }
        }
    }
}
