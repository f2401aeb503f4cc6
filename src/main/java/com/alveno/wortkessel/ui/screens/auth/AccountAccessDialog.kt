/*
 * Shows a dialog while the access repository holds an active notice, offering a way on to the
 * paywall; confirm, cancel and dismiss requests all call dismissNotice.
 */
package com.alveno.wortkessel.ui.screens.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.ACCOUNT_ACCESS_MESSAGE
import com.alveno.wortkessel.data.AccessRepository
import com.alveno.wortkessel.ui.components.WkAlertDialog

@Composable
fun AccountAccessDialog(accessRepository: AccessRepository, onOpenPaywall: () -> Unit) {
    // Nothing is shown while there is no active notice
    accessRepository.activeNotice.collectAsState().value ?: return

    WkAlertDialog(
        onDismissRequest = accessRepository::dismissNotice,

        title = tr(R.string.ui_auto_e459c7a8bebb),
        confirmLabel = tr(R.string.ui_auto_15a0ad9f6fa5),
        onConfirm = {
            accessRepository.dismissNotice()
            onOpenPaywall()
        },
        message = ACCOUNT_ACCESS_MESSAGE,
        cancelLabel = tr(R.string.ui_auto_a7a4033657e8),
        onDismiss = accessRepository::dismissNotice,
    )
}
