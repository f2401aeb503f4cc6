/*
 * A flat set of named colors with no logic.
 */
package com.alveno.wortkessel.ui.theme

import androidx.compose.ui.graphics.Color

/** Raw palette colors. */
object Palette {
    /**
     * Same value as DomainColors.successDark.
     */
    val lime = Color(0xFFB6DD58)
    val lavender = Color(0xFFB987DB)
    val green = Color(0xFF84B220)
    val darkGreen = Color(0xFF4E7214)
    val purple = Color(0xFF8C3DBD)
    val darkerPurple = Color(0xFF5A2480)
    val veryDarkPurple = Color(0xFF241035)
    val darkPurple = Color(0xFF732F9E)
    val deepPurple = Color(0xFF150D1F)
    /**
     * Same value as veryDarkPurple and DomainColors.textOnLight; the three are independent
     * constants.
     */
    val nearBlack = Color(0xFF241035)
    val blue = Color(0xFF3B82F6)
    val blueBright = Color(0xFF5E8CFF)
    val orange = Color(0xFFE8853A)
    val teal = Color(0xFF2AAAA0)
}
