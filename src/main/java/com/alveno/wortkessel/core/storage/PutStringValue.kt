package com.alveno.wortkessel.core.storage

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Keys go through stringKey, so reads must map keys identically.
 */
internal fun MutablePreferences.putStringValue(key: String, value: String) {
    this[stringKey(key)] = value
}
