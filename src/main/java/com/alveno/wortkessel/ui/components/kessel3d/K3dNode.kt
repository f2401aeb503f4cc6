package com.alveno.wortkessel.ui.components.kessel3d

/** One node of the resolved hierarchy: a local transform plus its computed world transform. */
class K3dNode(val name: String, val parent: K3dNode?) {
    var local: FloatArray = M4.identity()
    val world: FloatArray = FloatArray(16)

    /** Locally hidden; [worldHidden] also reflects ancestors. */
    var hidden = false
    var worldHidden = false

    /** Recompute [world] (and [worldHidden]) from the parent. */
    fun resolve() {
        val p = parent
        if (p == null) {
            local.copyInto(world)
            worldHidden = hidden
        } else {
            // Reads the parent's current world, so the parent must be resolved before its
            // children, or they inherit stale values.
            M4.mul(p.world, local, world)
            worldHidden = hidden || p.worldHidden
        }
    }
}
