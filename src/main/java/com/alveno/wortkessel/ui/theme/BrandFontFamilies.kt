package com.alveno.wortkessel.ui.theme

import androidx.compose.ui.text.font.FontFamily

/**
 * Which family a size gets is decided only by BrandFont.usesDisplay.
 */
class BrandFontFamilies(
    val display: FontFamily,
    val text: FontFamily,
) {
    /** The display family for sizes at or above the threshold, the text family otherwise. */
    fun family(fontSizeSp: Float): FontFamily =
        if (BrandFont.usesDisplay(fontSizeSp)) display else text
}
