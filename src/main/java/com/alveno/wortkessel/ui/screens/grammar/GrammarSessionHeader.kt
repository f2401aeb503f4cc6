/*
 * Lays out the header row of a grammar session: a round button that closes or goes back, a
 * one-line title, an optional counter and an optional caller slot. Everything comes from
 * parameters, and the button always calls onClose, so the caller decides what back and close do.
 */
package com.alveno.wortkessel.ui.screens.grammar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.ui.components.StudioRoundButton
import com.alveno.wortkessel.ui.components.WkIcons
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont

// Session header: back/close button, label, optional "current / total" counter and an
// optional trailing content slot.
@Composable
fun GrammarSessionHeader(
    label: String,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    current: Int? = null,
    total: Int? = null,
    showBack: Boolean = false,
    content: (@Composable RowScope.() -> Unit)? = null,
) {
    val colors = WortkesselTheme.colors
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 6.dp, bottom = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // showBack switches the icon, the spoken description and the test tag together, and the
        // click calls onClose in both modes.
        StudioRoundButton(
            icon = if (showBack) WkIcons.ChevronLeft else WkIcons.Close,
            contentDescription = if (showBack) tr(R.string.studio_common_back) else tr(R.string.studio_common_close),
            onClick = onClose,
            modifier = Modifier.testTag(if (showBack) "header.back" else "header.close"),
        )
        // weight(1f) gives the title all the width left over, which pushes the counter and the
        // slot to the row's end, and a long title is cut with an ellipsis.
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = colors.foreground,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = appFont(18, FontWeight.SemiBold),
        )
        // The counter needs both values, so with only one of current or total nothing is shown.
        if (current != null && total != null) {
            // tnum asks for tabular figures, so the counter keeps its width when digits change,
            // for example from 3 / 12 to 4 / 12.
            Text(
                "$current / $total",
                color = colors.mutedForeground,
                maxLines = 1,
                style = appFont(15, FontWeight.Medium).copy(fontFeatureSettings = "tnum"),
            )
        }
        // The slot runs with the Row as its RowScope receiver, so it can use weight or align, and
        // it sits after the counter.
        content?.invoke(this)
    }
}
