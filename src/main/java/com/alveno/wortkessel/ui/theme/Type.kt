package com.alveno.wortkessel.ui.theme

import a1.a0_2
import androidx.compose.runtime.Composable
import app.dispatch.k2_2
import app.dispatch.r3_2
import app.converters.o0_2
import g3.j_2
import g3.p_2
import g3.t_2
import ka.a_2
import o3.o_2
import s2.j1_2
import x0.o3_2

/**
 * Font scale ceiling, kept separate from the scaling applied in appFont.
 */
internal const val MAX_FONT_SCALE: Float = 1.25f

/**
 * Fallback when no value is provided; both families are j_2.g.
 */
val LocalBrandFont: k2_2<BrandFontFamilies> = r3_2 { BrandFontFamilies(j_2.g, j_2.g) }
/**
 * The fallback typography is built with LightWortkesselColors, so reads without a provider get
 * light-palette text colors.
 */
val LocalWkTypography: k2_2<WkTypography> = r3_2 {
    wkTypography(BrandFontFamilies(j_2.g, j_2.g), LightWortkesselColors)
}

/**
 * Thresholds are checked from largest down and are inclusive, so the first match wins. For
 * example, 24f gives -0.030 em, 20f gives -0.022 em, and anything under 15f gets no tracking.
 */
internal fun appTrackingEm(fontSize: Float): Float = when {
    fontSize >= 34f -> -0.035f
    fontSize >= 24f -> -0.030f
    fontSize >= 18f -> -0.022f
    fontSize >= 15f -> -0.012f
    else -> 0f
}

/**
 * The declared size stays fontSize, but the family and tracking are picked from fontSize times
 * j1_2.h.current.l(). If l() returns 1.25, a 16 size is tracked as 20, which gives -0.022 em.
 */
@Composable
internal fun appFont(
    fontSize: Float,
    fontWeight: t_2 = t_2.g,
    lineHeight: Long = o_2.c,
): o0_2 = brandTextStyle(
    fonts = LocalBrandFont.current,
    fontSize = fontSize,
    fontWeight = fontWeight,
    scalingBase = fontSize * j1_2.h.current.l(),
    lineHeight = lineHeight,
)

@Composable
internal fun appFont(
    fontSize: Int,
    fontWeight: t_2 = t_2.g,
    lineHeight: Long = o_2.c,
): o0_2 = appFont(fontSize.toFloat(), fontWeight, lineHeight)

// 8589934592L is the em unit type.
internal fun appTracking(fontSize: Float): Long = a_2.D(appTrackingEm(fontSize), 8589934592L)

// 4294967296L is the sp unit type; the last argument marks the parameters left at their defaults.
internal fun brandTextStyle(
    fonts: BrandFontFamilies,
    fontSize: Float,
    fontWeight: t_2 = t_2.g,
    scalingBase: Float = fontSize,
    lineHeight: Long = o_2.c,
): o0_2 = o0_2(
    0L,
    a_2.D(fontSize, 4294967296L),
    fontWeight,
    null,
    fonts.family(scalingBase),
    appTracking(scalingBase),
    0,
    lineHeight,
    16645977,
)

