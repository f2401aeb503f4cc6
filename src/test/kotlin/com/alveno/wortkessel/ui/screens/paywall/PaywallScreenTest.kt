/*
 * Tests PaywallScreen against the server from startStandIn with the network reported online, and
 * PaywallPricing as plain functions. The screen test follows prices loaded from the server, the
 * billing errors shown when no store can be reached, a rejected promo code and the terms link, and
 * checks that no subscription entitlement appears. The pricing test pins the sorting of plans, the
 * choice between store and plan prices, and when savings and monthly equivalents can be computed.
 * Prices are in micros, so 4.99 is 4_990_000.
 */
package com.alveno.wortkessel.ui.screens.paywall

import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.alveno.wortkessel.R
import com.alveno.wortkessel.WortkesselApp
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.EntitlementSource
import com.alveno.wortkessel.core.model.EntitlementTier
import com.alveno.wortkessel.core.model.Plan
import com.alveno.wortkessel.core.model.PlanInterval
import com.alveno.wortkessel.data.BillingManager
import com.alveno.wortkessel.data.startStandIn
import com.alveno.wortkessel.ui.screens.settings.reportNetworkOnline
import com.alveno.wortkessel.ui.testing.TestIds
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PaywallScreenTest {
    @get:Rule
    val compose = createComposeRule()

    private val server = startStandIn()
    private val app = ApplicationProvider.getApplicationContext<WortkesselApp>()
    /**
     * The application's own container is used as it is, without the reset that LearnApp performs.
     */
    private val container = app.container

    @Before
    fun online() = reportNetworkOnline(app)

    @After
    fun stop() = server.stop()

    /**
     * Reports whether any node contains the text instead of throwing, so it can serve as a
     * waitUntil condition.
     */
    private fun hasText(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    private fun tap(tag: String) = compose.onNodeWithTag(tag).performScrollTo().performClick()

    @Test
    fun plansShowWithServerPricesAndNothingIsEverBought() { // job 46
        var closed = false
        compose.setContent { WortkesselTheme(dark = false) { PaywallScreen(trigger = "manual", onClose = { closed = true }) } }
        // Expected prices are formatted with the app's locale, as the screen formats them.
        val locale = Locale.forLanguageTag(container.localeRepository.appLocale.value.tag)
        // 39_990_000 micros is the yearly 39.99 EUR, which is the first price shown.
        compose.waitUntil(10_000) { hasText(PaywallPricing.format(39_990_000, "EUR", locale)) }
        // Plus: 12 x 4.99 against 39.99 a year saves 33 %, 3.33 a month.
        compose.onNodeWithText("studio_paywall_period_yearSave 33").assertExists()
        compose.onNodeWithText("studio_paywall_monthlyEquivalent " + PaywallPricing.format(3_332_500, "EUR", locale)).assertExists()
        compose.onNodeWithTag(TestIds.PAYWALL_TIER_PREFIX + "pro").assertExists()
        // Switching to the monthly period shows the monthly price of 4.99.
        compose.onNodeWithText(tr(R.string.studio_paywall_period_month)).performClick()
        compose.waitUntil(5_000) { hasText(PaywallPricing.format(4_990_000, "EUR", locale)) }

        // The store can't be reached here: the purchase ends in the billing manager's message.
        tap(TestIds.PAYWALL_PURCHASE)
        compose.waitUntil(10_000) { hasText(BillingManager.ERROR_NO_BILLING_TOKEN) }
        compose.onNodeWithText(tr(R.string.paywall_restore)).performScrollTo().performClick()
        // Restore ends in whatever message the billing manager holds in lastError, so the test
        // waits for that text and not for a fixed string.
        compose.waitUntil(10_000) { container.billingManager.lastError.value?.let(::hasText) == true }
        assertNotEquals(EntitlementSource.SUBSCRIPTION, container.accessRepository.capabilities.value.entitlement.source)
        assertFalse(closed)

        // The promo field is the only text field on the paywall.
        compose.onNode(hasSetTextAction()).performScrollTo().performTextInput("WILLKOMMEN20")
        tap("paywall.promo.apply")
        // The server rejects the code, and the screen shows the unauthorised message.
        compose.waitUntil(10_000) { hasText(tr(R.string.error_unauthorised)) }

        tap("paywall.legal.terms")
        // The terms link opens an ACTION_VIEW intent, which Robolectric records instead of
        // launching anything.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.dataString!!.endsWith("/terms/"))
    }

    @Test
    fun pricingPrefersCompleteStoreValuesAndComparesLikeWithLike() {
        // Plan prices are in cents: 499 is 4.99. The monthly plan's currency is given in
        // lowercase.
        val monthly = Plan("p-m", "Plus", EntitlementTier.PLUS, 499, "eur", PlanInterval.MONTH)
        val annual = Plan("p-y", "Plus", EntitlementTier.PLUS, 3999, "EUR", PlanInterval.YEAR)
        val free = Plan("f", "Free", EntitlementTier.FREE, 0, "EUR", PlanInterval.MONTH)
        // The free plan is dropped and the annual plan comes before the monthly one.
        assertEquals(listOf(annual, monthly), PaywallPricing.sorted(listOf(monthly, free, annual)))

        val locale = Locale.UK
        // Store info with only priceMicros = 1 and no text or currency is incomplete, so the
        // plan's 499 cents, which is 4_990_000 micros, are used with "EUR" in capitals.
        val fallback = PaywallPricing.price(monthly, BillingManager.StoreProductInfo(priceMicros = 1), locale)
        assertEquals(PlanPrice(4_990_000, "EUR", PaywallPricing.format(4_990_000, "EUR", locale)), fallback)
        // Complete store info wins: its 4_490_000 micros and its own text, with the currency
        // upper-cased.
        val store = PaywallPricing.price(monthly, BillingManager.StoreProductInfo("4,49 €", 4_490_000, "eur"), locale)
        assertEquals(PlanPrice(4_490_000, "EUR", "4,49 €"), store)

        val yearly = PaywallPricing.price(annual, null, locale)
        // 12 x 4.99 is 59.88 a year; 39.99 / 59.88 is about 0.668, so the saving rounds to 33 %.
        assertEquals(33, PaywallPricing.annualSavingsPercent(yearly, fallback))
        // Prices in different currencies can't be compared, so there is no saving.
        assertNull(PaywallPricing.annualSavingsPercent(yearly, store.copy(currency = "USD")))
        // 39.99 / 12 = 3.3325, which is 3_332_500 micros.
        assertEquals(PaywallPricing.format(3_332_500, "EUR", locale), PaywallPricing.monthlyEquivalent(yearly, PlanInterval.YEAR, locale))
        // A monthly plan has no monthly equivalent to show.
        assertNull(PaywallPricing.monthlyEquivalent(fallback, PlanInterval.MONTH, locale))
    }
}
