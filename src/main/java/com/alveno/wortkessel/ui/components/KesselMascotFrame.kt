package com.alveno.wortkessel.ui.components

/**
 * Where the mascot's square sits in its layout box, in pixels, derived from the design width:
 * the square is a little narrower than the box and is pushed down by a small inset so the pot
 * stands on the box's bottom edge.
 */
internal object KesselMascotFrame {
    private const val SIDE_RATIO = 0.905f
    private const val BOTTOM_INSET_RATIO = 0.045f

    fun side(design: Float): Float = design * SIDE_RATIO

    fun layoutHeight(design: Float): Float = design

    fun bottomInset(side: Float): Float = side * BOTTOM_INSET_RATIO
}
