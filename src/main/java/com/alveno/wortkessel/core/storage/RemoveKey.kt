package com.alveno.wortkessel.core.storage

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Builds the key via stringPreferencesKey, matching putStringValue; removing an absent key changes nothing.
 */
internal fun MutablePreferences.removeKey(key: String) {
    remove(stringPreferencesKey(key))
}
