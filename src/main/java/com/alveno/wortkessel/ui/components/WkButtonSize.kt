package com.alveno.wortkessel.ui.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Dimensions of [WkButton]; [Icon] is a square button and ignores the row sizes. */
enum class WkButtonSize(val height: Dp, val horizontalPadding: Dp, val gap: Dp) {
    Default(40.dp, 16.dp, 8.dp),
    Icon(40.dp, 0.dp, 0.dp),
}
