package com.alveno.wortkessel.core.storage

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

/** Replaces a failed datastore read with empty preferences; any other error is rethrown. */
internal suspend fun FlowCollector<Preferences>.onReadFailure(e: Throwable) {
    // Only I/O failures become a single empty-preferences emission; every other throwable,
    // cancellation included, still propagates.
    if (e is IOException) {
        Log.w("Prefs", "datastore read failed", e); emit(
        emptyPreferences()
    )
    } else throw e
}
