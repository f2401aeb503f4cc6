package com.alveno.wortkessel.ui.screens.home

import com.alveno.wortkessel.ui.components.KesselMotion

/**
 * What the home hero offers: review the ripe words, learn the new ones, pick words into an empty
 * dictionary, or wait while words ripen. heroState in HomeScreen.kt picks it from the study
 * selection.
 */
sealed class HomeHeroState {
    data class Review(val count: Int) : HomeHeroState()

    data class Learn(val count: Int) : HomeHeroState()

    data class Idle(val ripening: Int) : HomeHeroState()

    object Empty : HomeHeroState()

    /** The mascot's motion on the hero card. */
    val mascotMotion: KesselMotion
        get() = when (this) {
            is Review -> KesselMotion.Review
            is Learn -> KesselMotion.Cards
            Empty -> KesselMotion.Hello
            is Idle -> KesselMotion.Idle
        }

    /**
     * True when the hero's CTA is the step to take now and takes the lime fill; in Idle the pick
     * words button below the hero takes it instead.
     */
    fun isPrimaryAction(): Boolean = this !is Idle
}
