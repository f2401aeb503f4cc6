package com.alveno.wortkessel.ui.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes of [AudioButton]: the round container and the glyph inside it. */
enum class AudioButtonSize(val container: Dp, val icon: Dp) {
    Xs(28.dp, 16.dp),
    Sm(36.dp, 18.dp),
    Md(44.dp, 22.dp),
    Lg(56.dp, 28.dp),
}
