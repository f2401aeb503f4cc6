/*
 * Collects the learn modes' stroke icons as ImageVector properties. Each is a Kotlin lazy delegate
 * that calls strokeIcon with a name and SVG path-data strings on first read, then returns the
 * cached vector. Unlike HomeIcons, the properties are capitalized, and in every entry the name
 * argument equals the property name. Several entries repeat HomeIcons path data exactly, yet the
 * two objects build and hold separate vectors.
 */
package com.alveno.wortkessel.ui.screens.learn.modes

import androidx.compose.ui.graphics.vector.ImageVector
import com.alveno.wortkessel.ui.navigation.NavIcons.strokeIcon

// Stroke icons of the learn modes; their vector names carry the prefix "Mode".
object ModeIcons {
    /**
     * Same name and path strings as HomeIcons.alertTriangle, but built lazily as a separate
     * vector.
     */
    val AlertTriangle: ImageVector by lazy {
        strokeIcon(
            name = "AlertTriangle",
            "m21.73 18-8-14a2 2 0 0 0-3.48 0l-8 14A2 2 0 0 0 4 21h16a2 2 0 0 0 1.73-3",
            "M12 9v4",
            "M12 17h.01",
        )
    }

    /**
     * A single path; BookmarkX below repeats it and adds two strokes.
     */
    val Bookmark: ImageVector by lazy {
        strokeIcon(
            name = "Bookmark",
            "m19 21-7-4-7 4V5a2 2 0 0 1 2-2h10a2 2 0 0 1 2 2z",
        )
    }

    val BookmarkX: ImageVector by lazy {
        strokeIcon(
            name = "BookmarkX",
            "m19 21-7-4-7 4V5a2 2 0 0 1 2-2h10a2 2 0 0 1 2 2z",
            "m14.5 7.5-5 5",
            "m9.5 7.5 5 5",
        )
    }

    /**
     * Each chevron is a single path, and Up and Down are separate vectors with their own path
     * strings.
     */
    val ChevronDown: ImageVector by lazy {
        strokeIcon(
            name = "ChevronDown",
            "m6 9 6 6 6-6",
        )
    }

    val ChevronUp: ImageVector by lazy {
        strokeIcon(
            name = "ChevronUp",
            "m18 15-6-6-6 6",
        )
    }

    /**
     * Same path data as HomeIcons.clock; its first string is also the one that
     * HomeIcons.circleArrowDown and circleUser start with.
     */
    val Clock: ImageVector by lazy {
        strokeIcon(
            name = "Clock",
            "M12 2a10 10 0 1 1 0 20 10 10 0 1 1 0-20",
            "M12 6v6l4 2",
        )
    }

    /**
     * Two paths. EyeOff below is drawn from four paths of its own and reuses none of these.
     */
    val Eye: ImageVector by lazy {
        strokeIcon(
            name = "Eye",
            "M2.062 12.348a1 1 0 0 1 0-.696 10.75 10.75 0 0 1 19.876 0 1 1 0 0 1 0 .696 10.75 10.75 0 0 1-19.876 0",
            "M12 9a3 3 0 1 1 0 6 3 3 0 1 1 0-6",
        )
    }

    val EyeOff: ImageVector by lazy {
        strokeIcon(
            name = "EyeOff",
            "M2 2l20 20",
            "M6.71 6.71C4.6 8.1 3 10 2 12c1.7 3.6 5.5 7 10 7 1.7 0 3.3-.5 4.7-1.3",
            "M10.6 5.1A9.8 9.8 0 0 1 12 5c4.5 0 8.3 3.4 10 7a12 12 0 0 1-2.2 3.2",
            "M9.9 9.9a3 3 0 0 0 4.2 4.2",
        )
    }

    val GraduationCap: ImageVector by lazy {
        strokeIcon(
            name = "GraduationCap",
            "M21.42 10.922a1 1 0 0 0-.019-1.838L12.83 5.18a2 2 0 0 0-1.66 0L2.6 9.08a1 1 0 0 0 0 1.832l8.57 3.908a2 2 0 0 0 1.66 0z",
            "M22 10v6",
            "M6 12.5V16a6 3 0 0 0 12 0v-3.5",
        )
    }

    val Headphones: ImageVector by lazy {
        strokeIcon(
            name = "Headphones",
            "M3 14h3a2 2 0 0 1 2 2v3a2 2 0 0 1-2 2H5a2 2 0 0 1-2-2v-7a9 9 0 0 1 18 0v7a2 2 0 0 1-2 2h-1a2 2 0 0 1-2-2v-3a2 2 0 0 1 2-2h3",
        )
    }

    /**
     * Identical to HomeIcons.hourglass, built separately.
     */
    val Hourglass: ImageVector by lazy {
        strokeIcon(
            name = "Hourglass",
            "M5 22h14",
            "M5 2h14",
            "M17 22v-4.172a2 2 0 0 0-.586-1.414L12 12l-4.414 4.414A2 2 0 0 0 7 17.828V22",
            "M7 2v4.172a2 2 0 0 0 .586 1.414L12 12l4.414-4.414A2 2 0 0 0 17 6.172V2",
        )
    }

