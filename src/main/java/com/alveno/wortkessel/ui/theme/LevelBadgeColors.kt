/*
 * Holds a badge's background and text colors for both modes; each getter hands its pair to pick.
 */
package com.alveno.wortkessel.ui.theme

import androidx.compose.ui.graphics.Color

data class LevelBadgeColors(
    val bg: Color,
    val text: Color,
    val darkBg: Color,
    val darkText: Color,
) {
    fun bg(usesDarkColors: Boolean): Color = pick(usesDarkColors, bg, darkBg)

    fun text(usesDarkColors: Boolean): Color = pick(usesDarkColors, text, darkText)
}
