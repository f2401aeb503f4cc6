/*
 * Renders the subscription paywall and runs the purchase, promo-code and restore flows through
 * AppContainer's billing manager. On first composition the billing state is reset, and loadPlans
 * fills remembered state holders for plans, store offers, errors and the selected tier and period.
 * The rest of the screen derives prices and the selected plan from those holders on each
 * recomposition. A purchase tap queries the store again for the chosen plan, picks an offer that
 * may match the validated promotion, and starts the purchase; the screen closes when the billing
 * status reaches DONE. Errors from every flow land in one shared error state shown above the
 * button.
 */
package com.alveno.wortkessel.ui.screens.paywall

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.BillingPromotion
import com.alveno.wortkessel.core.model.BillingStatus
import com.alveno.wortkessel.core.model.EntitlementSource
import com.alveno.wortkessel.core.model.EntitlementTier
import com.alveno.wortkessel.core.model.FreeLimits
import com.alveno.wortkessel.core.model.LegalDocument
import com.alveno.wortkessel.core.model.LegalDocumentUrlPolicy
import com.alveno.wortkessel.core.model.Plan
import com.alveno.wortkessel.core.model.PlanInterval
import com.alveno.wortkessel.data.BillingManager
import com.alveno.wortkessel.data.PurchaseCancelledException
import com.alveno.wortkessel.ui.components.StudioHeaderBar
import com.alveno.wortkessel.ui.components.StudioHeaderLeading
import com.alveno.wortkessel.ui.components.StudioPrimaryButton
import com.alveno.wortkessel.ui.components.StudioSegment
import com.alveno.wortkessel.ui.components.StudioSegments
import com.alveno.wortkessel.ui.components.WkBadge
import com.alveno.wortkessel.ui.components.WkButton
import com.alveno.wortkessel.ui.components.WkButtonVariant
import com.alveno.wortkessel.ui.components.WkIcons
import com.alveno.wortkessel.ui.components.WkInput
import com.alveno.wortkessel.ui.components.studioCard
import com.alveno.wortkessel.ui.navigation.findActivity
import com.alveno.wortkessel.ui.screens.onboarding.rememberAppContainer
import com.alveno.wortkessel.ui.testing.TestIds
import com.alveno.wortkessel.ui.theme.WkRadius
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Loads the plans from the server and the store's offers for them. The store answers with nothing
 * when it can't be reached; the plans then keep the server's prices. The selection moves to the
 * first paid plan when the selected tier and period have none.
 */
internal suspend fun loadPlans(
    container: AppContainer,
    error: MutableState<String?>,
    storeProducts: MutableState<Map<String, BillingManager.StoreProductInfo>>,
    plans: MutableState<List<Plan>>,
    selectedTier: MutableState<EntitlementTier>,
    selectedInterval: MutableState<PlanInterval>,
) {
    // Every step runs inside one try, so a failure part-way keeps what was already written: if the
    // store query throws, the plans and any moved selection stay in place and only the error text
    // is set.
    try {
        val loaded = container.billingManager.loadPlans()
        plans.value = loaded
        // A stale error from an earlier attempt is cleared only once the server list has arrived.
        error.value = null
        // Example: a selection of PRO and MONTH with only yearly plans loaded makes none true, so
        // the selection jumps to the first entry of PaywallPricing.sorted; an empty list gives
        // firstOrNull null and leaves the selection as it was.
        if (loaded.none { it.tier == selectedTier.value && it.interval == selectedInterval.value }) {
            PaywallPricing.sorted(loaded).firstOrNull()?.let {
                selectedTier.value = it.tier
                selectedInterval.value = it.interval
            }
        }
        // Plans without a googleProductId are left out of the query, so only store-backed plans
        // are asked about.
        val offers = container.billingManager.queryStoreProducts(loaded.mapNotNull { it.googleProductId })
        // Builds a map from plan id to the chosen store product. A plan drops out of the map when
        // it has no product id or selectStoreProduct returns null, and the screen then looks up
        // null for it when pricing.
        storeProducts.value = loaded.mapNotNull { plan ->
            val productId = plan.googleProductId ?: return@mapNotNull null
            // The offers map is keyed by product id plus base plan id, the same key the purchase
            // button builds when it queries a single product.
            val key = BillingManager.storeProductKey(productId, plan.googleBasePlanId)
            // orEmpty turns a missing key into an empty collection, so selectStoreProduct is never
            // handed null.
            BillingManager.selectStoreProduct(offers[key].orEmpty())?.let { plan.id to it }
        }.toMap()
    } catch (e: CancellationException) {
        // CancellationException is itself an Exception, so without this rethrow the generic branch
        // below would catch coroutine cancellation and write its message as an error.
        throw e
    } catch (e: Exception) {
        // The message can be null, in which case no local error text appears even though loading
        // failed.
        error.value = e.message
    }
}

