package com.alveno.wortkessel

import com.alveno.wortkessel.core.model.Entitlement
import com.alveno.wortkessel.core.model.EntitlementSource
import com.alveno.wortkessel.core.model.EntitlementTier
import com.alveno.wortkessel.core.model.TrialBannerPolicy
import com.alveno.wortkessel.core.model.TrialBannerPresentation
import com.alveno.wortkessel.server.StandInServer
import com.alveno.wortkessel.testing.AppHarness
import com.alveno.wortkessel.ui.testing.TestIds
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What the home tab leads to, from MainActivity against a stand-in that gives new accounts a 7-day trial. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    @get:Rule val app = AppHarness(server)

    private fun openHome(email: String) {
        app.seedSignedIn(email)
        app.launch(app.mainIntent().putExtra("WORTKESSEL_E2E_ROUTE", "/home"))
        app.waitForTag("home.trainers")
    }

    @Test
    fun pullToRefreshBringsTheNextContentRevisionAndShowsTheUpdatedBanner() {
        // job 21
        openHome("refresh@example.org")
        // The start's own content check has found revision 1 current (it would report a newer one itself).
        app.waitUntil { runBlocking { app.container.contentSyncRepository.getLastContentSyncAt() } > 0 }
        server.publishNextContentRevision()
        app.swipeDown()
        // Revision 2 adds two words.
        app.waitForText("ui_format_03c1f66c16d1 2", substring = true)
        assertTrue(app.container.wordRepository.words.value.any { it.id == "kollege-a2" })
    }

    @Test
    fun aTrialAccountSeesItsCountdownOnHomeAndItLeadsToThePaywall() {
        // job 23
        openHome("trial@example.org")
        app.clickText("ui_format_9d6fa804831a 7")
        app.waitForTag(TestIds.PAYWALL_SCREEN)
    }

    /** The rule behind job 23's banner: a countdown for the last week of a trial, a notice once a free account's trial ended. */
    @Test
    fun theTrialBannerCountsDownTheLastWeekAndTellsAFreeAccountItsTrialEnded() {
        val now = Instant.parse("2025-03-10T12:00:00Z")
        fun show(e: Entitlement) = TrialBannerPolicy.presentation(e, now)
        val trial = Entitlement(EntitlementTier.PLUS, EntitlementSource.TRIAL)
        assertEquals(TrialBannerPresentation.Active(0), show(trial.copy(trialDaysLeft = 0)))
        assertEquals(TrialBannerPresentation.Active(7), show(trial.copy(trialDaysLeft = 7)))
        assertEquals(TrialBannerPresentation.HIDDEN, show(trial.copy(trialDaysLeft = 8)))

        val free = Entitlement(EntitlementTier.FREE, EntitlementSource.NONE)
        assertEquals(TrialBannerPresentation.EXPIRED, show(free.copy(trialEndsAt = "2025-03-10T12:00:00Z")))
        assertEquals(TrialBannerPresentation.HIDDEN, show(free.copy(trialEndsAt = "2025-03-11T12:00:00Z")))
        assertEquals(TrialBannerPresentation.HIDDEN, show(free))
        // A paid account whose trial ended long ago sees nothing.
        val paid = Entitlement(EntitlementTier.PLUS, EntitlementSource.SUBSCRIPTION, trialEndsAt = "2025-01-01T00:00:00Z")
        assertEquals(TrialBannerPresentation.HIDDEN, show(paid))
    }

    @Test
    fun theTrainersTileOpensTheHubAndAStrongVerbGroupItsCards() {
        // job 35
        openHome("trainers@example.org")
        app.click("home.trainers")
        app.click("home.grammar.present")
        app.click("grammar.group.card")
        app.waitForTag("grammar.card.present")
    }

    companion object {
        val server: StandInServer = StandInServer(trialDays = 7).start()

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }
}
