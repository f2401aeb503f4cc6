package com.alveno.wortkessel.ui.components.kessel3d

/** One submesh with its node, optional deform, draw order and materials. */
class K3dDraw(
    val mesh: K3dMesh,
    val node: K3dNode,
    val deform: K3dDeform?,
    val order: Int,
    val materials: List<K3dMaterialParams?>,
)
