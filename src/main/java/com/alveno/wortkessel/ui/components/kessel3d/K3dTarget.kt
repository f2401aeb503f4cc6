/*
 * Holds a named, kotlinx-serializable pair of integer lists for positions and normals.
 */
package com.alveno.wortkessel.ui.components.kessel3d

import kotlinx.serialization.Serializable

@Serializable
data class K3dTarget(
    val name: String,
    val positions: List<Int>,
    val normals: List<Int>,
)
