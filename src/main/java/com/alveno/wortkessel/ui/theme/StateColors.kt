/*
 * Maps each WordState to a pair of colors, and pick chooses one of the pair by usesDarkColors.
 */
package com.alveno.wortkessel.ui.theme

import com.alveno.wortkessel.core.model.WordState
import androidx.compose.ui.graphics.Color

object StateColors {
    fun color(state: WordState, usesDarkColors: Boolean): Color =
        when (state) {
            WordState.NEW -> pick(usesDarkColors, Color(0xFFD6CADE), Color(0xFF42324F))
            WordState.LEARNING -> pick(usesDarkColors, Color(0xFFB987DB), Color(0xFFD7B4EA))
            WordState.RIPENING -> pick(usesDarkColors, Color(0xFF8C3DBD), Color(0xFFB987DB))
            // RIPE passes the same color as both arguments, so it shows one color whatever
            // usesDarkColors is.
            WordState.RIPE -> pick(usesDarkColors, Color(0xFFB6DD58), Color(0xFFB6DD58))
        }
}
