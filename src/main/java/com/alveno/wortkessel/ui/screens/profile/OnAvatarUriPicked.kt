/*
 * Handles a picked avatar image. It copies the image into app storage, then either records the
 * stored path in settings or shows an error alert.
 */
package com.alveno.wortkessel.ui.screens.profile

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.ui.screens.sets.AlertInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun onAvatarUriPicked(
    container: AppContainer,
    context: Context,
    uri: Uri,
    alert: MutableState<AlertInfo?>,
) {
    // The copy runs on Dispatchers.IO, so the content and file reads do not run on the caller's
    // dispatcher.
    val stored = withContext(Dispatchers.IO) { storeAvatarFile(context, uri) }
    // A null result means the copy failed, so settings stay unchanged.
    if (stored == null) {
        alert.value = AlertInfo(
            tr(R.string.ui_auto_bf22dfeeba8b),
            tr(R.string.ui_auto_7ca628e8c43a),
        )
    } else {
        container.settingsRepository.update { it.copy(avatarUri = stored) }
    }
}
