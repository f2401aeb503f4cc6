/*
 * Builds the app's text styles from a pair of brand font families, picking a family and letter
 * spacing from a font size. appTrackingEm maps a size to a negative em tracking, appTracking wraps
 * it as a TextUnit, and brandTextStyle combines that spacing with the family that fonts.family
 * returns for the same size. appFont is the composable entry point: it reads LocalBrandFont and
 * the density's font scale, then passes both to brandTextStyle. materialTypography and
 * wkTypography build fixed style sets from the declared sizes, with no font-scale adjustment, and
 * the two composition locals fall back to default-family versions when nothing is provided.
 */
package com.alveno.wortkessel.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

internal const val MAX_FONT_SCALE: Float = 1.25f

/**
 * Fallback when no value is provided; both families are FontFamily.Default.
 */
val LocalBrandFont: ProvidableCompositionLocal<BrandFontFamilies> =
    staticCompositionLocalOf { BrandFontFamilies(FontFamily.Default, FontFamily.Default) }
/**
 * The fallback typography is built with lightWortkesselColors, so reads without a provider get
 * light-palette text colors.
 */
val LocalWkTypography: ProvidableCompositionLocal<WkTypography> = staticCompositionLocalOf {
    wkTypography(BrandFontFamilies(FontFamily.Default, FontFamily.Default), lightWortkesselColors)
}

/**
 * Thresholds are checked from the largest down and the first match wins, with inclusive bounds: 34
 * gives -0.035, exactly 24 gives -0.030, 20 falls to the 18 band for -0.022, and 14.9 or any zero
 * or negative size gives 0.
 */
internal fun appTrackingEm(fontSize: Float): Float = when {
    fontSize >= 34f -> -0.035f
    fontSize >= 24f -> -0.030f
    fontSize >= 18f -> -0.022f
    fontSize >= 15f -> -0.012f
    else -> 0f
}

/**
 * The declared size stays [size], but the family and tracking are picked from [size] times
 * the font scale. At a font scale of 1.25, a 16 size is tracked as 20, which gives -0.022 em.
 */
@Composable
internal fun appFont(
    size: Float,
    weight: FontWeight = FontWeight.Normal,
    lineHeight: TextUnit = TextUnit.Unspecified,
): TextStyle = brandTextStyle(
    fonts = LocalBrandFont.current,
    fontSize = size,
    fontWeight = weight,
    scalingBase = size * LocalDensity.current.fontScale,
    lineHeight = lineHeight,
)

/**
 * Converts to Float and delegates, so appFont(16) and appFont(16f) return the same style,
 * including the font-scale lookup.
 */
@Composable
internal fun appFont(
    size: Int,
    weight: FontWeight = FontWeight.Normal,
    lineHeight: TextUnit = TextUnit.Unspecified,
): TextStyle = appFont(size.toFloat(), weight, lineHeight)

/**
 * Em units make the spacing relative to the text's own size, so -0.022 em on 20 sp text tightens
 * it by about 0.44 sp.
 */
internal fun appTracking(fontSize: Float): TextUnit = TextUnit(appTrackingEm(fontSize), TextUnitType.Em)

/**
 * Not composable, so it can be called outside composition. fontSize is always the declared size,
 * while family and tracking both come from scalingBase. Because scalingBase defaults to fontSize,
 * direct callers get no font-scale adjustment; only appFont supplies a scaled base.
 */
internal fun brandTextStyle(
    fonts: BrandFontFamilies,
    fontSize: Float,
    fontWeight: FontWeight = FontWeight.Normal,
    scalingBase: Float = fontSize,
    lineHeight: TextUnit = TextUnit.Unspecified,
): TextStyle = TextStyle(
    fontSize = TextUnit(fontSize, TextUnitType.Sp),
    fontWeight = fontWeight,
    fontFamily = fonts.family(scalingBase),
    letterSpacing = appTracking(scalingBase),
    lineHeight = lineHeight,
)

