/*
 * Defines the light and dark WortkesselColors palettes, filled by position, and a helper that
 * chooses between a light and a dark color. A few private constants are shared by both palettes,
 * so those slots look the same in either mode. BoxColors.at and TimelineColors.at pass each
 * light-dark pair through pick.
 */
package com.alveno.wortkessel.ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Used by both palettes; changing one of these changes the same slots in light and dark mode
 * alike.
 */
private val Ink = Color(0xFF221B2C)
private val Lime = Color(0xFFDCFF69)
private val Lilac = Color(0xFFD5C0F6)
private val LilacDeep = Color(0xFFCBAEF2)
private val CardLime = Color(0xFFE2EECB)
private val OnCardLime = Color(0xFF243123)
private val ToggleOn = Color(0xFF86B81F)

/**
 * Arguments match slots only by position: the first sets isDark, and every later slot has type
 * Color, so swapping two values compiles and silently moves colors.
 */
val lightWortkesselColors = WortkesselColors(
    false,
    Color(0xFFFAF7FC), Color(0xFF281D30), Color(0xFFFFFFFF), Color(0xFF281D30), Color(0xFFFFFFFF),
    Color(0xFF281D30), Color(0xFFF0E9F6), Color(0xFF5B2E82), Color(0xFFFFFFFF), Color(0xFFF0E9F6),
    Color(0xFF281D30), Color(0xFFF0E9F6), Color(0xFF63546D), Color(0xFFF0E9F6), Color(0xFF281D30),
    Ink, Lime, Ink, Lilac, Ink, LilacDeep, CardLime, OnCardLime, Lime, Ink, Color(0xFF32223D),
    Color(0xFFFFFFFF), Color(0xFFC2412D), Color(0xFFFFFFFF), Color(0xFF4C7A14), Color(0xFFFFFFFF),
    Color(0xFFE5DCEB), Color(0xFFD8CEDF), Color(0xFF5B2E82), Color(0xFF7A45A8), Color(0xFF9CCB2B),
    Color(0xFF2F6FDE), Color(0xFF4C7A14), Color(0xFFC2412D), Color(0xFF5A7B0F), Color(0xFFEFFFBB),
    Color(0xFFC8432E), Color(0xFF86B81F), ToggleOn, Color(0xFFE2EECB), Color(0xFFEEF6C6),
    Color(0xFFEADFF6), Color(0xFFE2E0F8), Color(0xFF2F6FDE), Color(0xFF2F6FDE),
)

/**
 * Same slot order as the light palette but with isDark true; one slot uses Lime at 16% alpha
 * instead of an opaque color.
 */
val darkWortkesselColors = WortkesselColors(
    true,
    Color(0xFF1E1825), Color(0xFFF8F3FE), Color(0xFF2A2232), Color(0xFFF8F3FE), Color(0xFF2E2637),
    Color(0xFFF8F3FE), Color(0xFF352C3E), Color(0xFFD5C0F6), Color(0xFF24192E), Color(0xFF352C3E),
    Color(0xFFF8F3FE), Color(0xFF352C3E), Color(0xFFC0AFC8), Color(0xFF352C3E), Color(0xFFF8F3FE),
    Ink, Lime, Ink, Lilac, Ink, LilacDeep, CardLime, OnCardLime, Lime, Ink, Color(0xFFF1EAF8), Ink,
    Color(0xFFFF8F7A), Color(0xFF2A1210), Color(0xFFC6EE5C), Color(0xFF1F2A0C), Color(0xFF3F3447),
    Color(0xFF4A3E52), Color(0xFFD5C0F6), Color(0xFFD5C0F6), Color(0xFFDCFF69), Color(0xFF9BC0FF),
    Color(0xFFA5D83C), Color(0xFFFF8F7A), Color(0xFFC6EE5C), Lime.copy(alpha = 0.16f),
    Color(0xFFFF9A85), Color(0xFFDCFF69), ToggleOn, Color(0xFF333F29), Color(0xFF3A4322),
    Color(0xFF3A2D4A), Color(0xFF2F2C48), Color(0xFF9BC0FF), Color(0xFF9BC0FF),
)

/** Defaults to the light palette when no value is provided. */
val LocalWortkesselColors: ProvidableCompositionLocal<WortkesselColors> =
    staticCompositionLocalOf { lightWortkesselColors }

/**
 * Returns dark when isDark is true, otherwise light; for example pick(true, A, B) gives B.
 */
fun pick(isDark: Boolean, light: Color, dark: Color): Color = if (isDark) dark else light
