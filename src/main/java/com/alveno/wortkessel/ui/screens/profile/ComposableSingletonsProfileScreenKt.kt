/*
 * Provides fixed composable lambdas for the profile screen's dialogs: three button labels for a
 * RowScope slot and one title for a BoxScope slot. Each resolves its string resource through tr
 * when it is composed.
 */
package com.alveno.wortkessel.ui.screens.profile

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.ui.components.WkDialogTitle

// region composable lambdas
internal val cancelButtonLabel: @Composable RowScope.() -> Unit = {
    val t = tr(R.string.common_cancel)
    Text(text = t)
}
/**
 * The title goes through WkDialogTitle rather than a plain Text, unlike the button labels.
 */
internal val dialogHeaderTitle: @Composable BoxScope.() -> Unit = {
    WkDialogTitle(tr(R.string.ui_auto_ac2bc7996b5d))
}
internal val actionButtonLabel: @Composable RowScope.() -> Unit = {
    val t = tr(R.string.ui_auto_b8b151d41743)
    Text(text = t)
}
internal val deleteButtonLabel: @Composable RowScope.() -> Unit = {
    val t = tr(R.string.common_delete)
    Text(text = t)
}
// endregion
