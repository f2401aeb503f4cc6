/*
 * Named corner radii in dp, plus an extension that clips a modifier to the card radius with a
 * RoundedCornerShape.
 */
package com.alveno.wortkessel.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Corner radius scale. */
object WkRadius {
    /**
     * clipCard reads this value, so changing it reshapes every card clipped through that
     * extension.
     */
    val card: Dp = 22.dp
    val md: Dp = 16.dp
    val sm: Dp = 12.dp
    val button: Dp = 20.dp
    val field: Dp = 18.dp
    val segment: Dp = 13.dp
    val hero: Dp = 30.dp
    val heroDrop: Dp = 58.dp
}

/** Clips [modifier] to the card radius. */
fun WkRadius.clipCard(modifier: Modifier = Modifier): Modifier = modifier.clip(RoundedCornerShape(card))
