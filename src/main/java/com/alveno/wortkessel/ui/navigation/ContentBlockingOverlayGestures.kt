package com.alveno.wortkessel.ui.navigation

import androidx.compose.ui.input.pointer.AwaitPointerEventScope

// Verbraucht alle Pointer-Änderungen, damit nichts zum Inhalt darunter durchdringt.
internal suspend fun AwaitPointerEventScope.contentBlockingOverlayGestures() {
    // Only the first pointer event of each gesture is read here.
    awaitPointerEvent().changes.forEach { it.consume() }
}
