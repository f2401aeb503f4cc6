/*
 * Builds the navigation bar's stroke icons from SVG-style path strings, each one only on first
 * access and then cached by lazy. Every icon goes through strokeIcon, which places its paths on a
 * 24×24 viewport at 24 dp and draws them as black, 2-unit, round-capped strokes with no fill.
 */
package com.alveno.wortkessel.ui.navigation

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.dp

// Stroke-Icons der Navigationsleiste.
object NavIcons {
    val Home: ImageVector by lazy {
        strokeIcon(
            name = "NavHome",
            "m3 9 9-7 9 7v11a2 2 0 0 1-2 2H5a2 2 0 0 1-2-2z",
            "M9 22V12h6v10",
        )
    }
    val Sets: ImageVector by lazy {
        strokeIcon(
            name = "NavSets",
            "M2 3h6a4 4 0 0 1 4 4v14a3 3 0 0 0-3-3H2z",
            "M22 3h-6a4 4 0 0 0-4 4v14a3 3 0 0 1 3-3h7z",
        )
    }
    val Dictionary: ImageVector by lazy {
        strokeIcon(
            name = "NavDictionary",
            "M4 19.5v-15A2.5 2.5 0 0 1 6.5 2H20v20H6.5a2.5 2.5 0 0 1 0-5H20",
            "M10 2v8l3-3 3 3V2",
        )
    }
    val Review: ImageVector by lazy {
        strokeIcon(
            name = "NavReview",
            "M12 2 2 7l10 5 10-5-10-5z",
            "m2 17 10 5 10-5",
            "m2 12 10 5 10-5",
        )
    }
    val Profile: ImageVector by lazy {
        strokeIcon(
            name = "NavProfile",
            "M19 21v-2a4 4 0 0 0-4-4H9a4 4 0 0 0-4 4v2",
            "M12 3a4 4 0 1 1 0 8 4 4 0 1 1 0-8",
        )
    }

    /**
     * Because the viewport equals the default size, one path unit equals one dp at 24 dp. An empty
     * vararg yields an icon with no paths.
     */
    internal fun strokeIcon(name: String, vararg paths: String): ImageVector {
        return ImageVector.Builder(
            name = name,
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // Each string becomes its own path, added in argument order, so later paths draw over
            // earlier ones.
            for (path in paths) {
                // No fill is passed, so only the outline is drawn; round caps and joins soften the
                // open ends and corners.
                addPath(
                    pathData = PathParser().parsePathString(path).toNodes(),
                    stroke = SolidColor(Color.Black),
                    strokeLineWidth = 2f,
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = StrokeJoin.Round,
                )
            }
        }.build()
    }
}
