package com.alveno.wortkessel.ui.screens.profile

import com.alveno.wortkessel.AppContainer

internal suspend fun clearAvatarPath(
    container: AppContainer,
) {
    // Only avatarUri changes; copy keeps every other setting as it was.
    container.settingsRepository.update { settings ->
        settings.copy(
            avatarUri = null
        )
    }
}
