/*
 * Serializable record of a named light in a group, with its center, u, v, emit, half, corners and
 * radiance held as plain float lists whose lengths are not checked.
 */
package com.alveno.wortkessel.ui.components.kessel3d

import kotlinx.serialization.Serializable

@Serializable
data class K3dLight(
    val name: String,
    val group: String,
    val center: List<Float>,
    val u: List<Float>,
    val v: List<Float>,
    val emit: List<Float>,
    val half: List<Float>,
    val corners: List<List<Float>>,
    val radiance: List<Float>
)
