/*
 * Named component sizes in dp and a shadow alpha.
 */
package com.alveno.wortkessel.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Wortkessel component sizes. */
object WkSize {
    const val SHADOW_ALPHA: Float = 0.04f

    val button: Dp = 56.dp
    val option: Dp = 58.dp
    val field: Dp = 54.dp
    val chip: Dp = 36.dp
    val roundButton: Dp = 44.dp
    /**
     * Aliases: header follows button and minTouch follows roundButton, so changing those changes
     * these too.
     */
    val header: Dp = button
    val minTouch: Dp = roundButton
    val fieldBorder: Dp = 1.5.dp
}