/** Asks the store for the account's purchases; closes the paywall once the server grants one. */
internal fun restore(
    scope: CoroutineScope,
    error: MutableState<String?>,
    restoring: MutableState<Boolean>,
    container: AppContainer,
    onClose: () -> Unit,
) {
    // Launched in the caller's scope, so the function returns at once and the restore is cancelled
    // if that scope ends.
    scope.launch {
        // The flag is raised before the call and lowered in finally, so it returns to false after
        // success, failure or cancellation alike.
        restoring.value = true
        error.value = null
        try {
            container.billingManager.restore()
            // onClose runs only when restore returns normally; any exception skips it.
            onClose()
        } catch (e: CancellationException) {
            // Rethrown for the same reason as in loadPlans: the generic catch below would
            // otherwise swallow cancellation.
            throw e
        } catch (e: Exception) {
            error.value = e.message
        } finally {
            restoring.value = false
        }
    }
}

/**
 * The when has no else branch, so adding a value to EntitlementTier breaks compilation here until
 * it gets a label. Only FREE uses a translated string; Plus and Pro read the same in every
 * language.
 */
private fun tierName(tier: EntitlementTier): String = when (tier) {
    EntitlementTier.FREE -> tr(R.string.ui_auto_514ef7e4fa0d)
    EntitlementTier.PLUS -> "Plus"
    EntitlementTier.PRO -> "Pro"
}

/**
 * Each row gives a title, then the cells for the free, Plus and Pro columns in that order. Limit
 * cells join a FreeLimits constant, a space and a translated unit, so a limit of 10 reads as 10
 * followed by the per-day text. The list is rebuilt on every call.
 */
private fun comparisonRows(): List<ComparisonRow> = listOf(
    ComparisonRow(
        tr(R.string.studio_paywall_row_newWords),
        Cell.Value("${FreeLimits.FREE_DAILY_NEW_WORD_LIMIT} " + tr(R.string.studio_paywall_value_perDay)),
        Cell.Unlimited,
        Cell.Unlimited,
    ),
    ComparisonRow(tr(R.string.studio_paywall_row_review), Cell.Value(tr(R.string.studio_paywall_value_oneLesson)), Cell.Unlimited, Cell.Unlimited),
    ComparisonRow(
        tr(R.string.studio_paywall_row_lists),
        Cell.Value("${FreeLimits.FREE_REVIEW_LIST_WORD_LIMIT} " + tr(R.string.studio_paywall_value_words)),
        Cell.Unlimited,
        Cell.Unlimited,
    ),
    ComparisonRow(tr(R.string.studio_paywall_row_ownWords), Cell.No, Cell.Yes, Cell.Yes),
    ComparisonRow(tr(R.string.studio_paywall_row_stats), Cell.No, Cell.Yes, Cell.Yes),
    ComparisonRow(tr(R.string.studio_paywall_row_pace), Cell.No, Cell.Yes, Cell.Yes),
    ComparisonRow(tr(R.string.studio_paywall_row_algorithm), Cell.No, Cell.No, Cell.Yes),
)

