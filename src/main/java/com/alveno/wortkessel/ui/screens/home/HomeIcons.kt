/*
 * Collects the home screen's stroke icons as ImageVector properties, each built by strokeIcon from
 * a name and one or more SVG path-data strings. Every property is a Kotlin lazy delegate, so a
 * vector is built on its first read and the same instance is returned after that. Reading one icon
 * never builds the others.
 */
package com.alveno.wortkessel.ui.screens.home

import androidx.compose.ui.graphics.vector.ImageVector
import com.alveno.wortkessel.ui.navigation.NavIcons.strokeIcon

// Stroke-Icons des Startbildschirms.
object HomeIcons {
    /**
     * Same name and path strings as ModeIcons.AlertTriangle, but the two objects each build and
     * hold their own vector.
     */
    val alertTriangle: ImageVector by lazy {
        strokeIcon(
            name = "AlertTriangle",
            "m21.73 18-8-14a2 2 0 0 0-3.48 0l-8 14A2 2 0 0 0 4 21h16a2 2 0 0 0 1.73-3",
            "M12 9v4",
            "M12 17h.01",
        )
    }

    val arrowRight: ImageVector by lazy {
        strokeIcon(
            name = "ArrowRight",
            "M5 12h14",
            "m12 5 7 7-7 7",
        )
    }

    val arrowUpRight: ImageVector by lazy {
        strokeIcon(
            name = "ArrowUpRight",
            "M7 7h10v10",
            "M7 17 17 7",
        )
    }

    val bell: ImageVector by lazy {
        strokeIcon(
            name = "Bell",
            "M6 8a6 6 0 0 1 12 0c0 7 3 9 3 9H3s3-2 3-9",
            "M10.3 21a1.94 1.94 0 0 0 3.4 0",
        )
    }

    val bookA: ImageVector by lazy {
        strokeIcon(
            name = "BookA",
            "M4 19.5v-15A2.5 2.5 0 0 1 6.5 2H19a1 1 0 0 1 1 1v18a1 1 0 0 1-1 1H6.5a1 1 0 0 1 0-5H20",
            "m8 13 4-7 4 7",
            "M9.1 11h5.7",
        )
    }

    /**
     * Its first path string is the same one that circleUser and clock start with. Each icon
     * carries its own copy and builds its own vector.
     */
    val circleArrowDown: ImageVector by lazy {
        strokeIcon(
            name = "CircleArrowDown",
            "M12 2a10 10 0 1 1 0 20 10 10 0 1 1 0-20",
            "M12 8v8",
            "m8 12 4 4 4-4",
        )
    }

    val circleUser: ImageVector by lazy {
        strokeIcon(
            name = "CircleUser",
            "M12 2a10 10 0 1 1 0 20 10 10 0 1 1 0-20",
            "M12 7a3 3 0 1 1 0 6 3 3 0 1 1 0-6",
            "M7 20.662V19a2 2 0 0 1 2-2h6a2 2 0 0 1 2 2v1.662",
        )
    }

    /**
     * Path data identical to ModeIcons.Clock; the two are still separate vectors.
     */
    val clock: ImageVector by lazy {
        strokeIcon(
            name = "Clock",
            "M12 2a10 10 0 1 1 0 20 10 10 0 1 1 0-20",
            "M12 6v6l4 2",
        )
    }

    /**
     * Identical to ModeIcons.Hourglass, built separately.
     */
    val hourglass: ImageVector by lazy {
        strokeIcon(
            name = "Hourglass",
            "M5 22h14",
            "M5 2h14",
            "M17 22v-4.172a2 2 0 0 0-.586-1.414L12 12l-4.414 4.414A2 2 0 0 0 7 17.828V22",
            "M7 2v4.172a2 2 0 0 0 .586 1.414L12 12l4.414-4.414A2 2 0 0 0 17 6.172V2",
        )
    }

    val plus: ImageVector by lazy {
        strokeIcon(
            name = "Plus",
            "M5 12h14",
            "M12 5v14",
        )
    }

    /**
     * Four separate path strings, identical to ModeIcons.RefreshCw.
     */
    val refreshCw: ImageVector by lazy {
        strokeIcon(
            name = "RefreshCw",
            "M3 12a9 9 0 0 1 9-9 9.75 9.75 0 0 1 6.74 2.74L21 8",
            "M21 3v5h-5",
            "M21 12a9 9 0 0 1-9 9 9.75 9.75 0 0 1-6.74-2.74L3 16",
            "M8 16H3v5",
        )
    }

    /**
     * Five path strings, passed in the order shown and identical to ModeIcons.Sparkles.
     */
    val sparkles: ImageVector by lazy {
        strokeIcon(
            name = "Sparkles",
            "M9.937 15.5A2 2 0 0 0 8.5 14.063l-6.135-1.582a.5.5 0 0 1 0-.962L8.5 9.936A2 2 0 0 0 9.937 8.5l1.582-6.135a.5.5 0 0 1 .963 0L14.063 8.5A2 2 0 0 0 15.5 9.937l6.135 1.581a.5.5 0 0 1 0 .964L15.5 14.063a2 2 0 0 0-1.437 1.437l-1.582 6.135a.5.5 0 0 1-.963 0z",
            "M20 3v4",
            "M22 5h-4",
            "M4 17v2",
            "M5 18H3",
        )
    }
}
