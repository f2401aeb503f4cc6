/*
 * Provides composable content with receivers: two BoxScope functions that each render one
 * translated Text label, and a ColumnScope dialog header that shows a translated title above the
 * account access message.
 */
package com.alveno.wortkessel.ui.navigation

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.ACCOUNT_ACCESS_MESSAGE
import com.alveno.wortkessel.ui.components.WkDialogDescription
import com.alveno.wortkessel.ui.components.WkDialogTitle

@Composable fun BoxScope.wkButtonFirstContent() {
    Text(tr(R.string.ui_auto_15a0ad9f6fa5))
}

@Composable fun BoxScope.wkButtonSecondContent() {
    Text(tr(R.string.ui_auto_a7a4033657e8))
}

@Composable fun ColumnScope.wkDialogHeaderContent() {
    WkDialogTitle(tr(R.string.ui_auto_e459c7a8bebb))
    // Passed as-is rather than through tr, unlike the title above it.
    WkDialogDescription(ACCOUNT_ACCESS_MESSAGE)
}
