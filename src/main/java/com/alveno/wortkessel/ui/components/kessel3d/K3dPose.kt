package com.alveno.wortkessel.ui.components.kessel3d

/**
 * A flat animation snapshot: [bones] and [props] arrays plus per-id [keys] tracks and
 * [rigid] offsets.
 */
internal class K3dPose(
    val bones: FloatArray,
    val props: FloatArray,
    val keys: Map<String, FloatArray>,
    val rigid: Map<String, FloatArray>,
) {
    /**
     * Mix toward [other] by [alpha].
     *
     * Only tracks present in [other] are kept. A key track also present here with the same
     * size, and a rigid track also present here, are interpolated; the rest are taken from
     * [other] as they are. props[0] is not mixed, it snaps to [other]'s value.
     */
    fun mixed(other: K3dPose, alpha: Float): K3dPose {
        /** Linear flat-array lerp from [a] to [b] by alpha; the result has [b]'s size. */
        fun lerp(a: FloatArray, b: FloatArray) =
            FloatArray(b.size) { a[it] + (b[it] - a[it]) * alpha }

        // Alpha outside 0..1 is clamped by returning one of the two poses itself, not a copy.
        if (alpha >= 1f) return other
        if (alpha <= 0f) return this
        val props = lerp(this.props, other.props).also {
            // Props must be non-empty, and this pose's props at least as long as other's.
            it[0] = other.props[0]
        }
        val keys = other.keys.mapValues { (id, b) ->
            val a = this.keys[id]
            // A size mismatch takes other's track whole, so lerp never indexes past a.
            if (a != null && a.size == b.size) lerp(a, b) else b
        }
        val rigid = other.rigid.mapValues { (id, b) ->
            val a = this.rigid[id]
            // No size check here, so a must be at least as long as b.
            if (a != null) lerp(a, b) else b
        }
        return K3dPose(lerp(this.bones, other.bones), props, keys, rigid)
    }
}
