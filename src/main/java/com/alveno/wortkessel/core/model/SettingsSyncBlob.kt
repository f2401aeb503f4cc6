/*
 * Serializable pairing of app settings with custom word sets; absent fields decode to their
 * defaults.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class SettingsSyncBlob(
    val appSettings: AppSettings = AppSettings.DEFAULT,
    val customSets: List<WordSet> = emptyList(),
)
