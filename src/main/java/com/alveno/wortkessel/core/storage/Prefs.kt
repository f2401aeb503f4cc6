package com.alveno.wortkessel.core.storage

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.serialization.json.Json

/**
 * Unknown stored keys are skipped, and invalid or null values for non-null fields fall back to
 * defaults instead of failing the decode.
 */
internal val StorageJson = Json { ignoreUnknownKeys = true; isLenient = true; encodeDefaults = true; coerceInputValues = true }

/** Einzige DataStore-Datei "wortkessel". */
private val Context.wortkesselDataStore by preferencesDataStore(name = "wortkessel")
