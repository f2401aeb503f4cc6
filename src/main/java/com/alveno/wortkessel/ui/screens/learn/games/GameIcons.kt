/*
 * Holds the games' single stroke icon, Mic, which strokeIcon builds lazily from three path strings
 * on first read and reuses after that.
 */
package com.alveno.wortkessel.ui.screens.learn.games

import androidx.compose.ui.graphics.vector.ImageVector
import com.alveno.wortkessel.ui.navigation.NavIcons.strokeIcon

// Stroke icons of the games.
object GameIcons {
    val Mic: ImageVector by lazy {
        strokeIcon(
            name = "Mic",
            "M12 2a3 3 0 0 0-3 3v7a3 3 0 0 0 6 0V5a3 3 0 0 0-3-3Z",
            "M19 10v2a7 7 0 0 1-14 0v-2",
            "M12 19v3",
        )
    }
}
