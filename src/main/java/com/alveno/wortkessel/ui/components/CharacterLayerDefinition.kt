/*
 * Describes one layer: its drawable, size, transform, stacking order and whether it is mirrored.
 */
package com.alveno.wortkessel.ui.components

data class CharacterLayerDefinition(
    val key: CharacterLayerKey,
    val drawableRes: Int,
    val width: Float,
    val height: Float,
    val transform: CharacterLayerTransform,
    val zIndex: Int,
    val mirror: Boolean,
)
