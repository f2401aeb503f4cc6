/*
 * Builds a TestSessionViewModel from the application's container and test registry through a
 * factory, so viewModel creates it once per owner and returns that instance on later calls.
 */
package com.alveno.wortkessel.ui.screens.tests

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.WortkesselApp

@Composable
internal fun rememberTestSessionViewModel(): TestSessionViewModel {
    val context = LocalContext.current.applicationContext
    // The cast requires the application to be a WortkesselApp. remember keeps the container and
    // registry lookups from repeating on each recomposition.
    val container: AppContainer = remember(context) { (context as WortkesselApp).container }
    val registry = remember(context) { TestRegistry.registry(context) }
    val factory = viewModelFactory {
        initializer {
            TestSessionViewModel(
                registry = registry,
                wordRepository = container.wordRepository,
                progressRepository = container.progressRepository,
                prefs = container.prefs
            )
        }
    }
    return viewModel(factory = factory)
}
