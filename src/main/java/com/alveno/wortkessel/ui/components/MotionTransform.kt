package com.alveno.wortkessel.ui.components

/**
 * Holds an offset, rotation and per-axis scale, and the defaults give the identity transform.
 */
internal data class MotionTransform(
    val translateX: Float = 0f,
    val translateY: Float = 0f,
    val rotation: Float = 0f,
    val scaleX: Float = 1f,
    val scaleY: Float = 1f,
)
