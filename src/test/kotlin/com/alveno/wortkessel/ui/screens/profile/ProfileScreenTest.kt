/*
 * Drives the profile screen under Robolectric through the shared container and checks what it
 * shows and where it leads. Before each test the settings go back to defaults and the screen is
 * composed once. Its navigation callbacks append a tag to opened, so a test can compare the exact
 * sequence of destinations. One test seeds word progress and taps through the summary to four
 * destinations. The other feeds a picked image back through Robolectric's activity-result shadow
 * and then removes the avatar through the photo sheet.
 */
package com.alveno.wortkessel.ui.screens.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.alveno.wortkessel.core.model.AppSettings
import com.alveno.wortkessel.core.model.UserWordProgress
import com.alveno.wortkessel.ui.screens.container
import com.alveno.wortkessel.ui.screens.has
import com.alveno.wortkessel.ui.screens.tap
import com.alveno.wortkessel.ui.screens.tapTag
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest {
    @get:Rule
    val compose = createAndroidComposeRule<ComponentActivity>()

    /**
     * Records each navigation in call order as the destination name, with the callback's argument
     * after a colon; for example, the paywall opened with "manual" gives "paywall:manual".
     */
    private val opened = mutableListOf<String>()

    @Before
    fun showProfile() {
        // Settings are reset before setContent, so the screen's first frame reads defaults and no
        // avatar or other setting from an earlier test carries in.
        runBlocking { container.settingsRepository.replaceSettings(AppSettings()) }
        compose.setContent {
            WortkesselTheme(dark = false) {
                ProfileScreen(
                    onOpenTests = { opened += "tests" },
                    onOpenPaywall = { opened += "paywall:$it" },
                    onOpenWordsList = { opened += "words:$it" },
                    onOpenStatistics = { opened += "statistics" },
                    onOpenSettings = { opened += "settings" },
                )
            }
        }
    }

    // job 45: progress tiles from the stored progress, the plan summary, and the ways on from them
    @Test
    fun summaryShowsProgressAndPlanAndOpensTheirScreens() {
        runBlocking {
            // Two words with 3 and 1 attempts; the waits below look for "4", "100%" and "2", so
            // changing these numbers changes what the screen must show.
            container.progressRepository.setProgressSnapshot(
                mapOf(
                    "haus-a1" to UserWordProgress("haus-a1", introducedAt = 1L, totalAttempts = 3),
                    "tisch-a1" to UserWordProgress("tisch-a1", introducedAt = 1L, totalAttempts = 1),
                ),
            )
        }
        // The snapshot reaches the screen asynchronously, so this polls and fails after 10
        // seconds.
        compose.waitUntil(10_000) { compose.has("4") && compose.has("100%") }
        assertTrue(compose.has("2"))
        assertTrue(compose.has("ui_format_c091edf1cd2e 14")) // the 14-day trial

        compose.tap("ui_auto_3a34955d7476")
        compose.tap("ui_auto_2f73b5866186")
        compose.tapTag("profile.statistics")
        compose.tapTag("profile.paywall")
        // The list equality checks that each tap fires exactly one callback and also checks the
        // order: the two text taps must open the words list with the learned filter and then the
        // errors filter.
        assertEquals(listOf("words:learned", "words:errors", "statistics", "paywall:manual"), opened)
    }

    // job 11: a picked image becomes the avatar; the photo sheet removes it again
    @Test
    fun pickedPhotoIsStoredAndCanBeRemoved() {
        val settings = container.settingsRepository.settings
        // The bundled image is copied into the cache dir so the picker result can carry a plain
        // file URI that the app reads back.
        val picked = File(compose.activity.cacheDir, "foto.png").apply {
            writeBytes(compose.activity.assets.open("lid-visuals/bundesadler.png").readBytes())
        }
        // Tapping the avatar must launch an activity for result, which the Robolectric shadow
        // records instead of running.
        compose.onNodeWithContentDescription("ui_auto_de5084ae060a").performClick()
        compose.waitForIdle()
        val request = shadowOf(compose.activity).nextStartedActivityForResult
        // The recorded request is answered with RESULT_OK and the file URI, as a picker would
        // answer it.
        shadowOf(compose.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))

        compose.waitUntil(10_000) { settings.value.avatarUri != null }
        // avatarUri is read as a file path: the app keeps its own copy inside a directory named
        // "avatars" rather than the picked file's URI.
        val stored = File(settings.value.avatarUri!!)
        assertTrue(stored.exists() && stored.parentFile!!.name == "avatars")

        // Once a photo is set, the avatar carries a different content description, and the long
        // click needs that node to exist.
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("ui_auto_ac2bc7996b5d").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("ui_auto_ac2bc7996b5d").performTouchInput { longClick() }
        // The photo sheet's buttons: pick another, remove, cancel.
        val sheetButtons = hasClickAction() and hasAnyAncestor(isDialog())
        // Waiting for exactly three clickable nodes inside the dialog also shows that no other
        // button is there; index 1 is then the remove button, so reordering the sheet breaks this
        // test.
        compose.waitUntil(10_000) { compose.onAllNodes(sheetButtons).fetchSemanticsNodes().size == 3 }
        compose.onAllNodes(sheetButtons)[1].performClick()
        compose.waitUntil(10_000) { settings.value.avatarUri == null }
    }
}