    val Layers: ImageVector by lazy {
        strokeIcon(
            name = "Layers",
            "M12.83 2.18a2 2 0 0 0-1.66 0L2.6 6.08a1 1 0 0 0 0 1.83l8.58 3.91a2 2 0 0 0 1.66 0l8.58-3.9a1 1 0 0 0 0-1.83z",
            "m22 17.65-9.17 4.16a2 2 0 0 1-1.66 0L2 17.65",
            "m22 12.65-9.17 4.16a2 2 0 0 1-1.66 0L2 12.65",
        )
    }

    val Link: ImageVector by lazy {
        strokeIcon(
            name = "Link",
            "M10 13a5 5 0 0 0 7.54.54l3-3a5 5 0 0 0-7.07-7.07l-1.72 1.71",
            "M14 11a5 5 0 0 0-7.54-.54l-3 3a5 5 0 0 0 7.07 7.07l1.71-1.71",
        )
    }

    val List: ImageVector by lazy {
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

    /**
     * ReviewEditModal uses this for its done button and for DeferredBadge.
     */
    val Pause: ImageVector by lazy {
        strokeIcon(
            name = "Pause",
            "M14 4h4v16h-4z",
            "M6 4h4v16H6z",
        )
    }

    val Play: ImageVector by lazy {
        strokeIcon(
            name = "Play",
            "M6 3 20 12 6 21z",
        )
    }

    /**
     * Identical to HomeIcons.refreshCw; RotateCcw below is a different, two-path icon.
     */
    val RefreshCw: ImageVector by lazy {
        strokeIcon(
            name = "RefreshCw",
            "M3 12a9 9 0 0 1 9-9 9.75 9.75 0 0 1 6.74 2.74L21 8",
            "M21 3v5h-5",
            "M21 12a9 9 0 0 1-9 9 9.75 9.75 0 0 1-6.74-2.74L3 16",
            "M8 16H3v5",
        )
    }

    val RotateCcw: ImageVector by lazy {
        strokeIcon(
            name = "RotateCcw",
            "M3 12a9 9 0 1 0 9-9 9.75 9.75 0 0 0-6.74 2.74L3 8",
            "M3 3v5h5",
        )
    }

    val Settings2: ImageVector by lazy {
        strokeIcon(
            name = "Settings2",
            "M20 7h-9",
            "M14 17H5",
            "M17 14a3 3 0 1 1 0 6 3 3 0 1 1 0-6",
            "M7 4a3 3 0 1 1 0 6 3 3 0 1 1 0-6",
        )
    }

    /**
     * Two paths, like SkipForward; neither reuses the other's strings.
     */
    val SkipBack: ImageVector by lazy {
        strokeIcon(
            name = "SkipBack",
            "M19 20 9 12l10-8v16z",
            "M5 19V5",
        )
    }

    val SkipForward: ImageVector by lazy {
        strokeIcon(
            name = "SkipForward",
            "m5 4 10 8-10 8V4z",
            "M19 5v14",
        )
    }

    /**
     * Nine path strings, the most of any icon in this object.
     */
    val Sliders: ImageVector by lazy {
        strokeIcon(
            name = "Sliders",
            "M21 4h-7",
            "M10 4H3",
            "M21 12h-9",
            "M8 12H3",
            "M21 20h-5",
            "M12 20H3",
            "M14 2v4",
            "M8 10v4",
            "M16 18v4",
        )
    }

    /**
     * Identical to HomeIcons.sparkles.
     */
    val Sparkles: ImageVector by lazy {
        strokeIcon(
            name = "Sparkles",
            "M9.937 15.5A2 2 0 0 0 8.5 14.063l-6.135-1.582a.5.5 0 0 1 0-.962L8.5 9.936A2 2 0 0 0 9.937 8.5l1.582-6.135a.5.5 0 0 1 .963 0L14.063 8.5A2 2 0 0 0 15.5 9.937l6.135 1.581a.5.5 0 0 1 0 .964L15.5 14.063a2 2 0 0 0-1.437 1.437l-1.582 6.135a.5.5 0 0 1-.963 0z",
            "M20 3v4",
            "M22 5h-4",
            "M4 17v2",
            "M5 18H3",
        )
    }

    /**
     * Shown on ReviewEditModal's remove button.
     */
    val Trash2: ImageVector by lazy {
        strokeIcon(
            name = "Trash2",
            "M3 6h18",
            "M19 6v14c0 1-1 2-2 2H7c-1 0-2-1-2-2V6",
            "M8 6V4c0-1 1-2 2-2h4c1 0 2 1 2 2v2",
            "M10 11v6",
            "M14 11v6",
        )
    }
}
