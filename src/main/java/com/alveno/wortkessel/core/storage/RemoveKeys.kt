/*
 * Removes each named key, built with stringPreferencesKey; absent or repeated names and an empty
 * collection change nothing.
 */
package com.alveno.wortkessel.core.storage

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

internal fun MutablePreferences.removeKeys(keys: Collection<String>) {
    keys.forEach { remove(stringPreferencesKey(it)) }
}
