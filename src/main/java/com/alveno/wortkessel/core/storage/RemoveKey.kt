package com.alveno.wortkessel.core.storage

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Builds the key via stringKey, matching putStringValue; removing an absent key changes nothing.
 */
internal fun MutablePreferences.removeKey(key: String) {
    remove(stringKey(key))
}
