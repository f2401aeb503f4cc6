package com.alveno.wortkessel.core.storage

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Keys go through stringPreferencesKey, so reads must map keys identically.
 */
internal fun MutablePreferences.putStringValue(key: String, value: String) {
    this[stringPreferencesKey(key)] = value
}
