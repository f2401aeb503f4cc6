/*
 * Creates, multiplies, converts and inverts 4×4 transforms held in plain 16-float arrays. Each
 * function allocates a new array, except when mul or fromRows12 is given an out array, which it
 * fills and returns. No function checks array sizes or degenerate input such as a zero axis, equal
 * bounds or a singular matrix.
 */
package com.alveno.wortkessel.ui.components.kessel3d

import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * 4×4 matrices as 16 floats in column-major order (as OpenGL reads them): the columns start at
 * 0, 4, 8 and 12, and the translation sits in 12, 13, 14.
 */
object M4 {
    fun identity(): FloatArray = scale(1f)

    /**
     * For a uniform scale, diagonal entries 0, 5 and 10 get s and entry 15 gets 1. FloatArray(16)
     * supplies the zeros.
     */
    fun scale(s: Float): FloatArray = FloatArray(16).also { it[0] = s; it[5] = s; it[10] = s; it[15] = 1f }

    fun translation(x: Float, y: Float, z: Float): FloatArray =
        identity().also { it[12] = x; it[13] = y; it[14] = z }

    /** Rotation by [angle] radians about the axis ([x], [y], [z]). */
    fun rotation(angle: Float, x: Float, y: Float, z: Float): FloatArray {
        // The axis is normalised first, so any length works. A zero axis divides by zero and fills
        // the result with NaN.
        val length = sqrt(x * x + y * y + z * z)
        val ax = x / length; val ay = y / length; val az = z / length
        val c = cos(angle); val s = sin(angle); val t = 1f - c
        // Axis-angle (Rodrigues) form, written column by column. Example: angle π/2 about z gives
        // c 0 and s 1, and the first column becomes 0, 1, 0, so the x axis turns onto y.
        return floatArrayOf(
            t * ax * ax + c, t * ax * ay + s * az, t * ax * az - s * ay, 0f,
            t * ax * ay - s * az, t * ay * ay + c, t * ay * az + s * ax, 0f,
            t * ax * az + s * ay, t * ay * az - s * ax, t * az * az + c, 0f,
            0f, 0f, 0f, 1f,
        )
    }

    fun ortho(left: Float, right: Float, bottom: Float, top: Float, near: Float, far: Float): FloatArray =
        identity().also {
            // left..right maps to −1..1. For example, left −2 and right 2 give it[0] 0.5 and
            // it[12] 0.
            it[0] = 2f / (right - left)
            it[5] = 2f / (top - bottom)
            // Z is negated: z = −near lands on −1 and z = −far on +1, so the view looks down −z.
            it[10] = -2f / (far - near)
            it[12] = -(right + left) / (right - left)
            it[13] = -(top + bottom) / (top - bottom)
            it[14] = -(far + near) / (far - near)
        }

    /** [a] × [b] into [out]; [out] must be neither of the two. */
    fun mul(a: FloatArray, b: FloatArray, out: FloatArray = FloatArray(16)): FloatArray {
        // Entry (row, column) is the row of a times the column of b. Applied to a vector, the
        // result applies b first and then a.
        for (column in 0 until 4) {
            for (row in 0 until 4) {
                var sum = 0f
                for (k in 0 until 4) sum += a[k * 4 + row] * b[column * 4 + k]
                out[column * 4 + row] = sum
            }
        }
        return out
    }

    /** Three rows of four values (an affine transform) from [offset], completed by 0 0 0 1. */
    fun fromRows12(rows: FloatArray, offset: Int = 0, out: FloatArray = FloatArray(16)): FloatArray {
        for (row in 0 until 3) {
            // Row-major input becomes column-major. The value at offset + 3 (row 0, column 3)
            // lands in out[12], the x translation.
            for (column in 0 until 4) out[column * 4 + row] = rows[offset + row * 4 + column]
        }
        // The bottom row is written explicitly because out may be a reused array that holds other
        // values.
        out[3] = 0f; out[7] = 0f; out[11] = 0f; out[15] = 1f
        return out
    }

    /** Four rows of four values. */
    fun fromRows16(rows: List<Float>): FloatArray =
        FloatArray(16) { rows[(it % 4) * 4 + it / 4] }

