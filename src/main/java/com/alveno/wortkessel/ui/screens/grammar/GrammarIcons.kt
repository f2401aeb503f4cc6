/*
 * Vector icons of the grammar screens, each built lazily on first read and kept after that.
 * strokeIcon and filledIcon both feed the private icon builder and differ only in the fill brush.
 * Each path string becomes one path on a 24 by 24 viewport shown at 24 dp, stroked in black at
 * width 2 with round caps and joins. The black is a base colour that an Icon's tint replaces where
 * the icons are drawn.
 */
package com.alveno.wortkessel.ui.screens.grammar

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.dp

// Icons of the grammar screens: stroked outlines, and one filled bookmark.
object GrammarIcons {
    val alertTriangle: ImageVector by lazy {
        strokeIcon(
            name = "AlertTriangle",
            "m21.73 18-8-14a2 2 0 0 0-3.48 0l-8 14A2 2 0 0 0 4 21h16a2 2 0 0 0 1.73-3",
            "M12 9v4",
            "M12 17h.01",
        )
    }

    val bookmark: ImageVector by lazy {
        strokeIcon(
            name = "Bookmark",
            "m19 21-7-4-7 4V5a2 2 0 0 1 2-2h10a2 2 0 0 1 2 2v16z",
        )
    }

    /**
     * bookmarkFilled uses the same path string as bookmark and only adds the fill, so swapping one
     * for the other keeps the outline in exactly the same place.
     */
    val bookmarkFilled: ImageVector by lazy {
        filledIcon(
            name = "BookmarkFilled",
            "m19 21-7-4-7 4V5a2 2 0 0 1 2-2h10a2 2 0 0 1 2 2v16z",
        )
    }

    val bookmarkX: ImageVector by lazy {
        strokeIcon(
            name = "BookmarkX",
            "m19 21-7-4-7 4V5a2 2 0 0 1 2-2h10a2 2 0 0 1 2 2Z",
            "m14.5 7.5-5 5",
            "m9.5 7.5 5 5",
        )
    }

    val graduationCap: ImageVector by lazy {
        strokeIcon(
            name = "GraduationCap",
            "M21.42 10.922a1 1 0 0 0-.019-1.838L12.83 5.18a2 2 0 0 0-1.66 0L2.6 9.08a1 1 0 0 0 0 1.832l8.57 3.908a2 2 0 0 0 1.66 0z",
            "M22 10v6",
            "M6 12.5V16a6 3 0 0 0 12 0v-3.5",
        )
    }

    val link: ImageVector by lazy {
        strokeIcon(
            name = "Link",
            "M10 13a5 5 0 0 0 7.54.54l3-3a5 5 0 0 0-7.07-7.07l-1.72 1.71",
            "M14 11a5 5 0 0 0-7.54-.54l-3 3a5 5 0 0 0 7.07 7.07l1.71-1.71",
        )
    }

    val list: ImageVector by lazy {
        strokeIcon(
            name = "List",
            "M3 12h.01",
            "M3 18h.01",
            "M3 6h.01",
            "M8 12h13",
            "M8 18h13",
            "M8 6h13",
        )
    }

    val refreshCw: ImageVector by lazy {
        strokeIcon(
            name = "RefreshCw",
            "M3 12a9 9 0 0 1 9-9 9.75 9.75 0 0 1 6.74 2.74L21 8",
            "M21 3v5h-5",
            "M21 12a9 9 0 0 1-9 9 9.75 9.75 0 0 1-6.74-2.74L3 16",
            "M8 16H3v5",
        )
    }

    val settings2: ImageVector by lazy {
        strokeIcon(
            name = "Settings2",
            "M20 7h-9",
            "M14 17H5",
            "M17 14a3 3 0 1 0 0 6 3 3 0 1 0 0-6",
            "M7 4a3 3 0 1 0 0 6 3 3 0 1 0 0-6",
        )
    }

    /**
     * Each path string uses a 24-unit viewport shown at 24 dp, drawn as a black stroke.
     */
    private fun strokeIcon(name: String, vararg paths: String): ImageVector = icon(name, null, paths)

    /** As [strokeIcon], with the shapes also filled in black. */
    private fun filledIcon(name: String, vararg paths: String): ImageVector =
        icon(name, SolidColor(Color.Black), paths)

    /**
     * With a null fill the shapes are outlined only; with a brush they are filled and also
     * stroked, so a filled icon keeps the same outer edge as its outlined twin.
     */
    private fun icon(name: String, fill: Brush?, paths: Array<out String>): ImageVector {
        return ImageVector.Builder(
            name = name,
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // Paths are added in argument order, so later ones draw over earlier ones.
            for (path in paths) {
                // Each string is parsed when the icon is first built. Because the properties are
                // lazy, parsing happens once per icon, and a path string that cannot be parsed
                // fails on that first access.
                addPath(
                    pathData = PathParser().parsePathString(path).toNodes(),
                    fill = fill,
                    stroke = SolidColor(Color.Black),
                    strokeLineWidth = 2f,
                    strokeLineCap = StrokeCap.Round,
                    strokeLineJoin = StrokeJoin.Round,
                )
            }
        }.build()
    }
}
