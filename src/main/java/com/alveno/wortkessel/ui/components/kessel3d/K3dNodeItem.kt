package com.alveno.wortkessel.ui.components.kessel3d

import kotlinx.serialization.Serializable

/**
 * One node's definition: its [name] and [kind], an optional [role], the local [matrix],
 * the node's [meshes], an optional [attach] and an optional [sign].
 */
@Serializable
data class K3dNodeItem(
    val name: String,
    val kind: String,
    val role: String? = null,
    val matrix: List<Float>,
    val meshes: List<K3dMesh>,
    val attach: String? = null,
    val sign: Float? = null,
)
