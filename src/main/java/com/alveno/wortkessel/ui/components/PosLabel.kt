/*
 * Turns a word's part of speech into a full label from tr and shows it as muted text. Irregular
 * verbs get their own label, and a part of speech with no mapped label falls back to its raw
 * value.
 */
package com.alveno.wortkessel.ui.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.PartOfSpeech
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.theme.WortkesselTheme

/**
 * It is a getter, not a stored value, so the map and all its tr lookups are rebuilt on every
 * access.
 */
private val POS_FULL_LABELS: Map<PartOfSpeech, String>
    get() = mapOf(
        PartOfSpeech.NOUN to tr(R.string.ui_auto_8207d4dc3f5b),
        PartOfSpeech.VERB to tr(R.string.ui_auto_cf1decb3c127),
        PartOfSpeech.ADJECTIVE to tr(R.string.ui_auto_2f94cb25c8e8),
        PartOfSpeech.ADVERB to tr(R.string.ui_auto_391b353f9775),
        PartOfSpeech.PREPOSITION to tr(R.string.ui_auto_bb0032285b17),
        PartOfSpeech.CONJUNCTION to tr(R.string.ui_auto_2f821ba48915),
        PartOfSpeech.PRONOUN to tr(R.string.ui_auto_eb0727b13b03),
        PartOfSpeech.PHRASE to tr(R.string.ui_auto_0f62534dd8b6),
    )

@Composable
fun PosLabel(word: Word, modifier: Modifier = Modifier) {
    Text(
        text = posFullLabel(word),
        modifier = modifier,
        style = WortkesselTheme.type.muted.copy(
            fontSize = 16.sp,
            lineHeight = 24.sp,
        ),
    )
}

fun posFullLabel(word: Word): String {
    // Only a verb whose verbForms exist and are marked irregular takes this branch, and null
    // verbForms counts as regular.
    if (word.partOfSpeech == PartOfSpeech.VERB && word.verbForms?.irregular == true) {
        return tr(R.string.ui_auto_57a924adeda1)
    }
    return POS_FULL_LABELS[word.partOfSpeech] ?: word.partOfSpeech.value
}
