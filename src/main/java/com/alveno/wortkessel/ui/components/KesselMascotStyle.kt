package com.alveno.wortkessel.ui.components

/**
 * How [KesselMascot] should render; [KesselMascotPolicy.rendering] resolves it against what the
 * device allows.
 */
enum class KesselMascotStyle { Automatic, Clip, Still }