/**
 * onClose is called from the header's close button and from the effect that watches for a DONE
 * billing status.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaywallScreen(
    trigger: String?,
    onClose: () -> Unit,
    initialTier: EntitlementTier = EntitlementTier.PLUS,
) {
    val container = rememberAppContainer()
    val scope = rememberCoroutineScope()
    val colors = WortkesselTheme.colors
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    val appLocale by container.localeRepository.appLocale.collectAsState()
    // The app's language tag becomes a java.util.Locale, which both the price lookup and the
    // monthly-equivalent line on the cards receive.
    val locale = Locale.forLanguageTag(appLocale.tag)
    // These four StateFlows are collected, so any change to connectivity, capabilities, billing
    // status or billing error recomposes the screen.
    val online by container.networkMonitor.isOnline.collectAsState()
    val capabilities by container.accessRepository.capabilities.collectAsState()
    val billingStatus by container.billingManager.status.collectAsState()
    val billingError by container.billingManager.lastError.collectAsState()
    // Kept as MutableState objects rather than delegated vars because loadPlans and the refresh
    // and restore helpers receive the holders and write to them from coroutines.
    val plans = remember { mutableStateOf<List<Plan>>(emptyList()) }
    val storeProducts = remember { mutableStateOf<Map<String, BillingManager.StoreProductInfo>>(emptyMap()) }
    val error = remember { mutableStateOf<String?>(null) }
    // FREE is mapped to PLUS, so the screen never starts with the free tier selected.
    val selectedTier = remember { mutableStateOf(if (initialTier == EntitlementTier.FREE) EntitlementTier.PLUS else initialTier) }
    // The yearly period is preselected each time the screen enters composition.
    val selectedInterval = remember { mutableStateOf(PlanInterval.YEAR) }
    val refreshing = remember { mutableStateOf(false) }
    val restoring = remember { mutableStateOf(false) }
    // These three are plain delegated vars because only this composable and its own lambdas read
    // and write them.
    var loading by remember { mutableStateOf(true) }
    var promoCode by remember { mutableStateOf("") }
    var promotion by remember { mutableStateOf<BillingPromotion?>(null) }

    // Keyed on Unit, so this runs once each time the screen enters composition and not on
    // recomposition.
    LaunchedEffect(Unit) {
        // A purchase left FAILED or DONE by an earlier visit doesn't show here.
        container.billingManager.reset()
        loadPlans(container, error, storeProducts, plans, selectedTier, selectedInterval)
        // loadPlans catches every non-cancellation exception, so the spinner also clears after a
        // failed load; only cancellation skips this line.
        loading = false
    }
    // Restarted on each billing status change. A purchase that ends in DONE closes the screen from
    // here, not from the button's coroutine.
    LaunchedEffect(billingStatus) {
        if (billingStatus == BillingStatus.DONE) onClose()
    }

    // Recomputed on each recomposition for every plan, and a plan with no store product gets null
    // as its store info. Because every plan id becomes a key, the getValue call on the cards
    // cannot miss.
    val prices = plans.value.associate { it.id to PaywallPricing.price(it, storeProducts.value[it.id], locale) }
    // Null when no plan matches the tier and period pair, which disables the buy button.
    val selectedPlan = plans.value.firstOrNull { it.tier == selectedTier.value && it.interval == selectedInterval.value }
    // Only these two statuses count as in flight; they disable the button and show its loading
    // indicator.
    val purchasing = billingStatus == BillingStatus.REQUESTING || billingStatus == BillingStatus.PENDING_STORE

    // The refresh flag is set before launching, so the indicator shows at once. runPlanRefresh
    // receives the refreshing holder along with the same holders that loadPlans fills.
    PullToRefreshBox(
        isRefreshing = refreshing.value,
        onRefresh = {
            refreshing.value = true
            scope.launch { runPlanRefresh(container, error, storeProducts, plans, selectedTier, selectedInterval, refreshing) }
        },
        modifier = Modifier.fillMaxSize().background(colors.background).testTag(TestIds.PAYWALL_SCREEN),
    ) {
        Column(Modifier.fillMaxSize()) {
            StudioHeaderBar(tr(R.string.studio_paywall_title), leading = StudioHeaderLeading.Close, onBack = onClose)
            Column(
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 32.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                Text(tr(R.string.studio_paywall_subtitle), color = colors.mutedForeground, style = appFont(15))
                val entitlement = capabilities.entitlement
                val trialDays = entitlement.trialDaysLeft
                // The badge needs both a TRIAL source and a known day count. A count of 1 picks
                // the singular string, while 0, 2 or any other count picks the plural one.
                if (entitlement.source == EntitlementSource.TRIAL && trialDays != null) {
                    WkBadge("$trialDays " + tr(if (trialDays == 1) R.string.paywall_day_one else R.string.paywall_day_other))
                }
                // Being offline adds only this notice; the buy button's enabled flag does not read
                // online.
                if (!online) {
                    Text(BillingManager.ERROR_OFFLINE_PURCHASE, color = colors.mutedForeground, style = appFont(14))
                }

                // The spinner covers only the first load. Later pulls to refresh use the pull
                // indicator, and the cards stay visible.
                if (loading) {
                    Box(Modifier.fillMaxWidth().studioCard(24.dp), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(Modifier.size(24.dp), colors.primary, strokeWidth = 2.dp)
                    }
                } else {
                    // Savings compare the selected tier's yearly and monthly prices; when either
                    // plan is missing, null is passed in its place.
                    val monthly = plans.value.firstOrNull { it.tier == selectedTier.value && it.interval == PlanInterval.MONTH }
                    val annual = plans.value.firstOrNull { it.tier == selectedTier.value && it.interval == PlanInterval.YEAR }
                    val saving = PaywallPricing.annualSavingsPercent(annual?.let { prices[it.id] }, monthly?.let { prices[it.id] })
                    // When annualSavingsPercent gives null, the year segment falls back to the
                    // label without a percentage.
                    StudioSegments(
                        listOf(
                            StudioSegment(PlanInterval.MONTH, tr(R.string.studio_paywall_period_month)),
                            StudioSegment(
                                PlanInterval.YEAR,
                                if (saving != null) tr(R.string.studio_paywall_period_yearSave, saving) else tr(R.string.studio_paywall_period_year),
                            ),
                        ),
                        selectedInterval.value,
                        { selectedInterval.value = it },
                        Modifier.testTag(TestIds.PAYWALL_PERIOD),
                    )
                    // Only plans of the chosen period get a card, in PaywallPricing.sorted order.
                    // Tapping a card changes the tier but keeps the period.
                    PaywallPricing.sorted(plans.value)
                        .filter { it.interval == selectedInterval.value }
                        .forEach { plan ->
                            TierCard(
                                plan = plan,
                                price = prices.getValue(plan.id),
                                locale = locale,
                                selected = plan.tier == selectedTier.value,
                                onSelect = { selectedTier.value = plan.tier },
                            )
                        }
                    // The comparison table is built from constants and does not depend on the
                    // loaded plans.
                    ComparisonTable(comparisonRows())
                }

                // A screen-level error takes precedence over the billing manager's lastError, so
                // only one message shows at a time.
                val message = error.value ?: billingError
                if (message != null) {
                    Text(message, color = colors.destructive, style = appFont(14))
                }

                StudioPrimaryButton(
                    tr(R.string.studio_paywall_cta),
                    {
                        // Without a matching plan or a host activity, the tap does nothing; the
                        // activity is passed to purchase.
                        val plan = selectedPlan ?: return@StudioPrimaryButton
                        val activity = context.findActivity() ?: return@StudioPrimaryButton
                        error.value = null
                        scope.launch {
                            try {
                                // The store is queried again at tap time for just this plan's
                                // product, so the offer can be chosen against the current
                                // promotion's googleOfferTag. A plan without a product id gives an
                                // empty offer list.
                                val productId = plan.googleProductId
                                val offers = productId?.let {
                                    container.billingManager.queryStoreProducts(listOf(it))[BillingManager.storeProductKey(it, plan.googleBasePlanId)]
                                }.orEmpty()
                                val offer = BillingManager.selectStoreProduct(offers, promotion?.googleOfferTag)
                                // A null offer leaves the offer token null in the PurchaseSpec.
                                // Success is not handled here: the status flow reaching DONE
                                // closes the screen.
                                container.billingManager.purchase(
                                    BillingManager.PurchaseSpec(plan.id, productId, plan.googleBasePlanId, offer?.offerToken),
                                    activity,
                                )
                            } catch (e: CancellationException) {
                                throw e
                            } catch (_: PurchaseCancelledException) {
                            } catch (e: Exception) {
                                // PurchaseCancelledException is caught silently just above, so
                                // backing out of the store shows no error; any other failure shows
                                // its message.
                                error.value = e.message
                            }
                        }
                    },
                    Modifier.testTag(TestIds.PAYWALL_PURCHASE),
                    loading = purchasing,
                    enabled = selectedPlan != null && !purchasing,
                )

                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    WkInput(promoCode, { promoCode = it }, Modifier.weight(1f))
                    WkButton(
                        {
                            // The code is trimmed before validation. The button is enabled only
                            // when the field is not blank, so the trimmed code is never empty.
                            val code = promoCode.trim()
                            scope.launch {
                                try {
                                    // A failed validation also clears promotion, so the next
                                    // purchase no longer looks for that promotion's offer tag.
                                    promotion = container.billingManager.validatePromoCode(code)
                                    error.value = null
                                } catch (e: CancellationException) {
                                    throw e
                                } catch (e: Exception) {
                                    promotion = null
                                    error.value = e.message
                                }
                            }
                        },
                        Modifier.testTag("paywall.promo.apply"),
                        variant = WkButtonVariant.Outline,
                        enabled = promoCode.isNotBlank(),
                    ) { Text(tr(R.string.common_confirm)) }
                }
                // A positive discount appends a minus sign and the percent: a promotion named X
                // with 20 shows as X −20%. A discount of zero or less shows the name alone, and
                // inactive promotions still show, in the muted color.
                promotion?.let { promo ->
                    Text(
                        if (promo.discountPercent > 0) "${promo.name} \u2212${promo.discountPercent}%" else promo.name,
                        Modifier.testTag("paywall.promo.result"),
                        color = if (promo.active) colors.success else colors.mutedForeground,
                        style = appFont(14, FontWeight.SemiBold),
                    )
                }

                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The restore link is disabled while restoring is true.
                    QuietLink(tr(R.string.paywall_restore), !restoring.value, Modifier.testTag("paywall.restore"), paywallRestoreAction(scope, error, restoring, container, onClose))
                    // Each legal link opens the URL that LegalDocumentUrlPolicy returns for the
                    // current app locale.
                    QuietLink(tr(R.string.ui_auto_dc0de6b1dc5c), true, Modifier.testTag("paywall.legal.terms")) {
                        uriHandler.openUri(LegalDocumentUrlPolicy.url(LegalDocument.TERMS, appLocale))
                    }
                    QuietLink(tr(R.string.ui_auto_97bff41fd0c2), true, Modifier.testTag("paywall.legal.privacy")) {
                        uriHandler.openUri(LegalDocumentUrlPolicy.url(LegalDocument.PRIVACY, appLocale))
                    }
                }
            }
        }
    }
}

/**
 * Each card acts as one radio option: Role.RadioButton and the selected semantics let
 * accessibility services announce it, and tapping selects the plan's tier.
 */
