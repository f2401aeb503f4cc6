/*
 * Holds one serializable mesh: integer vertex lists, element and target lists, an optional skin,
 * and nested child meshes of the same type.
 */
package com.alveno.wortkessel.ui.components.kessel3d

import kotlinx.serialization.Serializable

/**
 * Properties with default values may be left out of serialized input.
 */
@Serializable
data class K3dMesh(
    val name: String,
    val vertexCount: Int,
    val positions: List<Int>,
    val normals: List<Int>,
    val colors: List<Int>? = null,
    val elements: List<K3dElement>,
    val targets: List<K3dTarget> = emptyList(),
    val role: String? = null,
    val lightGroups: List<String> = emptyList(),
    val skin: K3dSkin? = null,
    val track: String? = null,
    val children: List<K3dMesh>? = null,
)
