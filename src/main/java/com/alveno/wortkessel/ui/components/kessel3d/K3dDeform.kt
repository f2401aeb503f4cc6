package com.alveno.wortkessel.ui.components.kessel3d

import kotlin.math.abs

/** A submesh's own vertex positions and normals after its morph shape keys are applied. */
class K3dDeform(
    /** Vertex count of this submesh. */
    val count: Int,
    val base: FloatArray,
    val baseNormals: FloatArray,
) {
    private val targets = ArrayList<Pair<FloatArray, FloatArray>>()

    /** Positions, count x 3. */
    val morphed: FloatArray = base.copyOf()
    /** Normals, count x 3, with the same keys applied. */
    val morphedNormals: FloatArray = baseNormals.copyOf()

    /** Adds one morph target's position and normal deltas. */
    fun appendTarget(positions: FloatArray, normals: FloatArray) {
        targets.add(positions to normals)
    }

    /** Number of morph targets added so far. */
    val targetCount: Int get() = targets.size

    private var lastKeys: FloatArray = FloatArray(0)
    private var written = false

    /**
     * Recompute the deformed arrays for the given key values; does nothing
     * when the keys equal those of the last call.
     */
    fun update(keys: FloatArray) {
        // The written flag forces the first computation, even for an empty key array.
        if (written && keys.contentEquals(lastKeys)) return
        // The keys are copied because the caller may reuse and mutate its array.
        lastKeys = keys.copyOf()
        written = true

        // Restarting from base stops deltas from building up across updates.
        base.copyInto(morphed)
        baseNormals.copyInto(morphedNormals)
        val floats = count * 3
        // Surplus keys or surplus targets are ignored.
        for (k in 0 until minOf(targets.size, keys.size)) {
            val value = keys[k]
            // Near-zero keys are skipped.
            if (abs(value) <= 5e-4f) continue
            val (pos, nrm) = targets[k]
            // Each target array needs at least count x 3 entries, or this throws.
            for (i in 0 until floats) {
                morphed[i] += pos[i] * value
                morphedNormals[i] += nrm[i] * value
            }
        }
        dirty = true
    }

    /** Set when an update rewrote the arrays and a redraw is wanted. */
    var dirty = true
}
