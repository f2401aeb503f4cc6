/*
 * Describes one named material that kotlinx.serialization can encode and decode, with base and
 * emission as float lists plus scalar surface values.
 */
package com.alveno.wortkessel.ui.components.kessel3d

import kotlinx.serialization.Serializable

@Serializable
data class K3dMaterial(
    val name: String,
    val kind: String,
    val base: List<Float>,
    val roughness: Float,
    val metallic: Float,
    val coat: Float,
    val coatRoughness: Float,
    val emission: List<Float>,
    val alpha: Float,
    val specular: Float,
)
