/*
 * Logs out through the auth repository. If logout throws, it logs the error under the
 * ProfileScreen tag and sets an alert for the screen.
 */
package com.alveno.wortkessel.ui.screens.profile

import android.util.Log
import androidx.compose.runtime.MutableState
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.ui.screens.sets.AlertInfo

internal suspend fun runLogout(
    container: AppContainer,
    alert: MutableState<AlertInfo?>,
) {
    try {
        container.authRepository.logout()
    } catch (e: Exception) {
        Log.w("ProfileScreen", "logout failed", e)
        // There is no busy flag to reset here, unlike in runDeleteAccount.
        alert.value = AlertInfo(
            tr(R.string.ui_auto_bf22dfeeba8b),
            tr(R.string.ui_auto_64b52ceffcd4),
        )
    }
}
