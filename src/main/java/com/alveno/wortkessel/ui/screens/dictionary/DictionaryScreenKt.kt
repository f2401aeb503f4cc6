package com.alveno.wortkessel.ui.screens.dictionary

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.ui.screens.sets.MainIcons
import com.alveno.wortkessel.ui.screens.sets.reviewPurple
import com.alveno.wortkessel.ui.theme.WortkesselTheme

private const val TAG = "DictionaryScreen"

const val INITIAL_VISIBLE_WORDS = 24

const val VISIBLE_WORDS_BATCH = 48

const val DELETE_UNDO_MS = 5_000L

@Composable
private fun DictActionChip(
    icon: ImageVector,
    label: String,
    fg: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    iconTint: Color = fg,
    // When set, the chip is filled with [bg].
    selected: Boolean = false,
    bg: Color = Color.Transparent,
    enabled: Boolean = true,
    chipAlpha: Float = 1f,
) {
    val borderFg = WortkesselTheme.colors.border
    val shape = RoundedCornerShape(10.dp)
    // Order matters: clip comes before background so the fill follows the rounded shape, and
    // before clickable so the ripple is clipped too. Padding comes last so it sits inside the
    // border and the click area.
    Row(
        modifier = modifier
            .alpha(chipAlpha)
            .clip(shape)
            .then(if (selected) Modifier.background(bg) else Modifier)
            .border(1.dp, borderFg, shape)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description because the label text beside it carries the
        // meaning.
        Icon(icon, null, Modifier.size(16.dp), tint = iconTint)
        Text(
            label,
            maxLines = 1,
            style = WortkesselTheme.type.default.copy(
                color = fg,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 18.sp,
            ),
        )
    }
}

@Composable
private fun DictionaryRowActions(
    word: Word,
    canSend: Boolean,
    canLearn: Boolean,
    canReview: Boolean,
    canPartizip: Boolean,
    sendStatus: WordSubmissionStatus?,
    sendSubmitting: Boolean,
    onLearn: () -> Unit,
    onReview: () -> Unit,
    onPartizip: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onSend: () -> Unit,
) {
    val colors = WortkesselTheme.colors
    val themeIcons = MainIcons
    // Only the learn chip is filled, and only while canLearn is true.
    DictActionChip(
        themeIcons.bookA,
        if (canLearn) tr(R.string.ui_auto_eff90637bbf2) else tr(R.string.ui_auto_e25fea8d14c7),
        if (canLearn) colors.success else colors.mutedForeground,
        onLearn,
        selected = canLearn,
        bg = colors.success.copy(alpha = 0.12f),
    )
    val rv = reviewPurple
    // The icon stays purple even when the label is muted, so the chip stays recognisable.
    DictActionChip(
        themeIcons.bookmark,
        if (canReview) tr(R.string.ui_auto_9d00f3e3b652) else tr(R.string.ui_auto_9bf4f20fad3a),
        if (canReview) rv else colors.mutedForeground,
        onReview,
        iconTint = rv,
    )
    val vf = word.verbForms
    // The Partizip II chip appears only for irregular verbs that have a non-empty perfekt form; a
    // word with no verb forms never shows it.
    if (vf?.irregular == true && vf.perfekt.isNullOrEmpty().not()) {
        DictActionChip(
            themeIcons.graduationCap,
            if (canPartizip) "Partizip II ✓" else "Partizip II",
            if (canPartizip) colors.blue else colors.mutedForeground,
            onPartizip,
            iconTint = colors.blue,
        )
    }
    // Edit, delete and send are offered only when canSend is true; otherwise the row has just the
    // study chips.
    if (canSend) {
        DictActionChip(
            themeIcons.pencil,
            tr(R.string.ui_auto_b8b151d41743),
            colors.foreground,
            onEdit,
            modifier = Modifier.testTag("dictionary.custom.edit"),
        )
        DictActionChip(
            themeIcons.trash2,
            tr(R.string.common_delete),
            colors.destructive,
            onDelete,
        )
        // A missing status counts as not blocked. A blocked send shows in the success colour at
        // 70% opacity and cannot be clicked.
        val blocked = sendStatus?.isBlocked == true
        // While a submission is running, its label wins over any status label. With no status
        // label, the default send text is shown.
        val label =
            if (sendSubmitting) {
                tr(R.string.ui_auto_4986983f7dd9)
            } else {
                sendStatus?.buttonLabel ?: tr(R.string.ui_auto_d4f82d8c61a2)
            }
        DictActionChip(
            themeIcons.send,
            label,
            if (blocked) colors.success else colors.foreground,
            onSend,
            enabled = !blocked && !sendSubmitting,
            chipAlpha = if (blocked) 0.7f else 1f,
        )
    }
}