// In the style copies the last argument marks the parameters kept from the original style.
internal fun materialTypography(fonts: BrandFontFamilies): o3_2 {
    val materialLetterSpacing = a_2.r(-0.025)

    // Replaces only the family, chosen from the style's own size this.a.b. The mask keeps every
    // other field.
    fun o0_2.brand(): o0_2 =
        o0_2.a(this, 0L, 0L, null, null, fonts.family(o_2.c(this.a.b)), 0L, null, 0, 0L, null, 16777183)

    // The arguments are positional, so reordering them would move styles into the wrong slots.
    return o3_2(
        a0_2.d.brand(),
        a0_2.e.brand(),
        a0_2.f.brand(),
        o0_2.a(a0_2.g, 0L, a_2.v(36), t_2.j, null, fonts.family(36f), materialLetterSpacing, null, 0, a_2.v(45), null, 16645977),
        o0_2.a(a0_2.h, 0L, a_2.v(30), t_2.j, null, fonts.family(30f), materialLetterSpacing, null, 0, a_2.v(37), null, 16645977),
        o0_2.a(a0_2.i, 0L, a_2.v(24), t_2.i, null, fonts.family(24f), materialLetterSpacing, null, 0, a_2.v(30), null, 16645977),
        o0_2.a(a0_2.m, 0L, a_2.v(20), t_2.i, null, fonts.family(20f), materialLetterSpacing, null, 0, a_2.v(25), null, 16645977),
        o0_2.a(a0_2.n, 0L, a_2.v(18), t_2.i, null, fonts.family(18f), 0L, null, 0, a_2.v(28), null, 16646105),
        a0_2.o.brand(),
        o0_2.a(a0_2.a, 0L, a_2.v(16), t_2.g, null, fonts.family(16f), 0L, null, 0, a_2.v(24), null, 16646105),
        o0_2.a(a0_2.b, 0L, a_2.v(14), t_2.g, null, fonts.family(14f), 0L, null, 0, a_2.v(20), null, 16646105),
        o0_2.a(a0_2.c, 0L, a_2.v(12), t_2.g, null, fonts.family(12f), 0L, null, 0, a_2.v(16), null, 16646105),
        o0_2.a(a0_2.j, 0L, a_2.v(14), t_2.h, null, fonts.family(14f), 0L, null, 0, a_2.v(20), null, 16646105),
        a0_2.k.brand(),
        a0_2.l.brand(),
    )
}

// The last argument of each style marks the parameters left at their defaults.
internal fun wkTypography(
    fonts: BrandFontFamilies,
    colors: WortkesselColors,
): WkTypography {
    // Only h1 to h4 get this tracking; the other styles pass 0L.
    val headingLetterSpacing = a_2.r(-0.025)

    // Headings keep a 1.25 line-height ratio, so h2 is 30 × 1.25 = 37.5, which is why it uses
    // a_2.u. The code style uses j_2.h rather than a brand family.
    return WkTypography(
        default = o0_2(colors.foreground, a_2.v(16), t_2.g, null, fonts.family(16f), 0L, 0, a_2.v(24), 16646104),
        h1 = o0_2(colors.foreground, a_2.v(36), t_2.j, null, fonts.family(36f), headingLetterSpacing, 3, a_2.v(45), 16613208),
        h2 = o0_2(colors.foreground, a_2.v(30), t_2.j, null, fonts.family(30f), headingLetterSpacing, 0, a_2.u(37.5), 16645976),
        h3 = o0_2(colors.foreground, a_2.v(24), t_2.i, null, fonts.family(24f), headingLetterSpacing, 0, a_2.v(30), 16645976),
        h4 = o0_2(colors.foreground, a_2.v(20), t_2.i, null, fonts.family(20f), headingLetterSpacing, 0, a_2.v(25), 16645976),
        p = o0_2(colors.foreground, a_2.v(16), t_2.g, null, fonts.family(16f), 0L, 0, a_2.v(28), 16646104),
        blockquote = o0_2(colors.foreground, a_2.v(16), t_2.g, p_2(1), fonts.family(16f), 0L, 0, a_2.v(24), 16646096),
        code = o0_2(colors.foreground, a_2.v(14), t_2.i, null, j_2.h, 0L, 0, a_2.v(20), 16646104),
        lead = o0_2(colors.mutedForeground, a_2.v(20), t_2.h, null, fonts.family(20f), 0L, 0, a_2.v(28), 16646104),
        large = o0_2(colors.foreground, a_2.v(18), t_2.i, null, fonts.family(18f), 0L, 0, a_2.v(28), 16646104),
        small = o0_2(colors.foreground, a_2.v(14), t_2.h, null, fonts.family(14f), 0L, 0, a_2.v(14), 16646104),
        muted = o0_2(colors.mutedForeground, a_2.v(14), t_2.g, null, fonts.family(14f), 0L, 0, a_2.v(20), 16646104),
    )
}
