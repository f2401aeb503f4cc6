package com.alveno.wortkessel.core.storage

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Loest einen DataStore-Stringschluessel auf und reicht den rohen String weiter (null bei
 * fehlendem Schluessel).
 */
fun Flow<Preferences>.stringFlow(key: String): Flow<String?> =
    map { prefs -> prefs[stringPreferencesKey(key)] }
