/*
 * Defines eight onboarding icons as lazily built ImageVector properties of one object. Each
 * property hands an icon name and one or more path-data strings to NavIcons.strokeIcon, so stroke
 * width, caps and viewport all come from that shared builder and none are set in this file.
 */
package com.alveno.wortkessel.ui.screens.onboarding

import androidx.compose.ui.graphics.vector.ImageVector
import com.alveno.wortkessel.ui.navigation.NavIcons

// Onboarding icons, built by the stroke builder of [NavIcons].
object OnboardingIcons {
    /**
     * by lazy runs the builder on the first read and returns the same ImageVector afterwards.
     * Kotlin's default lazy mode is synchronized, so concurrent first reads still build the icon
     * only once.
     */
    val Bell: ImageVector by lazy {
        // The name argument is named in its own first position, which Kotlin allows before
        // positional arguments; every string after it becomes one path of the icon.
        NavIcons.strokeIcon(
            name = "ObBell",
            "M6 8a6 6 0 0 1 12 0c0 7 3 9 3 9H3s3-2 3-9",
            "M10.3 21a1.94 1.94 0 0 0 3.4 0",
        )
    }

    val Check: ImageVector by lazy {
        NavIcons.strokeIcon(
            name = "ObCheck",
            "M20 6 9 17l-5-5",
        )
    }

    val Download: ImageVector by lazy {
        NavIcons.strokeIcon(
            name = "ObDownload",
            "M21 15v4a2 2 0 0 1-2 2H5a2 2 0 0 1-2-2v-4",
            "m7 10 5 5 5-5",
            "M12 15V3",
        )
    }

    val Mic: ImageVector by lazy {
        NavIcons.strokeIcon(
            name = "ObMic",
            "M12 2a3 3 0 0 1 3 3v6a3 3 0 0 1-6 0V5a3 3 0 0 1 3-3",
            "M19 10v1a7 7 0 0 1-14 0v-1",
            "M12 18v4",
        )
    }

    val Plus: ImageVector by lazy {
        NavIcons.strokeIcon(
            name = "ObPlus",
            "M5 12h14",
            "M12 5v14",
        )
    }

    val Settings: ImageVector by lazy {
        NavIcons.strokeIcon(
            name = "ObSettings",
            "M12 8.5a3.5 3.5 0 1 1 0 7 3.5 3.5 0 1 1 0-7",
            "M12 2v2.5",
            "M12 19.5V22",
            "M2 12h2.5",
            "M19.5 12H22",
            "m4.6 4.6 1.8 1.8",
            "m17.6 17.6 1.8 1.8",
            "m4.6 19.4 1.8-1.8",
            "m17.6 6.4 1.8-1.8",
        )
    }

    val Sparkles: ImageVector by lazy {
        NavIcons.strokeIcon(
            name = "ObSparkles",
            "M12 3l1.9 5.8L20 10.5l-6.1 1.7L12 18l-1.9-5.8L4 10.5l6.1-1.7z",
            "M19 3v4",
            "M17 5h4",
        )
    }

    val Volume2: ImageVector by lazy {
        NavIcons.strokeIcon(
            name = "ObVolume2",
            "M11 5 6 9H2v6h4l5 4z",
            "M15.54 8.46a5 5 0 0 1 0 7.07",
            "M19.07 4.93a10 10 0 0 1 0 14.14",
        )
    }
}
