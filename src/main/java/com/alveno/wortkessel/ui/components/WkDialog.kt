/*
 * Builds modal dialogs from a platform Dialog window holding one rounded, popover-colored column,
 * plus header, title, description and end-aligned footer pieces. WkAlertDialog assembles these
 * into the usual title, message and buttons layout. Dismissal only calls back, so every dialog
 * here stays visible until the caller stops composing it.
 */
package com.alveno.wortkessel.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.alveno.wortkessel.ui.theme.WkRadius
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont

/**
 * A modal card over the screen. Back and, unless [dismissOnClickOutside] is false, a tap outside
 * call [onDismissRequest].
 */
@Composable
fun WkDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    dismissOnClickOutside: Boolean = true,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Only dismissOnClickOutside is set; the other DialogProperties keep their defaults, which
    // include closing on back.
    Dialog(onDismissRequest, DialogProperties(dismissOnClickOutside = dismissOnClickOutside)) {
        // Unlike WkCard, padding covers all sides here, so header and footer add none.
        // fillMaxWidth fills the width the Dialog window allows, not necessarily the whole screen.
        Column(
            modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(WkRadius.card))
                .background(WortkesselTheme.colors.popover)
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            content = content,
        )
    }
}

@Composable
fun WkDialogHeader(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // 8 dp between title and description, wider than the card header's 6 dp.
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp), content = content)
}

/** The dialog's buttons, aligned to the end. */
@Composable
fun WkDialogFooter(modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) {
    // spacedBy with Alignment.End packs the buttons at the end edge (left in right-to-left
    // layouts) with 8 dp between them.
    Row(
        modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

@Composable
fun WkDialogTitle(text: String, modifier: Modifier = Modifier) {
    // 18 sp, one step above the card title's 17 sp.
    Text(text, modifier, color = WortkesselTheme.colors.foreground, style = appFont(18, FontWeight.SemiBold))
}

@Composable
fun WkDialogDescription(text: String, modifier: Modifier = Modifier) {
    // Same color and size as WkCardDescription.
    Text(text, modifier, color = WortkesselTheme.colors.mutedForeground, style = appFont(14))
}

/**
 * A dialog with a title, an optional [message] and one or two buttons. The cancel button shows
 * only with a [cancelLabel] and calls [onDismiss]; back and a tap outside call
 * [onDismissRequest], which defaults to [onDismiss].
 */
@Composable
fun WkAlertDialog(
    onDismiss: () -> Unit,
    title: String,
    confirmLabel: String,
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier,
    message: String? = null,
    cancelLabel: String? = null,
    confirmVariant: WkButtonVariant = WkButtonVariant.Default,
    onDismissRequest: () -> Unit = onDismiss,
) {
    // modifier goes to the dialog's column, and dismissOnClickOutside keeps its default of true.
    WkDialog(onDismissRequest, modifier) {
        WkDialogHeader {
            WkDialogTitle(title)
            // A null message leaves out the description and its 8 dp gap.
            if (message != null) WkDialogDescription(message)
        }
        WkDialogFooter {
            // Cancel comes first, so it sits before confirm. The cancel button always calls
            // onDismiss, even when onDismissRequest was given a different action.
            if (cancelLabel != null) {
                WkButton(onDismiss, variant = WkButtonVariant.Outline) { Text(cancelLabel) }
            }
            // Calls only onConfirm; the dialog stays open until the caller removes it.
            WkButton(onConfirm, variant = confirmVariant) { Text(confirmLabel) }
        }
    }
}
