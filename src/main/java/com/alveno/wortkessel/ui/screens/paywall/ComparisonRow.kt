/*
 * One comparison row: a feature title with its Free, Plus and Pro cells.
 */
package com.alveno.wortkessel.ui.screens.paywall

internal data class ComparisonRow(
    val title: String,
    val free: Cell,
    val plus: Cell,
    val pro: Cell,
)
