/*
 * Checks the statistics screen's period lock against the account tier. Three words practised now
 * are seeded and the tier is set to free. The screen then shows the day figures and a
 * locked-periods note, and tapping week only increments the onLocked counter. Switching to default
 * capabilities at runtime lifts the lock on the open screen. Month then opens its own view without
 * another onLocked call.
 */
package com.alveno.wortkessel.ui.screens.statistics

import androidx.compose.ui.test.junit4.createComposeRule
import com.alveno.wortkessel.core.model.AccountCapabilities
import com.alveno.wortkessel.core.model.Entitlement
import com.alveno.wortkessel.core.model.EntitlementSource
import com.alveno.wortkessel.core.model.EntitlementTier
import com.alveno.wortkessel.core.model.UserWordProgress
import com.alveno.wortkessel.ui.screens.container
import com.alveno.wortkessel.ui.screens.has
import com.alveno.wortkessel.ui.screens.tap
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StatisticsScreenTest {
    @get:Rule
    val compose = createComposeRule()

    // job 44: the day figures show on every tier; week and month open on a paid tier and lead to the paywall on the free one
    @Test
    fun weekAndMonthAreLockedOnTheFreeTier() {
        val now = System.currentTimeMillis()
        runBlocking {
            container.progressRepository.setProgressSnapshot(
                listOf("haus-a1", "tisch-a1", "buch-a1").associateWith {
                    // lastPracticed is now for all three words; the final check expects "3" on the
                    // month view.
                    UserWordProgress(it, introducedAt = now, lastPracticed = now, totalAttempts = 4, reviewCycles = 1)
                },
            )
            container.accessRepository.setCapabilities(
                AccountCapabilities(entitlement = Entitlement(EntitlementTier.FREE, EntitlementSource.NONE)),
            )
        }
        // Counts onLocked calls; the count must still be 1 after the month tap.
        var locked = 0
        compose.setContent { WortkesselTheme(dark = false) { StatisticsScreen(onClose = {}, onLocked = { locked++ }) } }

        compose.waitUntil(10_000) { compose.has("studio_stats_inWork") }
        assertTrue(compose.has("studio_stats_locked_periods"))
        compose.tap("studio_stats_period_week")
        assertEquals(1, locked)
        // The week view must not open on the free tier.
        assertFalse(compose.has("studio_stats_period_week_title"))

        // Default AccountCapabilities lift the lock, as the next wait confirms, and the screen
        // reacts without being set again.
        runBlocking { container.accessRepository.setCapabilities(AccountCapabilities()) }
        compose.waitUntil(10_000) { !compose.has("studio_stats_locked_periods") }
        compose.tap("studio_stats_period_month")
        compose.waitUntil(10_000) { compose.has("studio_stats_period_month_title") }
        assertEquals(1, locked)
        assertTrue(compose.has("3"))
    }
}
