/*
 * Function object that reads the chart4 color out of whatever WortkesselColors theme is passed in.
 */
package com.alveno.wortkessel.ui.screens.debug

import com.alveno.wortkessel.ui.theme.WortkesselColors
import androidx.compose.ui.graphics.Color

internal object Chart4ColorToken : (WortkesselColors) -> Color {
  override fun invoke(theme: WortkesselColors): Color = theme.chart4
}
