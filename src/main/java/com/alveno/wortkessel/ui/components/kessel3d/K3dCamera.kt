/*
 * Serializable camera data: a float-list matrix plus orthoScale, shiftX and shiftY values.
 */
package com.alveno.wortkessel.ui.components.kessel3d

import kotlinx.serialization.Serializable

@Serializable
data class K3dCamera(
    val matrix: List<Float>,
    val orthoScale: Float,
    val shiftX: Float,
    val shiftY: Float,
)
