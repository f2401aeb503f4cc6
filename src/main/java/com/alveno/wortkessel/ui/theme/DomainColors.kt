/*
 * Plain color constants with no logic; variants of one color sit side by side under a suffix such
 * as Dark, Light or Darker.
 */
package com.alveno.wortkessel.ui.theme

import androidx.compose.ui.graphics.Color

/** Status, neutral, text, border and audio-button colors. */
object DomainColors {
    val success = Color(0xFF84B220)
    val successDark = Color(0xFFB6DD58)
    val error = Color(0xFFEF4444)
    val errorLight = Color(0xFFF87171)
    val errorDark = Color(0xFFDC2626)
    val muted = Color(0xFF7B6D91)
    val mutedDarker = Color(0xFF5F5074)
    val mutedLight = Color(0xFFD6CADE)
    val mutedDark = Color(0xFF42324F)
    val textOnLight = Color(0xFF241035)
    val textOnDark = Color(0xFFF1EAF6)
    val borderLight = Color(0xFFD3C5DD)
    val borderDark = Color(0xFF42324F)
    /**
     * These four match CardColors.dictionary exactly; they are separate constants, so editing one
     * set leaves the other unchanged.
     */
    val audioBtnBg = Color(0xFFDBECF7)
    val audioBtnBgDark = Color(0xFF1A3A5E)
    val audioBtnIcon = Color(0xFF1A5A8A)
    val audioBtnIconDark = Color(0xFF8FD2EF)
}
