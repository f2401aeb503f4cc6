/*
 * Watches auth snapshots and acts only when the login state flips. The BooleanRef is shared with
 * the caller and holds the last known state, so repeated snapshots with the same state do nothing.
 */
package com.alveno.wortkessel.ui.navigation

import com.alveno.wortkessel.data.AuthSnapshot
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref.BooleanRef

internal class AuthStateCollector(
    private val wasLoggedIn: BooleanRef,
    private val controller: AppShellController,
) : FlowCollector<AuthSnapshot> {
    override suspend fun emit(value: AuthSnapshot) {
        // Unloaded snapshots are skipped, so the flag cannot flip before the auth state is known.
        if (!value.isLoaded) return
        if (value.isLoggedIn && !wasLoggedIn.element) {
            wasLoggedIn.element = true
            controller.startContentPipeline()
        } else if (!value.isLoggedIn && wasLoggedIn.element) {
            wasLoggedIn.element = false
            controller.onLoggedOut(value.clearReason)
        }
    }
}
