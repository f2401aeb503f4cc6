/*
 * Function object that reads the blue color out of whatever WortkesselColors theme is passed in.
 */
package com.alveno.wortkessel.ui.screens.debug

import com.alveno.wortkessel.ui.theme.WortkesselColors
import androidx.compose.ui.graphics.Color

internal object BlueColorToken : (WortkesselColors) -> Color {
  override fun invoke(theme: WortkesselColors): Color = theme.blue
}
