package com.alveno.wortkessel.ui.screens.learn.games

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.dp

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

    /**
     * Each path string uses a 24-unit viewport shown at 24 dp, drawn as a black stroke.
     */
    private fun strokeIcon(name: String, vararg paths: String): ImageVector {
        return ImageVector.Builder(
            name = name,
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // Paths are added in argument order, so later ones draw over earlier ones.
            for (path in paths) {
                addPath(
                    pathData = PathParser().parsePathString(path).toNodes(),
                    stroke = SolidColor(Color.Black),
                )
            }
        }.build()
    }
}
