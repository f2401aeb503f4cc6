/*
 * Supplies small composables that the set screens reuse for buttons, empty lists, selection marks
 * and alerts, plus a lookup of the app's shared container. Each one reads its colors from
 * WortkesselTheme during composition, so it follows the active theme. None of them keeps domain
 * state of its own. Checked, filter and alert state all come in as parameters, and the only
 * remembered objects are the button's interaction source and the container reference.
 */
package com.alveno.wortkessel.ui.screens.sets

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.R
import com.alveno.wortkessel.WortkesselApp
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.ui.components.KesselMascot
import com.alveno.wortkessel.ui.components.KesselMotion
import com.alveno.wortkessel.ui.components.StudioSecondaryButton
import com.alveno.wortkessel.ui.components.WkAlertDialog
import com.alveno.wortkessel.ui.components.WkIcons
import com.alveno.wortkessel.ui.components.pressedTint
import com.alveno.wortkessel.ui.components.studioPress
import com.alveno.wortkessel.ui.theme.WkSize
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont

/**
 * Shared building blocks for the set-management screens.
 */

internal val ReviewPurple = Color(0xFFA855F7)

/**
 * A green pill-shaped action button with a plus icon and a label.
 */
@Composable
internal fun HeaderGreenButton(label: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val colors = WortkesselTheme.colors
    // Remembered so the same source survives recomposition; studioPress and clickable share it, so
    // both see the same presses.
    val interaction = remember { MutableInteractionSource() }
    // Stays true only while a press is in progress; it drives the pill's tint below.
    val pressed by interaction.collectIsPressedAsState()
    // The outer box carries the click and a minimum touch height, while the visible pill is fixed
    // at 40dp, so the tap target can be taller than what is drawn. Indication is null because
    // press feedback comes from studioPress and the tint.
    Box(
        modifier
            .studioPress(interaction)
            .heightIn(min = WkSize.minTouch)
            .clickable(interactionSource = interaction, indication = null, role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // RoundedCornerShape(50) means 50 percent corners, which gives a 40dp-high row fully round
        // ends; its width follows the label.
        Row(
            Modifier
                .height(40.dp)
                .clip(RoundedCornerShape(50))
                .background(pressedTint(colors.action, pressed))
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            Icon(MainIcons.plus, contentDescription = null, modifier = Modifier.size(16.dp), tint = colors.onAction)
            Text(label, color = colors.onAction, maxLines = 1, style = appFont(14, FontWeight.SemiBold))
        }
    }
}

/**
 * Empty-list state: Kessel with the "Puzzled" pose, a headline, and a hint or
 * a "clear filters" button depending on whether filters are active.
 */
@Composable
internal fun ListEmptyState(
    filtersActive: Boolean,
    noFiltersSubtitle: String,
    onResetFilters: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val colors = WortkesselTheme.colors
    Column(
        modifier
            .fillMaxWidth()
            .padding(32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        KesselMascot(size = 120.dp, motion = KesselMotion.Puzzled)
        Text(
            tr(R.string.ui_auto_480fae1c4bc9),
            color = colors.foreground, textAlign = TextAlign.Center, style = appFont(17, FontWeight.Bold),
        )
        // With filters active, a fixed translated hint replaces noFiltersSubtitle; otherwise the
        // caller's subtitle is shown unchanged.
        Text(
            if (filtersActive) tr(R.string.ui_auto_26a2bb2e504d) else noFiltersSubtitle,
            color = colors.mutedForeground, textAlign = TextAlign.Center, style = appFont(14),
        )
        // The reset button appears only when filters are active, so onResetFilters is unreachable
        // from an unfiltered empty list.
        if (filtersActive) StudioSecondaryButton(tr(R.string.ui_auto_cd45ec7836b5), onResetFilters, Modifier.padding(top = 6.dp))
    }
}

/**
 * A small rounded selection checkbox: outlined when unchecked, filled with a
 * check when checked. Accepts optional overrides so callers with a slightly
 * larger or smaller box can keep visual consistency.
 */
@Composable
internal fun SelectionCheckbox(
    checked: Boolean,
    modifier: Modifier = Modifier,
    boxSize: Int = 24,
    iconSize: Int = 14,
    cornerRadius: Int = 8,
) {
    val colors = WortkesselTheme.colors
    // Sizes arrive as Ints and become dp here. Clip and border use the same radius, so the fill
    // and the 1.5dp outline share one shape. When checked, both are colors.selected, so the box
    // reads as one solid square.
    Box(
        modifier
            .size(boxSize.dp)
            .clip(RoundedCornerShape(cornerRadius.dp))
            .background(if (checked) colors.selected else Color.Transparent)
            .border(1.5.dp, if (checked) colors.selected else colors.border, RoundedCornerShape(cornerRadius.dp)),
        contentAlignment = Alignment.Center,
    ) {
        // When unchecked, no icon is drawn, leaving only the outlined transparent box.
        if (checked) {
            Icon(WkIcons.Check, contentDescription = null, modifier = Modifier.size(iconSize.dp), tint = colors.onSelected)
        }
    }
}

/**
 * Shows a one-button dialog while info is non-null. Confirming and dismissing both call onDismiss,
 * so the caller ends the dialog by setting its AlertInfo back to null.
 */
@Composable
internal fun SimpleAlert(info: AlertInfo?, onDismiss: () -> Unit) {
    if (info != null) {
        // The message may be null; for example, AlertInfo("Saved") shows only the title.
        WkAlertDialog(onDismiss = onDismiss, title = info.title, confirmLabel = "OK", onConfirm = onDismiss, message = info.message)
    }
}

/**
 * Keyed on the context, so a different context triggers a fresh lookup of the application's
 * container.
 */
@Composable
internal fun rememberAppContainer(): AppContainer {
    val context = LocalContext.current
    // The application context must be a WortkesselApp; any other Application type makes this cast
    // throw ClassCastException.
    return remember(context) { (context.applicationContext as WortkesselApp).container }
}
