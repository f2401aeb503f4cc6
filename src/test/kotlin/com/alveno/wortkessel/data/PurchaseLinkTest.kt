package com.alveno.wortkessel.data

import androidx.test.core.app.ApplicationProvider
import com.alveno.wortkessel.WortkesselApp
import com.alveno.wortkessel.core.model.AccountCapabilities
import com.alveno.wortkessel.core.model.BillingStatus
import com.alveno.wortkessel.core.model.Entitlement
import com.alveno.wortkessel.core.model.EntitlementSource
import com.alveno.wortkessel.core.model.EntitlementTier
import com.alveno.wortkessel.server.str
import com.alveno.wortkessel.testing.prepareApp
import com.alveno.wortkessel.testing.verifiedAccount
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The store's purchase callback on the app's BillingManager, wired to the app's client, prefs and capability
 * refresh. The stand-in never makes an account paid: the one test-only step is [storeConfirms], the store's
 * confirmation reaching the entitlement.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseLinkTest {
    private val server = startStandIn()
    private val container = ApplicationProvider.getApplicationContext<WortkesselApp>().container
    private val events = Channel<Pair<String, Map<String, Any?>>>(Channel.UNLIMITED)
    private var clock = 0L
    private var refreshes = 0
    private var storeConfirms: () -> Boolean = { false }
    private lateinit var accountToken: String

    private val billing by lazy {
        BillingManager(
            container.appContext, container.apiClient, container.prefs,
            object : BillingManager.AccessPort {
                override suspend fun refreshAccountCapabilities(): AccountCapabilities {
                    val fromServer = container.refreshAccountCapabilities().also { refreshes++ }
                    return if (!storeConfirms()) fromServer
                    else fromServer.copy(entitlement = Entitlement(EntitlementTier.PLUS, EntitlementSource.SUBSCRIPTION))
                }
                override fun setCapabilities(result: AccountCapabilities) {}
            },
            { true }, { name, props -> events.trySend(name to props) },
            // Each reading of the clock is 20 s on: the 30 s wait for the entitlement ends after one pause.
            now = { clock += 20_000; clock },
        )
    }

    @Before
    fun signIn() = runBlocking {
        prepareApp(container.appContext, server.baseUrl)
        container.authRepository.signInWithEmail(server.verifiedAccount(EMAIL), PASSWORD)
        accountToken = container.refreshAccountCapabilities().billingAccountToken!!
    }

    @After
    fun stop() = server.stop()

    private fun purchase(product: String, token: String, state: Int = 1) = Purchase(
        """{"productIds":["$product"],"purchaseToken":"$token","purchaseState":$state,"acknowledged":true,"obfuscatedAccountId":"$accountToken"}""",
        "signature",
    )

    private fun storeReports(code: Int, vararg purchases: Purchase) =
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(code).build(), purchases.toMutableList())

    private fun linkedTokens() = synchronized(server.state) { server.state.billingLinks.map { it.str("purchaseToken") } }

    /** What the purchase ends with: its one event, tracked after the status is set. */
    private fun outcome() = runBlocking { withTimeout(10_000) { events.receive() } }

    @Test
    fun aStorePurchaseIsLinkedToTheAccountThenWaitsForTheEntitlement() { // job 66
        storeConfirms = { refreshes > 1 && "tok-1" in linkedTokens() }
        storeReports(BillingResponseCode.OK, purchase("wortkessel_plus", "tok-1"))
        assertEquals("purchase_completed" to mapOf("planId" to "wortkessel_plus", "platform" to "android"), outcome())
        assertEquals(BillingStatus.DONE, billing.status.value)
        assertEquals(listOf("tok-1"), linkedTokens())
        assertEquals(2, refreshes)
    }

    @Test
    fun refusedCancelledPendingAndUnconfirmedPurchasesEachEndTheirOwnWay() {
        // A product the server doesn't sell: the link is refused and the error is wrapped.
        storeReports(BillingResponseCode.OK, purchase("unknown", "tok-2"))
        assertEquals("finish_error", outcome().second["errorCode"])
        assertEquals(BillingStatus.FAILED, billing.status.value)
        assertTrue(billing.lastError.value!!.startsWith("ui_format_b125b775a0a1 "))

        // The user cancels the next try: back to idle, the error gone; a pending purchase waits unlinked.
        storeReports(BillingResponseCode.USER_CANCELED)
        assertEquals(BillingStatus.IDLE, billing.status.value)
        assertEquals(null, billing.lastError.value)
        storeReports(BillingResponseCode.OK, purchase("wortkessel_plus", "tok-pending", state = 4))
        assertEquals(BillingStatus.IDLE, billing.status.value)

        // Linked, but the store never confirms: after the wait the user learns it is still pending.
        storeReports(BillingResponseCode.OK, purchase("wortkessel_plus", "tok-3"))
        assertEquals("pending_webhook", outcome().second["errorCode"])
        assertEquals(listOf("tok-3"), linkedTokens())
        assertEquals(BillingManager.PENDING_WEBHOOK_MESSAGE, billing.lastError.value)
    }
}
