/*
 * Fetches the app-wide container from the current context. The cast fails unless the application
 * is WortkesselApp.
 */
package com.alveno.wortkessel.ui.screens.tests

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.WortkesselApp

@Composable
fun rememberTestsAppContainer(): AppContainer =
    (LocalContext.current.applicationContext as WortkesselApp).container
