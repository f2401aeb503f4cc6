/*
 * Three BoxScope extensions that each pin one decorative graphic to the top-end corner of the
 * enclosing Box. Each shifts and sometimes tilts it a few degrees, so they only work inside a Box
 * content lambda.
 */
package com.alveno.wortkessel.ui.screens.home

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.ui.components.CardsGlyph

@Composable
fun BoxScope.speakerModeTile() {
    // The offset pushes the art 14dp right and 12dp up, past the corner, without changing the
    // tile's layout size.
    TileArt(
        R.drawable.art_speaker,
        96.dp,
        modifier = Modifier.align(Alignment.TopEnd)
            .offset(14.dp, (-12).dp),
    )
}

@Composable
fun BoxScope.cardsModeTile() {
    CardsGlyph(
        modifier = Modifier.align(Alignment.TopEnd)
            .padding(top = 14.dp, end = 14.dp)
            .rotate(6f),
        size = 62.dp,
    )
}

@Composable
fun BoxScope.trainersModeTile() {
    TileArt(
        R.drawable.art_trainers,
        118.dp,
        modifier = Modifier.align(Alignment.TopEnd)
            .offset((-6).dp, 2.dp)
            .rotate(-6f),
    )
}
