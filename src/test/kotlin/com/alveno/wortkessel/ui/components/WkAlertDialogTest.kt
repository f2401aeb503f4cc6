/*
 * Shows WkAlertDialog with a cancel label driven by Compose state, taps cancel and then confirm,
 * and checks the order of the callbacks in a shared log. It then drops the cancel label and checks
 * that its button leaves the composition.
 */
package com.alveno.wortkessel.ui.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WkAlertDialogTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun cancelShowsOnlyWithItsLabelAndEachButtonCallsItsAction() {
        // Each callback appends its name, so the asserted list checks both which callbacks ran and
        // in what order.
        val calls = mutableListOf<String>()
        var withCancel by mutableStateOf(true)
        compose.setContent {
            WortkesselTheme(dark = false) {
                WkAlertDialog(
                    onDismiss = { calls += "dismiss" },
                    title = "Titel",
                    confirmLabel = "OK",
                    onConfirm = { calls += "confirm" },
                    message = "Text",
                    cancelLabel = if (withCancel) "Abbrechen" else null,
                )
            }
        }
        compose.onNodeWithText("Text").assertExists()
        // No separate cancel callback is passed, so tapping the cancel label is expected to record
        // "dismiss".
        compose.onNodeWithText("Abbrechen").performClick()
        compose.onNodeWithText("OK").performClick()
        assertEquals(listOf("dismiss", "confirm"), calls)

        // This is a snapshot state write; the next assertion syncs the rule, which recomposes the
        // dialog with a null cancel label.
        withCancel = false
        compose.onNodeWithText("Abbrechen").assertDoesNotExist()
    }
}
