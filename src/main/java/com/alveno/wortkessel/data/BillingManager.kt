/*
 * Drives Google Play subscription purchases and restores, links each store purchase to the backend
 * account, and waits until the backend reports a subscription entitlement. purchase validates
 * connectivity, account capabilities and a persisted per-plan intent, then launches the billing
 * flow. The outcome arrives later through onPurchasesUpdated, which hands each purchased item to
 * handleStorePurchaseUpdated on scope to link, acknowledge, clear the intent and poll. The status
 * and lastError flows are shared by every path. activePlanId, written by purchase and read by the
 * listener, ties store callbacks to the plan last requested. queryStoreProducts fills the
 * productDetailsCache that purchase needs before it can build flow params.
 */
package com.alveno.wortkessel.data

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.AccountCapabilities
import com.alveno.wortkessel.core.model.BillingStatus
import com.alveno.wortkessel.core.model.EntitlementSource
import com.alveno.wortkessel.core.model.EntitlementTier
import com.alveno.wortkessel.core.net.ApiClient
import com.alveno.wortkessel.core.net.Endpoints
import com.alveno.wortkessel.core.storage.Prefs
import com.alveno.wortkessel.core.storage.storageJson
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume

class BillingManager(
    context: Context,
    private val apiClient: ApiClient,
    private val prefs: Prefs,
    private val access: AccessPort,
    private val isOnline: () -> Boolean,
    private val track: (String, Map<String, Any?>) -> Unit,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default),
    private val now: () -> Long = { System.currentTimeMillis() },
) : PurchasesUpdatedListener {
    // The message properties are getters, so each read calls tr again rather than reusing a stored
    // string.
    companion object {
        private const val TAG = "BillingManager"
        const val PLATFORM = "android"
        /**
         * A stored intent blocks a new purchase of the same plan for this long; an intent stamped
         * at 1_000_000 blocks an attempt at 1_030_000 (30_000 < 60_000) but not one at 1_061_000.
         */
        const val INTENT_TTL_MS: Long = 60_000L
        /**
         * With a 2_000 ms interval, waitForStoreEntitlement refreshes once up front and then about
         * every two seconds until 30_000 ms have passed, around sixteen refreshes in total.
         */
        const val ENTITLEMENT_POLL_TIMEOUT_MS: Long = 30_000L
        const val ENTITLEMENT_POLL_INTERVAL_MS: Long = 2_000L
        /**
         * This is the leading part of PENDING_WEBHOOK_MESSAGE; handleStorePurchaseUpdated uses
         * startsWith on it to tell a polling timeout apart from other failures.
         */
        private val PENDING_WEBHOOK_MESSAGE_PREFIX: String get() = tr(R.string.ui_auto_d81b3737c482)
        val PENDING_WEBHOOK_MESSAGE: String get() =
            tr(R.string.ui_auto_d81b3737c482) + tr(R.string.ui_auto_ee6a92d80a98)
        val ERROR_OFFLINE_PURCHASE: String get() =
            tr(R.string.ui_auto_14cdfda539b2)
        val ERROR_NO_GOOGLE_PRODUCT: String get() =
            tr(R.string.ui_auto_197d79fba1d9)
        val ERROR_NO_OFFER_TOKEN: String get() =
            tr(R.string.ui_auto_7ba2ae6ca1fe)
        val ERROR_NO_BILLING_TOKEN: String get() =
            tr(R.string.ui_auto_7b6eb9420f37)
        val ERROR_NO_PURCHASE_TOKEN: String get() =
            tr(R.string.ui_auto_c83349c43b26)
        val ERROR_NO_PURCHASES_FOUND: String get() =
            tr(R.string.ui_auto_3619d91de391)
        val ERROR_PURCHASE_IN_PROGRESS: String get() =
            tr(R.string.ui_auto_8493ff0cbe87)
        val ERROR_ALREADY_SUBSCRIBED: String get() =
            tr(R.string.ui_auto_e736b2c57102)
        /**
         * Used as a text fallback for spotting user cancellation; either substring anywhere in a
         * message matches, ignoring case.
         */
        private val CANCEL_REGEX = Regex("cancel|отмен", RegexOption.IGNORE_CASE)

        /** Picks the offer matching [offerId] by id or tag; without [offerId], the default offer or the first one. */
        fun selectStoreProduct(products: List<StoreProductInfo>, offerId: String? = null): StoreProductInfo? {
            // With an offerId there is no fallback: only an exact offerId match or a tag match
            // counts. For example, "promo" matches an offer tagged ["promo"] and otherwise yields
            // null.
            if (!offerId.isNullOrBlank()) {
                return products.find { it.offerId == offerId || it.offerTags.contains(offerId) }
            }
            // Without an offerId, the plain base-plan entry (no offer id and no tags) is preferred
            // over any promotional offer.
            products.find { it.offerId == null && it.offerTags.isEmpty() }?.let { return it }
            return products.firstOrNull()
        }

        /**
         * Builds the map key used by queryStoreProducts, e.g. ("pro", "monthly") gives
         * "pro:monthly" and ("pro", null) gives "pro:".
         */
        fun storeProductKey(productId: String, basePlanId: String?): String =
            "$productId:${basePlanId ?: ""}"
    }

    // Account access as seen by billing: refreshAccountCapabilities fetches current capabilities,
    // and setCapabilities publishes them; purchase publishes only after the already-subscribed
    // check passes.
    interface AccessPort {
        suspend fun refreshAccountCapabilities(): AccountCapabilities
        fun setCapabilities(result: AccountCapabilities)
    }

    // Stored as JSON under a per-plan key; ts comes from now() and is compared against
    // INTENT_TTL_MS.
    @Serializable
    data class IapIntent(
        val planId: String,
        val ts: Long,
    )

    // The Google fields are nullable, but purchase throws before changing any state if
    // googleProductId or googleOfferToken is blank.
    data class PurchaseSpec(
        val planId: String,
        val googleProductId: String?,
        val googleBasePlanId: String? = null,
        val googleOfferToken: String?,
    )

    // One offer of a base plan; the price fields come from the offer's first pricing phase and
    // stay null when it has none.
    data class StoreProductInfo(
        val localizedPrice: String? = null,
        val priceMicros: Long? = null,
        val currency: String? = null,
        val offerToken: String? = null,
        val offerId: String? = null,
        val offerTags: List<String> = emptyList(),
    )

    private val _status = MutableStateFlow(BillingStatus.IDLE)
    val status: StateFlow<BillingStatus> = _status.asStateFlow()

    private val _lastError = MutableStateFlow<String?>(null)
    val lastError: StateFlow<String?> = _lastError.asStateFlow()

    // Serialises startConnection so concurrent callers of ensureConnected share a single
    // connection attempt.
    private val connectionMutex = Mutex()
    // Keyed by store product id. queryStoreProducts overwrites entries on each successful query,
    // and purchase reads them to build the flow params.
    private val productDetailsCache = ConcurrentHashMap<String, ProductDetails>()
    // Volatile because purchase writes it from a coroutine while onPurchasesUpdated reads it on
    // the billing client's callback thread.
    @Volatile private var activePlanId: String? = null

    // Registering this class as listener routes every purchase result to onPurchasesUpdated; the
    // application context keeps the client from holding an Activity.
    private val billingClient = BillingClient.newBuilder(context.applicationContext)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    // Prefers the store's debug message; when it is blank, formats the given fallback together
    // with the numeric response code.
    private fun billingMessage(result: BillingResult, fallback: String): String =
        result.debugMessage.ifBlank { tr(R.string.ui_format_d777c2fe61ed, fallback, result.responseCode) }

    // True for the dedicated exception type, or for any error whose message matches CANCEL_REGEX;
    // a null message counts as not cancelled.
    private fun isPurchaseCancelledError(error: Throwable): Boolean {
        if (error is PurchaseCancelledException) return true
        val msg = error.message ?: return false
        return CANCEL_REGEX.containsMatchIn(msg)
    }

    // ---------------- Plans ----------------

    suspend fun loadPlans() =
        apiClient.request(Endpoints.plans, null, PlansResponse.serializer(), null, null).items

    // ---------------- Purchase ----------------

    /** Purchase a subscription via Google Play Billing. */
    suspend fun purchase(spec: PurchaseSpec, activity: Activity) {
        // All guards up to the offer-token check throw before status, intent or activePlanId
        // change, so a rejected call leaves prior state untouched. A normal return only means the
        // flow was launched; completion comes through onPurchasesUpdated.
        if (!isOnline()) {
            throw BillingFlowException(ERROR_OFFLINE_PURCHASE)
        }
        // Fresh capabilities are fetched rather than cached ones, so the subscription check and
        // account token reflect the backend's current view.
        val capabilities = access.refreshAccountCapabilities()
        val accountToken = capabilities.billingAccountToken
        if (accountToken.isNullOrBlank()) {
            throw BillingFlowException(ERROR_NO_BILLING_TOKEN)
        }
        // Only block non-free users that already hold an active subscription.
        if (capabilities.entitlement.tier != EntitlementTier.FREE &&
            capabilities.entitlement.source == EntitlementSource.SUBSCRIPTION
        ) {
            throw BillingFlowException(ERROR_ALREADY_SUBSCRIBED)
        }
        // Published only after the subscription check, so a rejected purchase does not update
        // shared capabilities.
        access.setCapabilities(capabilities)
        if (isIntentActive(spec.planId)) {
            throw BillingFlowException(ERROR_PURCHASE_IN_PROGRESS)
        }
        val googleProductId = spec.googleProductId
        if (googleProductId.isNullOrBlank()) {
            throw BillingFlowException(ERROR_NO_GOOGLE_PRODUCT)
        }
        val offerToken = spec.googleOfferToken
        if (offerToken.isNullOrBlank()) {
            throw BillingFlowException(ERROR_NO_OFFER_TOKEN)
        }

        // Set before the flow starts so the listener can attribute the resulting purchase to this
        // plan.
        activePlanId = spec.planId
        _status.value = BillingStatus.REQUESTING
        // Persisting the intent before launching makes a second call for the same plan within
        // INTENT_TTL_MS fail with ERROR_PURCHASE_IN_PROGRESS.
        setIntent(spec.planId)
        track("purchase_initiated", mapOf("planId" to spec.planId, "platform" to PLATFORM))

        try {
            val client = ensureConnected()
            // Fills the cache on first use; if the query fails or omits the product, the lookup
            // below throws ERROR_NO_OFFER_TOKEN.
            if (productDetailsCache[googleProductId] == null) {
                queryStoreProducts(listOf(googleProductId))
            }
            val productDetails = productDetailsCache[googleProductId]
                ?: throw BillingFlowException(ERROR_NO_OFFER_TOKEN)
            val params = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(
                    listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .setOfferToken(offerToken)
                            .build(),
                    ),
                )
                .setObfuscatedAccountId(accountToken)
                .build()
            // Launching the flow starts UI from the Activity, hence the switch to the main
            // dispatcher.
            val result = withContext(Dispatchers.Main) { client.launchBillingFlow(activity, params) }
            if (result.responseCode != BillingResponseCode.OK) {
                if (result.responseCode == BillingResponseCode.USER_CANCELED) {
                    throw PurchaseCancelledException()
                }
                throw BillingFlowException(
                    billingMessage(result, tr(R.string.ui_auto_8b5a222d3332)),
                )
            }
        } catch (e: CancellationException) {
            // Coroutine cancellation is rethrown untouched, so it is neither tracked nor shown as
            // a purchase failure.
            throw e
        } catch (e: Exception) {
            // Clearing the intent lets the user retry immediately instead of waiting out the TTL.
            clearIntent(spec.planId)
            // A cancellation quietly returns to IDLE, while any other error sets FAILED and is
            // tracked; in both cases the exception still reaches the caller.
            if (isPurchaseCancelledError(e)) {
                reset()
            } else {
                _lastError.value = e.message ?: tr(R.string.ui_auto_3232c91e9af4)
                _status.value = BillingStatus.FAILED
                track("purchase_failed", mapOf(
                    "planId" to spec.planId, "platform" to PLATFORM,
                    "errorCode" to "request_error",
                ))
            }
            throw e
        }
    }

    // ---------------- Products ----------------

    /** Product details: productId + basePlanId → list of schemes. */
    suspend fun queryStoreProducts(productIds: List<String>): Map<String, List<StoreProductInfo>> {
        // Blank and duplicate ids are dropped; if none remain, the method returns an empty map
        // without connecting to the store.
        val ids = productIds.filter { it.isNotBlank() }.distinct()
        if (ids.isEmpty()) return emptyMap()
        return try {
            val client = ensureConnected()
            val productList = ids.map { id ->
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(id)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            }
            val params = QueryProductDetailsParams.newBuilder().setProductList(productList).build()
            val result = client.queryProductDetails(params)
            if (result.billingResult.responseCode != BillingResponseCode.OK) {
                Log.w(TAG, "queryProductDetails failed: ${result.billingResult.debugMessage}")
                return emptyMap()
            }
            val map = LinkedHashMap<String, MutableList<StoreProductInfo>>()
            // Every returned product is cached even when it has no subscription offers, so
            // purchase can still find its details.
            result.productDetailsList.orEmpty().forEach { details ->
                productDetailsCache[details.productId] = details
                val offers = details.subscriptionOfferDetails ?: emptyList()
                offers.forEach { offer ->
                    val pricing = offer.pricingPhases.pricingPhaseList.firstOrNull()
                    // Offers sharing a product and base plan collect under one key, giving a base
                    // plan together with its promotional offers in one list.
                    val key = storeProductKey(details.productId, offer.basePlanId)
                    val info = StoreProductInfo(
                        localizedPrice = pricing?.formattedPrice,
                        priceMicros = pricing?.priceAmountMicros,
                        currency = pricing?.priceCurrencyCode,
                        offerToken = offer.offerToken,
                        offerId = offer.offerId,
                        offerTags = offer.offerTags ?: emptyList(),
                    )
                    val list = map.getOrPut(key) { mutableListOf() }
                    // Skips an offer whose token is already in the list, so repeated offers appear
                    // once.
                    if (list.none { it.offerToken == info.offerToken }) list.add(info)
                }
            }
            map
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "queryStoreProducts failed", e)
            emptyMap()
        }
    }

    fun reset() {
        _status.value = BillingStatus.IDLE
        _lastError.value = null
    }

    // ---------------- Restore ----------------

    suspend fun restore() {
        _status.value = BillingStatus.REQUESTING
        try {
            val client = ensureConnected()
            val purchases = client.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build(),
            )
            if (purchases.billingResult.responseCode != BillingResponseCode.OK) {
                throw BillingFlowException(
                    billingMessage(purchases.billingResult, tr(R.string.ui_auto_7fed7126cfa9)),
                )
            }
            for (purchase in purchases.purchasesList) {
                // Pending purchases are skipped, since they have no completed payment to link or
                // acknowledge.
                if (purchase.purchaseState == Purchase.PurchaseState.PENDING) continue
                linkGooglePurchaseToAccount(purchase)
                acknowledgeIfNeeded(purchase)
            }
            // A restore that found purchases still fails with ERROR_NO_PURCHASES_FOUND unless the
            // backend entitlement source is SUBSCRIPTION.
            val capabilities = access.refreshAccountCapabilities()
            if (capabilities.entitlement.source != EntitlementSource.SUBSCRIPTION) {
                throw BillingFlowException(ERROR_NO_PURCHASES_FOUND)
            }
            _status.value = BillingStatus.DONE
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            _lastError.value = e.message ?: tr(R.string.ui_auto_8fceb27a7247)
            _status.value = BillingStatus.FAILED
            throw e
        }
    }

    // ---------------- Promo ----------------

    suspend fun validatePromoCode(code: String) =
        apiClient.request(
            Endpoints.billingPromoValidate,
            mapOf("code" to code),
            PromoValidateResponse.serializer(),
            null,
            null,
        ).promotion

    // ---------------- PurchasesUpdated ----------------

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // Errors from the store land here rather than in purchase, whose launchBillingFlow call
        // has already returned OK.
        if (result.responseCode != BillingResponseCode.OK) {
            val message = billingMessage(result, tr(R.string.ui_auto_a81e3d5e0c38))
            // Cancellation is recognised either by the response code or by cancel wording in the
            // message, and then resets to IDLE with no error shown.
            val userCanceled = result.responseCode == BillingResponseCode.USER_CANCELED ||
                CANCEL_REGEX.containsMatchIn(message)
            if (!userCanceled) {
                _lastError.value = message
                _status.value = BillingStatus.FAILED
                return
            }
            reset()
            return
        }

        for (purchase in purchases.orEmpty()) {
            // Only completed purchases are processed; pending and unspecified states are ignored
            // here.
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
            // Falls back to the store product id when no plan is active, and skips a purchase that
            // has neither.
            val planId = activePlanId ?: purchase.products.firstOrNull() ?: continue
            // The callback is not suspending, so linking and polling run on scope; each purchased
            // item gets its own coroutine.
            scope.launch { handleStorePurchaseUpdated(purchase, planId) }
        }
    }

    // Steps run in order, and the first failure stops the rest: if linking throws, acknowledgement
    // and intent clearing are skipped and the intent stays until its TTL lapses.
    private suspend fun handleStorePurchaseUpdated(purchase: Purchase, planId: String) {
        _status.value = BillingStatus.PENDING_STORE
        try {
            linkGooglePurchaseToAccount(purchase)
            acknowledgeIfNeeded(purchase)
            clearIntent(planId)
            waitForStoreEntitlement()
            _status.value = BillingStatus.DONE
            track("purchase_completed", mapOf("planId" to planId, "platform" to PLATFORM))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val raw = e.message ?: e.toString()
            // A polling timeout keeps its own message and is tracked as pending_webhook; any other
            // error is wrapped in the format string and tracked as finish_error.
            val pending = raw.startsWith(PENDING_WEBHOOK_MESSAGE_PREFIX)
            _lastError.value = if (pending) raw else tr(R.string.ui_format_b125b775a0a1, raw)
            _status.value = BillingStatus.FAILED
            track(
                "purchase_failed",
                mapOf(
                    "planId" to planId,
                    "platform" to PLATFORM,
                    "errorCode" to if (pending) "pending_webhook" else "finish_error",
                ),
            )
        }
    }

    private suspend fun linkGooglePurchaseToAccount(purchase: Purchase) {
        val productId = purchase.products.firstOrNull()
        // Only the first product of the purchase is sent; a purchase without a product or token
        // fails with ERROR_NO_PURCHASE_TOKEN.
        if (productId.isNullOrBlank() || purchase.purchaseToken.isBlank()) {
            throw BillingFlowException(ERROR_NO_PURCHASE_TOKEN)
        }

        val accountId = purchase.accountIdentifiers?.obfuscatedAccountId?.takeIf { it.isNotBlank() }
        val body = buildMap<String, Any?> {
            put("productId", productId)
            put("purchaseToken", purchase.purchaseToken)
            if (accountId != null) put("obfuscatedAccountId", accountId)
        }

        // The response is decoded but not used; success means only that the request did not throw.
        apiClient.request(
            Endpoints.billingGoogleLink,
            body,
            GoogleLinkResponse.serializer(),
            null,
            null,
        )
    }

    private suspend fun waitForStoreEntitlement(): AccountCapabilities {
        // For example, with now() at 10_000 the deadline is 40_000, and each loop checks the
        // deadline before sleeping, so the last refresh can happen slightly after it.
        val deadline = now() + ENTITLEMENT_POLL_TIMEOUT_MS
        var last = access.refreshAccountCapabilities()
        while (last.entitlement.source != EntitlementSource.SUBSCRIPTION) {
            if (now() >= deadline) {
                throw BillingFlowException(PENDING_WEBHOOK_MESSAGE)
            }
            delay(ENTITLEMENT_POLL_INTERVAL_MS)
            last = access.refreshAccountCapabilities()
        }
        return last
    }

    // ---------------- Billing client ----------------

    private suspend fun ensureConnected(): BillingClient {
        // Fast path without the lock once the client is ready.
        if (billingClient.isReady) return billingClient
        connectionMutex.withLock {
            // Checked again under the lock because another caller may have connected while this
            // one waited.
            if (billingClient.isReady) return billingClient
            // Resumes on setup completion whatever the response code, and returns the client as
            // is; a failed setup shows up as a non-OK result from the next client call.
            suspendCancellableCoroutine<Unit> { cont ->
                billingClient.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(result: BillingResult) {
                        cont.resume(Unit)
                    }

                    override fun onBillingServiceDisconnected() {
                        // reconnect lazily on next ensureConnected()
                    }
                })
            }
            return billingClient
        }
    }

    private suspend fun acknowledgeIfNeeded(purchase: Purchase) {
        // Already-acknowledged purchases, such as ones restored a second time, need no store call.
        if (purchase.isAcknowledged) return
        val client = ensureConnected()
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        val result = client.acknowledgePurchase(params)
        if (result.responseCode != BillingResponseCode.OK) {
            throw BillingFlowException(billingMessage(result, tr(R.string.ui_auto_646594e14445)))
        }
    }

    // ---------------- Intent storage ----------------

    private fun intentKey(planId: String) = "iap_intent:$planId"

    // Write failures are only logged, so that purchase proceeds without the in-progress guard for
    // this plan.
    private suspend fun setIntent(planId: String) {
        try {
            val json = storageJson.encodeToString(
                IapIntent.serializer(),
                IapIntent(planId = planId, ts = now()),
            )
            prefs.putString(intentKey(planId), json)
        } catch (e: Throwable) {
            Log.w(TAG, "failed to persist iap intent", e)
        }
    }

    private suspend fun clearIntent(planId: String) {
        try {
            prefs.remove(intentKey(planId))
        } catch (e: Throwable) {
            Log.w(TAG, "failed to clear iap intent", e)
        }
    }

    // A missing, unreadable or undecodable intent counts as inactive; otherwise the intent is
    // active while its age is below INTENT_TTL_MS.
    private suspend fun isIntentActive(planId: String): Boolean {
        val raw = runCatching { prefs.getString(intentKey(planId)) }.getOrNull() ?: return false
        val intent = runCatching {
            storageJson.decodeFromString(IapIntent.serializer(), raw)
        }.getOrNull() ?: return false
        return now() - intent.ts < INTENT_TTL_MS
    }
}
