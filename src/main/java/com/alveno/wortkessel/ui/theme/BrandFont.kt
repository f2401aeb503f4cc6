package com.alveno.wortkessel.ui.theme

import android.content.res.AssetManager
import g3.FontFamily
import g3.FontListFontFamily
import g3.FontWeight
import g3.a_2
import g3.r_2
import g3.s_2

object BrandFont {
    /** Font sizes from this value up use the display family. */
    const val DISPLAY_FROM_SP = 20f
    const val DISPLAY_FILE = "WixMadeforDisplay.ttf"
    const val TEXT_FILE = "WixMadeforText.ttf"
    const val DISPLAY_FAMILY = "Wix Madefor Display"
    const val TEXT_FAMILY = "Wix Madefor Text"

    /**
     * The threshold is inclusive: 20f uses the display family and 19.5f the text family.
     */
    fun usesDisplay(fontSizeSp: Float): Boolean = fontSizeSp >= DISPLAY_FROM_SP

    /**
     * Must stay non-empty because axisValue calls min() and max(). It must also stay contiguous in
     * hundreds so every rounded, clamped weight is one of these instances; for example, 450 rounds
     * to 500 and 449 to 400.
     */
    val AXIS_WEIGHTS: List<Int> = listOf(400, 500, 600, 700, 800)

    /** Rounds a weight to the nearest hundred and clamps it to the variable font's `wght` instances
     *  (e.g. 900 -> 800). */
    fun axisValue(weight: FontWeight): Int =
        ((weight.weight + 50) / 100 * 100).coerceIn(AXIS_WEIGHTS.min(), AXIS_WEIGHTS.max())

    fun families(assets: AssetManager): BrandFontFamilies =
        BrandFontFamilies(
            display = family(assets, DISPLAY_FILE),
            text = family(assets, TEXT_FILE),
        )

    /** One asset font per axis weight, each pinned to that `wght` value. */
    private fun family(assets: AssetManager, file: String): FontFamily =
        FontListFontFamily(
            AXIS_WEIGHTS.map { weight ->
                val fontWeight = FontWeight(weight)
                // Every AXIS_WEIGHTS entry lies in 1..1000, so this branch runs only if an
                // out-of-range weight is added.
                if (weight !in 1..1000) {
                    i3.a_2.a("'wght' value must be in [1, 1000]. Actual: $weight")
                }
                a_2(
                    assets,
                    file,
                    fontWeight,
                    s_2(r_2(weight)),
                )
            },
        )
}
