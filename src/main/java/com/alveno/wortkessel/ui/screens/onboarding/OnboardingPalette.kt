/*
 * Holds the onboarding screens' colors as fixed ARGB constants; none of them are read from the app
 * theme.
 */
package com.alveno.wortkessel.ui.screens.onboarding

import androidx.compose.ui.graphics.Color

/**
 * Colors used on the onboarding screens.
 */
object OnboardingPalette {
    val lime = Color(0xFFB6DD58)
    val green = Color(0xFF84B220)
    val purple = Color(0xFF8C3DBD)
    val previewBorder = Color(0x2E8A4BC7)
    val previewBackground = Color(0x0FFFFFFF)
}
