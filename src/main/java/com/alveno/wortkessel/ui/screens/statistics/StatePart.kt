package com.alveno.wortkessel.ui.screens.statistics

import androidx.compose.ui.graphics.Color

/** A titled, colored count shown on the statistics screen. */
internal data class StatePart(val title: String, val count: Int, val color: Color)
