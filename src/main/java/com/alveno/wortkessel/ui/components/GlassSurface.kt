/*
 * Wraps content in a Box that centres it, clips it to the given shape and fills it with the given
 * colour. A 1 dp border that follows the same shape is added only when a border colour is
 * supplied.
 */
package com.alveno.wortkessel.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

@Composable
fun GlassSurface(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Color = Color.Unspecified,
    border: Color? = null,
    content: @Composable BoxScope.() -> Unit
) {
    // The clip comes before the background so the fill follows the shape's outline. With a null
    // border, the modifier chain passes through unchanged.
    Box(
        modifier = modifier
            .clip(shape)
            .background(color)
            .let { borderedModifier ->
                border?.let { borderedModifier.border(1.dp, it, shape) } ?: borderedModifier
            },
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}
