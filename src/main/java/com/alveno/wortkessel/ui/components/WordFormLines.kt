/*
 * Turns a Word into short labelled chips through buildFormChips and lays them out in a wrapping
 * row; nothing is drawn when the list is empty. Chips that carry a clip type can show a trailing
 * slot supplied by the caller through clipContent, and such chips shrink their end padding to make
 * room. Chips follow a fixed order: plural, genitive, then present, Präteritum and Perfekt.
 */
package com.alveno.wortkessel.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.core.engine.GrammarFilters
import com.alveno.wortkessel.core.model.ClipType
import com.alveno.wortkessel.core.model.Hilfsverb
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont

/**
 * Plural, Genitiv and (optionally) verb-form chips for a word.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun WordFormLines(
    word: Word,
    modifier: Modifier = Modifier,
    showVerbForms: Boolean = true,
    clipContent: (@Composable (ClipType) -> Unit)? = null,
) {
    val formChips = buildFormChips(word, showVerbForms = showVerbForms)
    // Returning early means the caller's modifier takes no space when the word has no forms.
    if (formChips.isEmpty()) return
    val colors = WortkesselTheme.colors
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        formChips.forEach { chip ->
            val hasClip = chip.clipType != null && clipContent != null
            // CircleShape on a row at least 36dp high gives a pill; the end padding drops to 6dp
            // when a trailing slot follows the label.
            Row(
                modifier = Modifier
                    .heightIn(min = 36.dp)
                    .clip(CircleShape)
                    .background(colors.surfaceRaised)
                    .padding(
                        start = 12.dp,
                        end = if (hasClip) 6.dp else 12.dp,
                    ),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = chip.label,
                    color = colors.mutedForeground,
                    style = appFont(15, FontWeight.Medium),
                )
                // The slot receives the chip's own clip type so the caller can choose per form;
                // genitive and present chips never get one.
                if (chip.clipType != null && clipContent != null) {
                    clipContent(chip.clipType)
                }
            }
        }
    }
}

/**
 * Empty or null fields are skipped, so a word with plural "Häuser" and nothing else yields the
 * single chip "Pl. die Häuser".
 */
fun buildFormChips(word: Word, showVerbForms: Boolean = true): List<FormChip> {
    val chips = mutableListOf<FormChip>()
    word.plural?.takeIf { it.isNotEmpty() }?.let {
        chips.add(FormChip("Pl. die $it", ClipType.PLURAL))
    }
    val genitiveMarker = GrammarFilters.getGenitiveMarker(word)
    // A genitive chip is added only when formatGenitiveMarker returns non-null, and it never
    // carries a clip type.
    GrammarFilters.formatGenitiveMarker(genitiveMarker)?.let { marker ->
        chips.add(FormChip("Gen. $marker", null))
    }
    // When verb forms are hidden, only the plural and genitive chips are returned.
    if (!showVerbForms) return chips

    word.verbForms?.let { vf ->
        if (!vf.presentEr.isNullOrEmpty()) {
            chips.add(FormChip(
                when {
                    // With presentDu "gehst" and presentEr "geht" the label is "du gehst / er
                    // geht"; presentDu alone, without presentEr, adds no chip.
                    !vf.presentDu.isNullOrEmpty() -> "du ${vf.presentDu} / er ${vf.presentEr}"
                    else -> "er ${vf.presentEr}"
                },
                null,
            ))
        }
        vf.prateritum?.takeIf { it.isNotEmpty() }?.let {
            chips.add(FormChip("Prät. $it", ClipType.PRATERIT))
        }
        vf.perfekt?.takeIf { it.isNotEmpty() }?.let {
            // A missing hilfsverb falls back to HABEN, and its value is placed between "Perf." and
            // the participle.
            val aux = (vf.hilfsverb ?: Hilfsverb.HABEN).value
            chips.add(FormChip("Perf. $aux $it", ClipType.PERFEKT))
        }
    }
    return chips
}
