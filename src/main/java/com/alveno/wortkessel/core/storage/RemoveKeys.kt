package com.alveno.wortkessel.core.storage

import androidx.datastore.preferences.core.MutablePreferences

/**
 * An empty collection changes nothing; duplicate keys only repeat a removal.
 */
internal fun MutablePreferences.removeKeys(keys: Collection<String>) {
    keys.forEach { remove(stringKey(it)) }
}
