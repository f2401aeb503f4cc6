package com.alveno.wortkessel.ui.theme

import android.content.res.AssetManager
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight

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
        FontFamily(
            AXIS_WEIGHTS.map { weight ->
                val fontWeight = FontWeight(weight)
                Font(
                    path = file,
                    assetManager = assets,
                    weight = fontWeight,
                    variationSettings = FontVariation.Settings(FontVariation.weight(weight)),
                )
            },
        )
}
