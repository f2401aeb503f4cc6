// Test support for the learn-screen tests: the app's own container with the backend stand-in's words installed.
package com.alveno.wortkessel.ui.screens.learn

import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.test.core.app.ApplicationProvider
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.WortkesselApp
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.data.EnsureContentResult
import com.alveno.wortkessel.data.SyncManager
import com.alveno.wortkessel.data.startStandIn
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue

/**
 * The stand-in on a free port and the app's container (from WortkesselApp) with the stand-in's content
 * installed and loaded, starting from an empty user store.
 */
class LearnApp {
    val server = startStandIn()
    val container: AppContainer = ApplicationProvider.getApplicationContext<WortkesselApp>().container

    init {
        runBlocking {
            container.prefs.removeKeys(SyncManager.LOCAL_USER_KEYS)
            container.settingsRepository.resetToDefaults()
            val result = container.contentSyncRepository.ensureContent(forceNetwork = true)
            assertTrue(result.toString(), result is EnsureContentResult.Ok)
            container.wordRepository.reloadFromContentCache()
        }
    }

    fun words(vararg ids: String): List<Word> = runBlocking { container.wordRepository.getWordsByIds(ids.toList()) }

    fun stop() = server.stop()
}

/** A phone-sized screen, so that a screen's footer lies inside the window. */
const val PHONE = "w411dp-h891dp"

fun ComposeContentTestRule.show(content: @Composable () -> Unit) = setContent { WortkesselTheme(dark = false) { content() } }
