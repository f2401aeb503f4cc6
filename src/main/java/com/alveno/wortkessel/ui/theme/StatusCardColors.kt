package com.alveno.wortkessel.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Card colours for the status card: a background and an icon colour, each with a
 * light and a dark variant. Shape, border and shadow are not declared here.
 * Access per theme via [pick].
 */
data class StatusCardColors(
    val bg: Color,
    val darkBg: Color,
    val icon: Color,
    val iconDark: Color,
) {
    /** Background per theme: `dark` chooses [darkBg]. */
    fun bg(dark: Boolean): Color = pick(dark, bg, darkBg)

    /** Icon colour per theme: `dark` chooses [iconDark]. */
    fun icon(dark: Boolean): Color = pick(dark, icon, iconDark)
}
