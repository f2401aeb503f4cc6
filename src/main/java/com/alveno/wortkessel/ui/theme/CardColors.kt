/*
 * Four fixed StatusCardColors sets, one per card status, each built from four colors by position.
 */
package com.alveno.wortkessel.ui.theme

import androidx.compose.ui.graphics.Color

/** Colors for the status cards. */
object CardColors {
    val ripe = StatusCardColors(Color(0xFFF4FBE4), Color(0xFF314718), Color(0xFF669317), Color(0xFFB6DD58))
    val new = StatusCardColors(Color(0xFFEEF8D4), Color(0xFF1F4D2A), Color(0xFF4E7214), Color(0xFFB6DD58))
    val ripening = StatusCardColors(Color(0xFFF5EEFB), Color(0xFF3D1F52), Color(0xFF732F9E), Color(0xFFD7B4EA))
    /**
     * Same four values as the audio-button colors in DomainColors.
     */
    val dictionary = StatusCardColors(Color(0xFFDBECF7), Color(0xFF1A3A5E), Color(0xFF1A5A8A), Color(0xFF8FD2EF))
}
