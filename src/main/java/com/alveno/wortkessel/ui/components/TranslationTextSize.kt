package com.alveno.wortkessel.ui.components

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

enum class TranslationTextSize(val fontSize: TextUnit, val lineHeight: TextUnit) {
    // Font size and line height in sp
    Sm(16.sp, 22.sp),
    /**
     * Every constant's line height is its font size plus 6, e.g. Md 22 and 28.
     */
    Md(22.sp, 28.sp),
    Lg(26.sp, 32.sp),
}