    /** The inverse by cofactors. */
    fun invert(m: FloatArray): FloatArray {
        // Each inv entry is the signed cofactor of the transposed position, forming the adjugate,
        // which is later divided by the determinant.
        val inv = FloatArray(16)
        inv[0] = m[5] * m[10] * m[15] - m[5] * m[11] * m[14] - m[9] * m[6] * m[15] + m[9] * m[7] * m[14] + m[13] * m[6] * m[11] - m[13] * m[7] * m[10]
        inv[4] = -m[4] * m[10] * m[15] + m[4] * m[11] * m[14] + m[8] * m[6] * m[15] - m[8] * m[7] * m[14] - m[12] * m[6] * m[11] + m[12] * m[7] * m[10]
        inv[8] = m[4] * m[9] * m[15] - m[4] * m[11] * m[13] - m[8] * m[5] * m[15] + m[8] * m[7] * m[13] + m[12] * m[5] * m[11] - m[12] * m[7] * m[9]
        inv[12] = -m[4] * m[9] * m[14] + m[4] * m[10] * m[13] + m[8] * m[5] * m[14] - m[8] * m[6] * m[13] - m[12] * m[5] * m[10] + m[12] * m[6] * m[9]
        inv[1] = -m[1] * m[10] * m[15] + m[1] * m[11] * m[14] + m[9] * m[2] * m[15] - m[9] * m[3] * m[14] - m[13] * m[2] * m[11] + m[13] * m[3] * m[10]
        inv[5] = m[0] * m[10] * m[15] - m[0] * m[11] * m[14] - m[8] * m[2] * m[15] + m[8] * m[3] * m[14] + m[12] * m[2] * m[11] - m[12] * m[3] * m[10]
        inv[9] = -m[0] * m[9] * m[15] + m[0] * m[11] * m[13] + m[8] * m[1] * m[15] - m[8] * m[3] * m[13] - m[12] * m[1] * m[11] + m[12] * m[3] * m[9]
        inv[13] = m[0] * m[9] * m[14] - m[0] * m[10] * m[13] - m[8] * m[1] * m[14] + m[8] * m[2] * m[13] + m[12] * m[1] * m[10] - m[12] * m[2] * m[9]
        inv[2] = m[1] * m[6] * m[15] - m[1] * m[7] * m[14] - m[5] * m[2] * m[15] + m[5] * m[3] * m[14] + m[13] * m[2] * m[7] - m[13] * m[3] * m[6]
        inv[6] = -m[0] * m[6] * m[15] + m[0] * m[7] * m[14] + m[4] * m[2] * m[15] - m[4] * m[3] * m[14] - m[12] * m[2] * m[7] + m[12] * m[3] * m[6]
        inv[10] = m[0] * m[5] * m[15] - m[0] * m[7] * m[13] - m[4] * m[1] * m[15] + m[4] * m[3] * m[13] + m[12] * m[1] * m[7] - m[12] * m[3] * m[5]
        inv[14] = -m[0] * m[5] * m[14] + m[0] * m[6] * m[13] + m[4] * m[1] * m[14] - m[4] * m[2] * m[13] - m[12] * m[1] * m[6] + m[12] * m[2] * m[5]
        inv[3] = -m[1] * m[6] * m[11] + m[1] * m[7] * m[10] + m[5] * m[2] * m[11] - m[5] * m[3] * m[10] - m[9] * m[2] * m[7] + m[9] * m[3] * m[6]
        inv[7] = m[0] * m[6] * m[11] - m[0] * m[7] * m[10] - m[4] * m[2] * m[11] + m[4] * m[3] * m[10] + m[8] * m[2] * m[7] - m[8] * m[3] * m[6]
        inv[11] = -m[0] * m[5] * m[11] + m[0] * m[7] * m[9] + m[4] * m[1] * m[11] - m[4] * m[3] * m[9] - m[8] * m[1] * m[7] + m[8] * m[3] * m[5]
        inv[15] = m[0] * m[5] * m[10] - m[0] * m[6] * m[9] - m[4] * m[1] * m[10] + m[4] * m[2] * m[9] + m[8] * m[1] * m[6] - m[8] * m[2] * m[5]
        // The determinant comes from expanding along m's first column (m[0] to m[3]), reusing
        // cofactors already stored in inv.
        val det = m[0] * inv[0] + m[1] * inv[4] + m[2] * inv[8] + m[3] * inv[12]
        // A singular matrix has det 0, so every entry becomes infinite or NaN.
        for (i in 0 until 16) inv[i] /= det
        return inv
    }
}
