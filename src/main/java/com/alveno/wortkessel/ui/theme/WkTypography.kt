package com.alveno.wortkessel.ui.theme

import app.converters.o0_2

/**
 * Twelve full styles; equality and copy cover all of them.
 */
data class WkTypography(
    val default: o0_2,
    val h1: o0_2,
    val h2: o0_2,
    val h3: o0_2,
    val h4: o0_2,
    val p: o0_2,
    val blockquote: o0_2,
    val code: o0_2,
    val lead: o0_2,
    val large: o0_2,
    val small: o0_2,
    val muted: o0_2,
)
