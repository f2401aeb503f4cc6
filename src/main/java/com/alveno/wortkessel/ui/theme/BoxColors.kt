package com.alveno.wortkessel.ui.theme

import androidx.compose.ui.graphics.Color

object BoxColors {
    /**
     * Order matters, since callers index by box number; six pairs, light color first and dark
     * second. The second pair uses the same value in both modes.
     */
    val entries: List<Pair<Color, Color>> = listOf(
        Color(0xFFEF4444) to Color(0xFFF87171),
        Color(0xFFB6DD58) to Color(0xFFB6DD58),
        Color(0xFF84B220) to Color(0xFFB6DD58),
        Color(0xFF3B82F6) to Color(0xFF5E8CFF),
        Color(0xFF5A2480) to Color(0xFFB987DB),
        Color(0xFF8C3DBD) to Color(0xFFD7B4EA),
    )

    /** Color for a box, index clamped to the list's range; [dark] picks the second color of the pair. */
    fun at(boxNr: Int, dark: Boolean): Color {
        // Clamps before get, so boxNr -1 gives pair 0 and boxNr 9 gives pair 5, the last of the
        // six.
        val (light, d) = entries[boxNr.coerceIn(0, entries.lastIndex)]
        return pick(dark, light, d)
    }
}
