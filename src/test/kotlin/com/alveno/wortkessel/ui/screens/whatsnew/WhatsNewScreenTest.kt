/*
 * Renders WhatsNewScreen with a state flag for showAll and counts the calls to onClose. The
 * latest-release view must show its headline label and every item title from WhatsNewLog.latest,
 * and its close button must call onClose once. Setting the flag then shows the full history: its
 * version label appears, the latest view's close button is gone, and the header close tag calls
 * onClose a second time.
 */
package com.alveno.wortkessel.ui.screens.whatsnew

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import com.alveno.wortkessel.ui.screens.has
import com.alveno.wortkessel.ui.screens.tap
import com.alveno.wortkessel.ui.screens.tapTag
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WhatsNewScreenTest {
    @get:Rule
    val compose = createComposeRule()

    // job 13: the latest release with its headline and close button, or the whole history by version
    @Test
    fun latestReleaseClosesAndFullHistoryListsVersions() {
        var full by mutableStateOf(false)
        var closed = 0
        compose.setContent { WortkesselTheme(dark = false) { WhatsNewScreen(onClose = { closed++ }, showAll = full) } }

        assertTrue(compose.has("ui_auto_477e3983f2d6"))
        WhatsNewLog.latest.items.forEach { assertTrue(it.title, compose.has(it.title)) }
        compose.tap("ui_auto_57b1a080a36b")
        assertEquals(1, closed)

        // Writing the state triggers recomposition, and waitForIdle lets it finish before the next
        // checks.
        full = true
        compose.waitForIdle()
        assertTrue(compose.has("ui_format_7992a61b4dca 2.0.2"))
        assertFalse(compose.has("ui_auto_57b1a080a36b"))
        compose.tapTag("header.close")
        assertEquals(2, closed)
    }
}
