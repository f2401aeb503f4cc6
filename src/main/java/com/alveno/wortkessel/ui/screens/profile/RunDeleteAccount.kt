/*
 * Deletes the account through the auth repository and reports a failure to the screen. On success
 * this function changes no screen state.
 */
package com.alveno.wortkessel.ui.screens.profile

import android.util.Log
import androidx.compose.runtime.MutableState
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.ui.screens.sets.AlertInfo

internal suspend fun runDeleteAccount(
    container: AppContainer,
    deletingAccount: MutableState<Boolean>,
    alert: MutableState<AlertInfo?>,
) {
    try {
        container.authRepository.deleteAccount()
    } catch (e: Exception) {
        Log.w("ProfileScreen", "delete account failed", e)
        // The flag is cleared only on failure. After a successful delete, deletingAccount stays
        // true.
        deletingAccount.value = false
        alert.value = AlertInfo(
            tr(R.string.ui_auto_4a92457c2de1),
            tr(R.string.ui_auto_0ef0a5ee33ef),
        )
    }
}
