/*
 * Consumes the first pointer event of each gesture through contentBlockingOverlayGestures, then
 * awaitEachGesture waits for all pointers up before the next gesture.
 */
package com.alveno.wortkessel.ui.navigation

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.contentBlockingOverlayPointerInput() {
    awaitEachGesture { contentBlockingOverlayGestures() }
}
