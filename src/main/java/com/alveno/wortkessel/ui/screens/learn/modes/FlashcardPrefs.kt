/*
 * Keeps whether flashcard translations are hidden as observable Compose state backed by a private
 * shared-preferences file. load reads the stored flag once per process, and toggle flips the state
 * and writes it back with apply, so observers recompose after either call.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

// ─── Modes ────────────────────────────────────────────────────────────────────────────────────

/** Shared UI-preference state that follows the user across modes and sessions. */
internal object FlashcardPrefs {
    private const val FILE = "studio"
    private const val KEY = "studio.flashcard.translationHidden"

    var translationHidden by mutableStateOf(false)
        private set
    private var loaded = false

    fun load(context: Context) {
        // Later calls skip the disk read; toggle writes through, so the in-memory value already
        // matches storage.
        if (loaded) return
        loaded = true
        translationHidden = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)
            .getBoolean(KEY, false)
    }

    fun toggle(context: Context) {
        translationHidden = !translationHidden
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
            .putBoolean(KEY, translationHidden)
            .apply()
    }
}
