/*
 * Pairs a report category with its display label and its API string.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import com.alveno.wortkessel.data.ReportCategory

internal data class CategoryChip(
    val category: ReportCategory,
    val label: String,
    val apiValue: String,
)
