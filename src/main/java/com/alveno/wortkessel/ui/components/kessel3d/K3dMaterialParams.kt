/*
 * Holds numeric material parameters in a plain class, so equality is by reference, with base,
 * emission and groups stored as float arrays.
 */
package com.alveno.wortkessel.ui.components.kessel3d

class K3dMaterialParams(
    val mode: Int,
    val base: FloatArray,
    val coat: Float,
    val coatSpread: Float,
    val baseF0: Float,
    val baseSpread: Float,
    val diffScale: Float,
    val emission: FloatArray,
    val groups: FloatArray,
    val softbox: Float,
    val gain: Float,
)
