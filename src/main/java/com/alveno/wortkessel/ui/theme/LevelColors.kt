/*
 * Gives each CEFR level a fixed LevelBadgeColors palette. Callers pass the result to bg or text,
 * together with the dark-mode flag.
 */
package com.alveno.wortkessel.ui.theme

import com.alveno.wortkessel.core.model.CEFRLevel
import androidx.compose.ui.graphics.Color

object LevelColors {
    /**
     * A1 and A2 share the same light-mode text color, 0xFF4E7214; only their backgrounds and
     * dark-mode colors differ.
     */
    val A1 = LevelBadgeColors(Color(0xFFEEF8D4), Color(0xFF4E7214), Color(0xFF1F4D2A), Color(0xFF8AE0A8))
    val A2 = LevelBadgeColors(Color(0xFFE4F5B9), Color(0xFF4E7214), Color(0xFF314718), Color(0xFFB6DD58))
    val B1 = LevelBadgeColors(Color(0xFFDBEAF7), Color(0xFF1A5A8A), Color(0xFF1A3A5E), Color(0xFF8FD2EF))
    val B2 = LevelBadgeColors(Color(0xFFEEE3F7), Color(0xFF5A2480), Color(0xFF3D1F52), Color(0xFFD7B4EA))
    val C1 = LevelBadgeColors(Color(0xFFF5EEFB), Color(0xFF732F9E), Color(0xFF4A245F), Color(0xFFEFBEF2))
    val C2 = LevelBadgeColors(Color(0xFFFBE5E8), Color(0xFFA0162A), Color(0xFF6F1724), Color(0xFFFDA4AF))

    /**
     * Every CEFRLevel value is listed and there is no else branch, so a new level fails to compile
     * here until it gets a palette.
     */
    fun of(level: CEFRLevel): LevelBadgeColors = when (level) {
        CEFRLevel.A1 -> A1
        CEFRLevel.A2 -> A2
        CEFRLevel.B1 -> B1
        CEFRLevel.B2 -> B2
        CEFRLevel.C1 -> C1
        CEFRLevel.C2 -> C2
    }
}
