package com.alveno.wortkessel.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Density
import com.alveno.wortkessel.core.model.ThemeMode

/**
 * Brand shape scale for the Material slots. Extra-small uses a 4 % corner; the
 * other slots are sourced from [WkRadius].
 */
val WkShapes: Shapes = Shapes(
    RoundedCornerShape(4),
    RoundedCornerShape(WkRadius.sm),
    RoundedCornerShape(WkRadius.md),
    RoundedCornerShape(WkRadius.card),
    RoundedCornerShape(WkRadius.hero),
)

/**
 * Outer theme darkness override. `null` is the default and means that no outer
 * darkness is set; [WortkesselTheme] provides `null`.
 */
val LocalWkOuterDark: ProvidableCompositionLocal<Boolean?> = staticCompositionLocalOf { null }

/**
 * Local colour scope. It ONLY provides the colour slots, the WK typography and the
 * themed [MaterialTheme] wrapper — **not** the density clamp (that belongs in
 * [WortkesselTheme] around the app surface) and not [LocalBrandFont], which is
 * read from the surrounding composition.
 */
@Composable
fun WortkesselColorScope(
    dark: Boolean,
    content: @Composable () -> Unit,
) {
    val wk = if (dark) darkWortkesselColors else lightWortkesselColors
    // The typography is built from the brand font families and the same
    // [WortkesselColors], so switching dark/light yields consistent role slots.
    val families = LocalBrandFont.current
    // Keyed on both families and palette, so a light/dark switch rebuilds the role slots with the
    // new colours.
    val typography = remember(families, wk) { wkTypography(families, wk) }
    // Material's own typography slots, built with the SAME family as [typography].
    val materialTypo = remember(families) { materialTypography(families) }
    // Rebuilt only when the palette changes, which happens on a light/dark switch.
    val scheme = remember(wk) { materialColorScheme(wk) }
    CompositionLocalProvider(
        LocalWortkesselColors provides wk,
        LocalWkTypography provides typography,
    ) {
        MaterialTheme(
            colorScheme = scheme,
            shapes = WkShapes,
            typography = materialTypo,
        ) {
            // Provided innermost, so text and icons without an explicit colour use the palette
            // foreground.
            CompositionLocalProvider(LocalContentColor provides wk.foreground, content = content)
        }
    }
}

/**
 * The Wortkessel theme: brand fonts, density clamp and [WortkesselColorScope].
 * Default `dark` follows the system's night mode.
 */
@Composable
fun WortkesselTheme(
    dark: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // The brand font families are loaded once from the context's assets and flow
    // via [LocalBrandFont] into [WortkesselColorScope].
    val context = LocalContext.current
    // The families are reloaded only when the context instance changes, not on every
    // recomposition.
    val families = remember(context) { BrandFont.families(context.assets) }
    // Density clamp: cap the font scale at 1.25 — beyond it the type no longer
    // grows.
    val base = LocalDensity.current
    val density = remember(base) {
        // Only the font scale is capped and the pixel density is kept; at fontScale 1.5 text
        // renders as at 1.25, while 1.1 stays unchanged and the same base instance is returned.
        if (base.fontScale > 1.25f) Density(base.density, 1.25f) else base
    }
    // No outer darkness is set here; the outer slot stays null.
    CompositionLocalProvider(
        LocalBrandFont provides families,
        LocalDensity provides density,
        LocalWkOuterDark provides null,
    ) {
        // The colour scope reads LocalBrandFont, so it must sit inside this provider; calling it
        // outside would leave it without these families.
        WortkesselColorScope(dark, content)
    }
}

/**
 * The current theme values, read from the composition that [WortkesselTheme] or
 * [WortkesselColorScope] provides.
 */
object WortkesselTheme {
    val colors: WortkesselColors
        @Composable @ReadOnlyComposable get() = LocalWortkesselColors.current

    val type: WkTypography
        @Composable @ReadOnlyComposable get() = LocalWkTypography.current

    val brand: BrandFontFamilies
        @Composable @ReadOnlyComposable get() = LocalBrandFont.current

    /** The brand text family. */
    val nunito: FontFamily
        @Composable @ReadOnlyComposable get() = LocalBrandFont.current.text
}

/**
 * Maps the Wortkessel palette onto the Material colour roles. Only the fixed-colour
 * slots are taken from Material's default scheme of the same brightness.
 */
private fun materialColorScheme(wk: WortkesselColors): ColorScheme {
    // The default scheme is used only for the fixed-colour slots and is picked to match the
    // palette's brightness.
    val base = if (wk.isDark) darkColorScheme() else lightColorScheme()
    // Every slot is set explicitly, so no Material default colour leaks in except the fixed slots;
    // secondary deliberately mirrors primary.
    return ColorScheme(
        primary = wk.primary,
        onPrimary = wk.primaryForeground,
        primaryContainer = wk.surfaceRaised,
        onPrimaryContainer = wk.foreground,
        // inverse of the primary role: the primary of the opposite theme
        inversePrimary = (if (wk.isDark) lightWortkesselColors else darkWortkesselColors).primary,
        secondary = wk.primary,
        onSecondary = wk.primaryForeground,
        secondaryContainer = wk.surfaceRaised,
        onSecondaryContainer = wk.foreground,
        tertiary = wk.lilac,
        onTertiary = wk.onLilac,
        tertiaryContainer = wk.lime,
        onTertiaryContainer = wk.onLime,
        background = wk.background,
        onBackground = wk.foreground,
        surface = wk.background,
        onSurface = wk.foreground,
        surfaceVariant = wk.surfaceRaised,
        onSurfaceVariant = wk.mutedForeground,
        surfaceTint = wk.primary,
        inverseSurface = wk.selected,
        inverseOnSurface = wk.onSelected,
        surfaceBright = wk.card,
        surfaceDim = wk.background,
        surfaceContainerLowest = wk.background,
        surfaceContainerLow = wk.card,
        surfaceContainer = wk.card,
        surfaceContainerHigh = wk.popover,
        surfaceContainerHighest = wk.surfaceRaised,
        error = wk.destructive,
        onError = wk.destructiveForeground,
        errorContainer = wk.destructive.copy(alpha = 0.16f),   // soft destructive surface
        onErrorContainer = wk.destructive,
        outline = wk.input,
        outlineVariant = wk.border,
        scrim = Color.Black,
        primaryFixed = base.primaryFixed, primaryFixedDim = base.primaryFixedDim,
        onPrimaryFixed = base.onPrimaryFixed, onPrimaryFixedVariant = base.onPrimaryFixedVariant,
        secondaryFixed = base.secondaryFixed, secondaryFixedDim = base.secondaryFixedDim,
        onSecondaryFixed = base.onSecondaryFixed, onSecondaryFixedVariant = base.onSecondaryFixedVariant,
        tertiaryFixed = base.tertiaryFixed, tertiaryFixedDim = base.tertiaryFixedDim,
        onTertiaryFixed = base.onTertiaryFixed, onTertiaryFixedVariant = base.onTertiaryFixedVariant,
    )
}

/**
 * Resolves a [ThemeMode] to a `Boolean` dark state. `SYSTEM` follows the device
 * configuration.
 */
@Composable
fun ThemeMode.resolveDarkTheme(): Boolean = when (this) {
    ThemeMode.LIGHT -> false
    ThemeMode.DARK -> true
    ThemeMode.SYSTEM -> isSystemInDarkTheme()
}
