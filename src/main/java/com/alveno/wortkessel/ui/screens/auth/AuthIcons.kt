/*
 * Stroke icons of the sign-in screens, each built with NavIcons.strokeIcon from a name and path
 * strings the first time it is read. AuthFormKit's status cards use the first three.
 */
package com.alveno.wortkessel.ui.screens.auth

import androidx.compose.ui.graphics.vector.ImageVector
import com.alveno.wortkessel.ui.navigation.NavIcons.strokeIcon

// Stroke icons of the sign-in screens.
object AuthIcons {
    /**
     * The lazy delegate builds the vector once, on first access, and gives the same instance after
     * that.
     */
    val CircleAlert: ImageVector by lazy {
        strokeIcon("CircleAlert", "M12 22a10 10 0 1 0 0-20 10 10 0 0 0 0 20z", "M12 8v4", "M12 16h.01")
    }

    val CircleCheck: ImageVector by lazy {
        strokeIcon("CircleCheck", "M12 22a10 10 0 1 0 0-20 10 10 0 0 0 0 20z", "m9 12 2 2 4-4")
    }

    val WifiOff: ImageVector by lazy {
        strokeIcon(
            "WifiOff",
            "M12 20h.01", "M8.5 16.4a5 5 0 0 1 7 0", "M2 8.8a15 15 0 0 1 4.2-2.7",
            "M22 8.8a15 15 0 0 0-11.3-3.8", "M5 12.9a10 10 0 0 1 5.2-2.7", "M19 12.9a10 10 0 0 0-2-1.5",
            "m2 2 20 20",
        )
    }

    val Mail: ImageVector by lazy {
        strokeIcon(
            name = "Mail",
            "M4 4h16a2 2 0 0 1 2 2v12a2 2 0 0 1-2 2H4a2 2 0 0 1-2-2V6a2 2 0 0 1 2-2z",
            "m22 7-10 6L2 7",
        )
    }
}
