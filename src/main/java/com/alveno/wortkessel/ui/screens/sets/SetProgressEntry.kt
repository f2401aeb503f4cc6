/*
 * Pairs a count of learned items with a whole-number progress percentage.
 */
package com.alveno.wortkessel.ui.screens.sets

data class SetProgressEntry(
    val learned: Int,
    val percent: Int,
)