// The styles not set here keep Material's defaults; the others are copies of them.
internal fun materialTypography(fonts: BrandFontFamilies): Typography {
    // Used only for headlineLarge through titleLarge. It is a fixed -0.025 em rather than the
    // size-based appTracking value, so a 36 sp headline gets -0.025 instead of -0.035.
    val materialLetterSpacing = (-0.025).em
    // Material's default styles; the copy calls below keep any property they do not override.
    val base = Typography()

    // Replaces only the family, chosen from the style's own font size.
    fun TextStyle.brand(): TextStyle = copy(fontFamily = fonts.family(fontSize.value))

    // Arguments are positional and follow Typography's constructor order from displayLarge to
    // labelSmall, so reordering these lines would put styles in the wrong slots. The five brand()
    // entries keep Material's size, weight and spacing.
    return Typography(
        base.displayLarge.brand(),
        base.displayMedium.brand(),
        base.displaySmall.brand(),
        base.headlineLarge.copy(fontSize = 36.sp, fontWeight = FontWeight.Bold, fontFamily = fonts.family(36f), letterSpacing = materialLetterSpacing, lineHeight = 45.sp),
        base.headlineMedium.copy(fontSize = 30.sp, fontWeight = FontWeight.Bold, fontFamily = fonts.family(30f), letterSpacing = materialLetterSpacing, lineHeight = 37.sp),
        base.headlineSmall.copy(fontSize = 24.sp, fontWeight = FontWeight.SemiBold, fontFamily = fonts.family(24f), letterSpacing = materialLetterSpacing, lineHeight = 30.sp),
        base.titleLarge.copy(fontSize = 20.sp, fontWeight = FontWeight.SemiBold, fontFamily = fonts.family(20f), letterSpacing = materialLetterSpacing, lineHeight = 25.sp),
        base.titleMedium.copy(fontSize = 18.sp, fontWeight = FontWeight.SemiBold, fontFamily = fonts.family(18f), lineHeight = 28.sp),
        base.titleSmall.brand(),
        base.bodyLarge.copy(fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = fonts.family(16f), lineHeight = 24.sp),
        base.bodyMedium.copy(fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = fonts.family(14f), lineHeight = 20.sp),
        base.bodySmall.copy(fontSize = 12.sp, fontWeight = FontWeight.Normal, fontFamily = fonts.family(12f), lineHeight = 16.sp),
        base.labelLarge.copy(fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = fonts.family(14f), lineHeight = 20.sp),
        base.labelMedium.brand(),
        base.labelSmall.brand(),
    )
}

/**
 * Not composable. The colors are copied into each returned style, so a palette change needs a new
 * WkTypography. Families are picked from each style's declared size, not a scaled one. small's
 * line height equals its 14 sp font size, so its ratio is 1.0.
 */
internal fun wkTypography(
    fonts: BrandFontFamilies,
    colors: WortkesselColors,
): WkTypography {
    // Only h1 to h4 get this tracking; the other styles have none.
    val headingLetterSpacing = (-0.025).em

    // Headings keep a 1.25 line-height ratio, so h2 is 30 × 1.25 = 37.5. The code style uses
    // FontFamily.Monospace rather than a brand family.
    return WkTypography(
        default = TextStyle(color = colors.foreground, fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = fonts.family(16f), lineHeight = 24.sp),
        h1 = TextStyle(color = colors.foreground, fontSize = 36.sp, fontWeight = FontWeight.Bold, fontFamily = fonts.family(36f), letterSpacing = headingLetterSpacing, textAlign = TextAlign.Center, lineHeight = 45.sp),
        h2 = TextStyle(color = colors.foreground, fontSize = 30.sp, fontWeight = FontWeight.Bold, fontFamily = fonts.family(30f), letterSpacing = headingLetterSpacing, lineHeight = 37.5.sp),
        h3 = TextStyle(color = colors.foreground, fontSize = 24.sp, fontWeight = FontWeight.SemiBold, fontFamily = fonts.family(24f), letterSpacing = headingLetterSpacing, lineHeight = 30.sp),
        h4 = TextStyle(color = colors.foreground, fontSize = 20.sp, fontWeight = FontWeight.SemiBold, fontFamily = fonts.family(20f), letterSpacing = headingLetterSpacing, lineHeight = 25.sp),
        p = TextStyle(color = colors.foreground, fontSize = 16.sp, fontWeight = FontWeight.Normal, fontFamily = fonts.family(16f), lineHeight = 28.sp),
        blockquote = TextStyle(color = colors.foreground, fontSize = 16.sp, fontWeight = FontWeight.Normal, fontStyle = FontStyle.Italic, fontFamily = fonts.family(16f), lineHeight = 24.sp),
        code = TextStyle(color = colors.foreground, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, fontFamily = FontFamily.Monospace, lineHeight = 20.sp),
        lead = TextStyle(color = colors.mutedForeground, fontSize = 20.sp, fontWeight = FontWeight.Medium, fontFamily = fonts.family(20f), lineHeight = 28.sp),
        large = TextStyle(color = colors.foreground, fontSize = 18.sp, fontWeight = FontWeight.SemiBold, fontFamily = fonts.family(18f), lineHeight = 28.sp),
        small = TextStyle(color = colors.foreground, fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = fonts.family(14f), lineHeight = 14.sp),
        muted = TextStyle(color = colors.mutedForeground, fontSize = 14.sp, fontWeight = FontWeight.Normal, fontFamily = fonts.family(14f), lineHeight = 20.sp),
    )
}
