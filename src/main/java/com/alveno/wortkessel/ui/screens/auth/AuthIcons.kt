package com.alveno.wortkessel.ui.screens.auth

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.dp

// Stroke icons of the sign-in screens.
object AuthIcons {
    val Mail: ImageVector by lazy {
        authIcon(
            name = "Mail",
            "M4 4h16a2 2 0 0 1 2 2v12a2 2 0 0 1-2 2H4a2 2 0 0 1-2-2V6a2 2 0 0 1 2-2z",
            "m22 7-10 6L2 7",
        )
    }

    /**
     * Each path string uses a 24-unit viewport shown at 24 dp, drawn as a black stroke.
     */
    private fun authIcon(name: String, vararg paths: String): ImageVector {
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
