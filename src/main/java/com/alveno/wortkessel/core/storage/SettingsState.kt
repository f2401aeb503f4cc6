/*
 * Serializable wrapper for the stored settings; a missing field decodes to AppSettings.DEFAULT.
 */
package com.alveno.wortkessel.core.storage

import com.alveno.wortkessel.core.model.AppSettings
import kotlinx.serialization.Serializable

@Serializable
internal data class SettingsState(
    val settings: AppSettings = AppSettings.DEFAULT,
)
