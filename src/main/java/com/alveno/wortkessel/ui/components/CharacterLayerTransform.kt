/*
 * Holds a layer's offset, scale, rotation and opacity as plain floats.
 */
package com.alveno.wortkessel.ui.components

data class CharacterLayerTransform(
    val x: Float,
    val y: Float,
    val scale: Float,
    val rotate: Float,
    val opacity: Float,
)
