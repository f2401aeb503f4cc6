/*
 * Builds the test screens' line icons, each from one or more path strings handed to strokeIcon
 * with a name. Every icon is a lazy property, so its ImageVector is created on first read and that
 * same instance is returned afterwards.
 */
package com.alveno.wortkessel.ui.screens.tests

import androidx.compose.ui.graphics.vector.ImageVector
import com.alveno.wortkessel.ui.navigation.NavIcons.strokeIcon

// Stroke icons of the test screens.
object TestsIcons {
    /**
     * The name given to strokeIcon need not match the property: this one keeps it, while
     * Lightbulb, List, MapPin and Timer pass names with a Tests prefix.
     */
    val ChevronRight: ImageVector by lazy {
        strokeIcon(
            name = "ChevronRight",
            "m9 18 6-6-6-6",
        )
    }

    val CircleCheck: ImageVector by lazy {
        strokeIcon(
            name = "CircleCheck",
            "M12 2a10 10 0 1 1 0 20 10 10 0 1 1 0-20",
            "m9 12 2 2 4-4",
        )
    }

    val ClipboardCheck: ImageVector by lazy {
        strokeIcon(
            name = "ClipboardCheck",
            "M9 2h6a1 1 0 0 1 1 1v2a1 1 0 0 1-1 1H9a1 1 0 0 1-1-1V3a1 1 0 0 1 1-1z",
            "M16 4h2a2 2 0 0 1 2 2v14a2 2 0 0 1-2 2H6a2 2 0 0 1-2-2V6a2 2 0 0 1 2-2h2",
            "m9 14 2 2 4-4",
        )
    }

    val Lightbulb: ImageVector by lazy {
        strokeIcon(
            name = "TestsLightbulb",
            "M15 14c.2-1 .7-1.7 1.5-2.5 1-.9 1.5-2.2 1.5-3.5A6 6 0 0 0 6 8c0 1 .2 2.2 1.5 3.5.7.7 1.3 1.5 1.5 2.5",
            "M9 18h6",
            "M10 22h4",
        )
    }

    /**
     * Each path string is a separate vararg argument, so the three long lines and three dot-length
     * strokes here become six paths.
     */
    val List: ImageVector by lazy {
        strokeIcon(
            name = "TestsList",
            "M8 6h13",
            "M8 12h13",
            "M8 18h13",
            "M3 6h.01",
            "M3 12h.01",
            "M3 18h.01",
        )
    }

    val MapPin: ImageVector by lazy {
        strokeIcon(
            name = "TestsMapPin",
            "M20 10c0 6-8 12-8 12s-8-6-8-12a8 8 0 0 1 16 0z",
            "M12 13a3 3 0 1 0 0-6 3 3 0 0 0 0 6z",
        )
    }

    val Timer: ImageVector by lazy {
        strokeIcon(
            name = "TestsTimer",
            "M10 2h4",
            "M12 14l3-3",
            "M12 22a8 8 0 1 0 0-16 8 8 0 0 0 0 16z",
        )
    }
}
