/*
 * Ignores false values. A true value clears the shared flag if it is set, and otherwise tracks
 * app_opened with resumed set to true.
 */
package com.alveno.wortkessel.ui.navigation

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class ForegroundAppOpenedCollector(private val first: Ref.BooleanRef, private val controller: AppShellController) :
    FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) return
        if (first.element) first.element = false
        else controller.container.analyticsManager.track("app_opened", mapOf("resumed" to true))
    }
}