@Composable
private fun TierCard(plan: Plan, price: PlanPrice, locale: Locale, selected: Boolean, onSelect: () -> Unit) {
    val colors = WortkesselTheme.colors
    val shape = RoundedCornerShape(WkRadius.card)
    // clip comes before background, so the tinted fill follows the rounded shape. padding comes
    // last, so the whole card, padding included, stays clickable.
    Column(
        Modifier
            .fillMaxWidth()
            .testTag(TestIds.PAYWALL_TIER_PREFIX + plan.tier.value)
            .clip(shape)
            .background(if (selected) colors.primary.copy(alpha = 0.12f) else colors.card)
            .border(1.5.dp, if (selected) colors.primary else colors.border, shape)
            .clickable(role = Role.RadioButton, onClick = onSelect)
            .semantics { this.selected = selected }
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(plan.displayName, Modifier.weight(1f), color = colors.foreground, style = appFont(20, FontWeight.Bold))
            // Only Plus cards carry the popular badge.
            if (plan.tier == EntitlementTier.PLUS) WkBadge(tr(R.string.studio_paywall_badge_popular))
        }
        Text(
            tr(if (plan.tier == EntitlementTier.PRO) R.string.studio_paywall_pro_tagline else R.string.studio_paywall_plus_tagline),
            color = colors.mutedForeground,
            style = appFont(14),
        )
        Text(
            tr(if (plan.interval == PlanInterval.YEAR) R.string.paywall_plan_annual else R.string.paywall_plan_monthly),
            color = colors.mutedForeground,
            style = appFont(13),
        )
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Bottom) {
            Text(price.display, color = colors.foreground, style = appFont(22, FontWeight.ExtraBold))
            Text(
                tr(if (plan.interval == PlanInterval.YEAR) R.string.studio_paywall_perYear else R.string.studio_paywall_perMonth),
                color = colors.mutedForeground,
                style = appFont(14),
            )
        }
        // The monthly-equivalent line appears only when monthlyEquivalent returns a value.
        PaywallPricing.monthlyEquivalent(price, plan.interval, locale)?.let {
            Text(tr(R.string.studio_paywall_monthlyEquivalent, it), color = colors.mutedForeground, style = appFont(13))
        }
    }
}

