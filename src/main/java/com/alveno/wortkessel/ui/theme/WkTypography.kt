/*
 * Holds twelve named text styles, filled by wkTypography and provided through LocalWkTypography;
 * copy() can replace single styles.
 */
package com.alveno.wortkessel.ui.theme

import androidx.compose.ui.text.TextStyle

data class WkTypography(
    val default: TextStyle,
    val h1: TextStyle,
    val h2: TextStyle,
    val h3: TextStyle,
    val h4: TextStyle,
    val p: TextStyle,
    val blockquote: TextStyle,
    val code: TextStyle,
    val lead: TextStyle,
    val large: TextStyle,
    val small: TextStyle,
    val muted: TextStyle,
)
