package com.alveno.wortkessel.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalView

/** Tactile feedback for taps and answers. */
interface Haptics {
    fun light()
    fun medium()
    fun success()
    fun error()
}

/**
 * View-backed [Haptics] for the current view; [enabled] is read at each call, so a change of the
 * setting takes effect without a new instance.
 */
@Composable
fun rememberHaptics(enabled: Boolean): Haptics {
    val view = LocalView.current
    val isEnabled by rememberUpdatedState(enabled)
    return remember(view) { ViewHaptics(view) { isEnabled } }
}
