/*
 * Consumes the first pointer event of each gesture through startupSplashGestures, then waits for
 * all pointers up.
 */
package com.alveno.wortkessel.ui.navigation

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.startupSplashPointerInput() {
    awaitEachGesture { startupSplashGestures() }
}
