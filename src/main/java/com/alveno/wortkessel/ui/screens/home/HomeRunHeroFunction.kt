/*
 * Captures the hero state, navigation callbacks, coroutine scope and state holders once, then
 * forwards all of them to runHero on each invocation.
 */
package com.alveno.wortkessel.ui.screens.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.core.model.AppSettings
import kotlinx.coroutines.CoroutineScope

/**
 * Implementing () -> Unit lets an instance serve wherever a plain no-argument callback is
 * expected.
 */
internal class HomeRunHeroFunction(
    private val hero: HomeHeroState,
    private val nav: HomeNavActions,
    private val scope: CoroutineScope,
    private val isStartingSession: MutableState<Boolean>,
    private val container: AppContainer,
    private val selection: State<*>,
    private val settings: State<AppSettings>
) : () -> Unit {
    override fun invoke() {
        runHero(hero, nav, scope, isStartingSession, container, selection, settings)
    }
}
