package com.alveno.wortkessel.ui.theme

import androidx.compose.ui.graphics.Color

object TimelineColors {
    /**
     * Seven pairs, light color first and dark second; callers index by slot, so order matters. The
     * second pair is the same in both modes.
     */
    val entries: List<Pair<Color, Color>> = listOf(
        Color(0xFF84B220) to Color(0xFFB6DD58),
        Color(0xFFB6DD58) to Color(0xFFB6DD58),
        Color(0xFF3B82F6) to Color(0xFF5E8CFF),
        Color(0xFF5A2480) to Color(0xFFB987DB),
        Color(0xFF8C3DBD) to Color(0xFFD7B4EA),
        Color(0xFF732F9E) to Color(0xFFEFBEF2),
        Color(0xFF5F5074) to Color(0xFF7B6D91),
    )

    /** [slot] is the slot index in the timeline (clamped to range); [dark] picks the second color of the pair. */
    fun at(slot: Int, dark: Boolean): Color {
        // Clamps first, so a slot of 10 gives the seventh pair and -2 gives the first.
        val (light, d) = entries[slot.coerceIn(0, entries.lastIndex)]
        return pick(dark, light, d)
    }
}
