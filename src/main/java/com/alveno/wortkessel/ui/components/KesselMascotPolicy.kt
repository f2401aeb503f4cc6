/*
 * Chooses how the mascot is drawn. rendering checks its conditions in order, so forceStill wins
 * over any style, and still supplies the poster drawable.
 */
package com.alveno.wortkessel.ui.components

import com.alveno.wortkessel.R

internal object KesselMascotPolicy {
    const val FRAMES_PER_SECOND = 30
    const val CLIPS_AVAILABLE = false
    const val LIVE_AVAILABLE = true

    enum class Rendering { Live, Clip, Still }

    fun rendering(
        style: KesselMascotStyle,
        forceStill: Boolean,
        liveAllowed: Boolean = true,
        clipAllowed: Boolean = CLIPS_AVAILABLE,
    ): Rendering = when {
        forceStill -> Rendering.Still
        style == KesselMascotStyle.Still -> Rendering.Still
        style == KesselMascotStyle.Clip && clipAllowed -> Rendering.Clip
        // A Clip request without clip permission falls back to Still, not Live, and clipAllowed
        // defaults to the false CLIPS_AVAILABLE.
        style == KesselMascotStyle.Clip -> Rendering.Still
        style == KesselMascotStyle.Automatic && liveAllowed -> Rendering.Live
        else -> Rendering.Still
    }

    fun still(motion: KesselMotion): Int = R.drawable.kessel_poster
}
