/*
 * Content of one comparison-table cell: literal text, yes, no or unlimited.
 */
package com.alveno.wortkessel.ui.screens.paywall

internal sealed interface Cell {
    data class Value(val text: String) : Cell
    data object Yes : Cell
    data object No : Cell
    data object Unlimited : Cell
}