/**
 * Titles take weight 1.6 against 1 for each of the three tier columns. Out of a total of 4.6, the
 * title column gets about 35 percent and each tier about 22 percent; the empty header box keeps
 * the tier names over their columns.
 */
@Composable
private fun ComparisonTable(rows: List<ComparisonRow>) {
    val colors = WortkesselTheme.colors
    Column(
        Modifier.fillMaxWidth().studioCard().testTag(TestIds.PAYWALL_COMPARISON),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.weight(1.6f))
            listOf(EntitlementTier.FREE, EntitlementTier.PLUS, EntitlementTier.PRO).forEach {
                Text(tierName(it), Modifier.weight(1f), color = colors.foreground, textAlign = TextAlign.Center, style = appFont(14, FontWeight.Bold))
            }
        }
        rows.forEach { row ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(row.title, Modifier.weight(1.6f), color = colors.foreground, style = appFont(14))
                // Cells go in free, Plus, Pro order, matching the header list above.
                listOf(row.free, row.plus, row.pro).forEach { cell ->
                    Box(Modifier.weight(1f), contentAlignment = Alignment.Center) { CellContent(cell) }
                }
            }
        }
    }
}

@Composable
private fun CellContent(cell: Cell) {
    val colors = WortkesselTheme.colors
    // Each icon carries a translated content description, so screen readers can read yes, no or
    // unlimited for the cell.
    when (cell) {
        is Cell.Value -> Text(cell.text, color = colors.foreground, textAlign = TextAlign.Center, style = appFont(13))
        Cell.Yes -> Icon(WkIcons.Check, tr(R.string.studio_paywall_value_yes), Modifier.size(18.dp), colors.success)
        Cell.No -> Icon(WkIcons.Close, tr(R.string.studio_paywall_value_no), Modifier.size(18.dp), colors.mutedForeground)
        Cell.Unlimited -> Icon(WkIcons.Infinity, tr(R.string.studio_paywall_value_unlimited), Modifier.size(18.dp), colors.primary)
    }
}

@Composable
private fun QuietLink(text: String, enabled: Boolean, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The caller's modifier comes first, so its tags cover the whole touch area of at least 44dp
    // height. A disabled link ignores taps but keeps the same text color.
    Box(
        modifier.heightIn(min = 44.dp).clickable(enabled = enabled, role = Role.Button, onClick = onClick).padding(horizontal = 6.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(text, color = WortkesselTheme.colors.mutedForeground, style = appFont(13, FontWeight.SemiBold))
    }
}
