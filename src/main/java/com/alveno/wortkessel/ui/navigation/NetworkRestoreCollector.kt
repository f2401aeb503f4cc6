/*
 * Calls resync(true) when connectivity comes back, but only if the user is logged in and content
 * is already Ready; in any other status it does nothing.
 */
package com.alveno.wortkessel.ui.navigation

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class NetworkRestoreCollector(private val wasOnline: Ref.BooleanRef, private val controller: AppShellController) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // Only react to an offline -> online transition
        val restored = value && !wasOnline.element
        // Updated before the early return so every value becomes the baseline for the next
        // comparison.
        wasOnline.element = value
        if (!restored) return
        val authenticated = controller.container.authRepository.snapshot.value.isLoggedIn
        if (authenticated && controller._contentStatus.value is ContentStatus.Ready) {
            controller.resync(true)
        }
    }
}
