/*
 * Turns SVG path strings into Compose vector icons. Each property's lazy block calls strokeIcon
 * once, which parses every string with PathParser and adds it as a stroked, unfilled path on a 24
 * by 24 viewport. The black stroke is only a base colour; callers such as SortDropdown recolour it
 * through the Icon tint.
 */
package com.alveno.wortkessel.ui.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.dp

/**
 * Fifteen stroke icons, each built on first access and then reused.
 */
object WkIcons {
    /**
     * Speaker outline, then two arcs of radius 5 and 10 around the point 12,12 as sound waves.
     */
    val Volume2: ImageVector by lazy {
        strokeIcon(
            name = "Volume2",
            "M11 5 6 9H2v6h4l5 4z",
            "M15.54 8.46a5 5 0 0 1 0 7.07",
            "M19.07 4.93a10 10 0 0 1 0 14.14",
        )
    }
    /**
     * Same speaker path as Volume2, with the waves replaced by an X spanning x 16 to 22 and y 9 to
     * 15.
     */
    val VolumeX: ImageVector by lazy {
        strokeIcon(
            name = "VolumeX",
            "M11 5 6 9H2v6h4l5 4z",
            "M22 9l-6 6",
            "M16 9l6 6",
        )
    }
    /**
     * The circle is two half arcs, because an SVG arc whose end point equals its start point draws
     * nothing.
     */
    val Clock3: ImageVector by lazy {
        strokeIcon(
            name = "Clock3",
            "M12 2a10 10 0 1 1 0 20 10 10 0 1 1 0-20",
            "M12 6v6h4.5",
        )
    }
    /**
     * Lens of radius 8 centred at 11,11, then a handle running toward the bottom-right corner.
     */
    val Search: ImageVector by lazy {
        strokeIcon(
            name = "Search",
            "M11 3a8 8 0 1 1 0 16 8 8 0 1 1 0-16",
            "m21 21-4.3-4.3",
        )
    }
    val Close: ImageVector by lazy {
        strokeIcon(
            name = "Close",
            "M18 6 6 18",
            "m6 6 12 12",
        )
    }
    val CircleX: ImageVector by lazy {
        strokeIcon(
            name = "CircleX",
            "M12 2a10 10 0 1 1 0 20 10 10 0 1 1 0-20",
            "m15 9-6 6",
            "m9 9 6 6",
        )
    }
    val Filter: ImageVector by lazy {
        strokeIcon(
            name = "Filter",
            "M22 3H2l8 9.46V19l4 2v-8.54z",
        )
    }
    val ArrowUpDown: ImageVector by lazy {
        strokeIcon(
            name = "ArrowUpDown",
            "m21 16-4 4-4-4",
            "M17 20V4",
            "m3 8 4-4 4 4",
            "M7 4v16",
        )
    }
    val Check: ImageVector by lazy {
        strokeIcon(
            name = "Check",
            "M20 6 9 17l-5-5",
        )
    }
    /**
     * Two radius-9 arcs, each ending in an L-shaped arrowhead that is drawn as its own path.
     */
    val RefreshCw: ImageVector by lazy {
        strokeIcon(
            name = "RefreshCw",
            "M21 12a9 9 0 0 0-15.17-6.55L3 8",
            "M3 3v5h5",
            "M3 12a9 9 0 0 0 15.17 6.55L21 16",
            "M16 16h5v5",
        )
    }
    val ArrowRight: ImageVector by lazy {
        strokeIcon(
            name = "ArrowRight",
            "M5 12h14",
            "m12 5 7 7-7 7",
        )
    }
    val ChevronLeft: ImageVector by lazy {
        strokeIcon(
            name = "ChevronLeft",
            "m15 18-6-6 6-6",
        )
    }
    /**
     * Points right. SortDropdown rotates it by -90 degrees for ascending, so it points up, and by
     * 90 degrees for descending.
     */
    val ChevronRight: ImageVector by lazy {
        strokeIcon(
            name = "ChevronRight",
            "m9 18 6-6-6-6",
        )
    }
    /**
     * One closed figure eight: cubic curves cross in the middle and radius-4 arcs round off both
     * ends.
     */
    val Infinity: ImageVector by lazy {
        strokeIcon(
            name = "Infinity",
            "M6 16c5 0 7-8 12-8a4 4 0 0 1 0 8c-5 0-7-8-12-8a4 4 0 1 0 0 8",
        )
    }
    /**
     * Body rectangle from x 3 to 21 and y 11 to 22 with radius-2 corners, then a shackle arc of
     * radius 5 above it.
     */
    val Lock: ImageVector by lazy {
        strokeIcon(
            name = "Lock",
            "M5 11h14a2 2 0 0 1 2 2v7a2 2 0 0 1-2 2H5a2 2 0 0 1-2-2v-7a2 2 0 0 1 2-2z",
            "M7 11V7a5 5 0 0 1 10 0v4",
        )
    }

    // Builds a 24x24 icon with one stroked path per SVG path string
    private fun strokeIcon(name: String, vararg pathData: String): ImageVector =
        ImageVector.Builder(
            name = name,
            defaultWidth = 24.dp,
            defaultHeight = 24.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
        ).apply {
            // Every path gets no fill and the same stroke brush. Order of pathData is drawing
            // order.
            for (path in pathData) {
                // Each string is parsed on its own. A leading lowercase m, as in Close, therefore
                // starts from the origin and acts as an absolute move.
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
