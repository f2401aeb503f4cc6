package com.alveno.wortkessel.ui.screens.paywall

/**
 * Price of a plan in micros, its upper-case currency code and the string shown to the user.
 */
data class PlanPrice(
    val micros: Long,
    val currency: String,
    val display: String,
)
