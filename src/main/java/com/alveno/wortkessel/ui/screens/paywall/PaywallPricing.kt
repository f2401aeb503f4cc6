package com.alveno.wortkessel.ui.screens.paywall

import com.alveno.wortkessel.core.model.EntitlementTier
import com.alveno.wortkessel.core.model.Plan
import com.alveno.wortkessel.core.model.PlanInterval
import com.alveno.wortkessel.data.BillingManager
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Pure presentation helpers for the paywall pricing.
 */
object PaywallPricing {
    /**
     * One cent is 10,000 micros, so 499 cents becomes 4,990,000 micros.
     */
    private const val MICROS_PER_CENT = 10_000L
    private val MICROS = BigDecimal(1_000_000)

    /** Paid plans, annual ones first, then by price. FREE has no card. */
    fun sorted(plans: List<Plan>): List<Plan> =
        plans.filter { it.tier != EntitlementTier.FREE }
            .sortedWith(
                compareBy<Plan> { if (it.interval == PlanInterval.YEAR) 0 else 1 }
                    .thenBy { it.priceCents },
            )

    /** Store-localized price when available, else a locale-formatted fallback from the cent price. */
    fun price(plan: Plan, info: BillingManager.StoreProductInfo?, locale: Locale): PlanPrice {
        val display = info?.localizedPrice
        val micros = info?.priceMicros
        val currency = info?.currency
        // Store values are used only when all three are present; otherwise the plan's own cent
        // price and currency are used.
        return if (!display.isNullOrBlank() && micros != null && !currency.isNullOrBlank()) {
            PlanPrice(micros, currency.uppercase(), display)
        } else {
            val fallback = plan.priceCents * MICROS_PER_CENT
            val canonical = plan.currency.uppercase()
            // Prefer the store's display string even when its amount or currency is missing.
            val readable = display?.takeIf { it.isNotBlank() } ?: format(fallback, canonical, locale)
            PlanPrice(fallback, canonical, readable)
        }
    }

    /** Yearly saving vs. twelve monthly payments; null unless a genuine, same-currency saving. */
    fun annualSavingsPercent(annual: PlanPrice?, monthly: PlanPrice?): Int? {
        if (annual == null || monthly == null || annual.currency != monthly.currency) return null
        // For example, monthly 4,990,000 × 12 = 59,880,000 against annual 39,990,000 gives
        // 19,890,000 × 100 / 59,880,000 = 33, with the fraction truncated.
        val tw = monthly.micros * 12
        if (tw <= 0L) return null
        val saving = ((tw - annual.micros) * 100 / tw).toInt()
        return saving.takeIf { it > 0 }
    }

    /** Monthly share of a yearly price; null for any other interval. */
    fun monthlyEquivalent(price: PlanPrice, interval: PlanInterval, locale: Locale): String? {
        if (interval != PlanInterval.YEAR) return null
        // Integer division drops the remainder micros; format then rounds to cents.
        val monthMicros = price.micros / 12
        return format(monthMicros, price.currency, locale)
    }

    fun format(micros: Long, currency: String, locale: Locale): String {
        // Rounds half-up to two decimals, so 3,332,500 micros becomes 3.33.
        val amount = BigDecimal(micros).divide(MICROS, 2, RoundingMode.HALF_UP)
        return try {
            NumberFormat.getCurrencyInstance(locale).apply {
                this.currency = Currency.getInstance(currency)
            }.format(amount)
        } catch (_: IllegalArgumentException) {
            "${amount.toPlainString()} $currency"
        }
    }
}
