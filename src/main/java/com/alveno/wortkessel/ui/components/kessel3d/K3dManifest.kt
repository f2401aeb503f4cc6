/*
 * A kotlinx.serialization data holder for one scene: nodes, materials, a single camera, lights,
 * tracks, integer chunks and expandedSize.
 */
package com.alveno.wortkessel.ui.components.kessel3d

import kotlinx.serialization.Serializable

@Serializable
data class K3dManifest(
    val nodes: List<K3dNodeItem>,
    val materials: List<K3dMaterial>,
    val camera: K3dCamera,
    val lights: List<K3dLight>,
    val tracks: K3dTracks,
    val chunks: List<List<Int>>,
    val expandedSize: Int,
)
