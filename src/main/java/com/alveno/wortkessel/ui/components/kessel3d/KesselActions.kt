package com.alveno.wortkessel.ui.components.kessel3d

/**
 * Die AKTIONEN des Kessels für einen Frame – impulsartig statt kontinuierlich.
 *
 * `gesture`: Name einer Geste, `gestureHold` ihre Haltedauer. `splash`: Stärke
 * eines Spritzers. `wokeUp`: Wachwerden aus der Schläfrigkeit.
 */
data class KesselActions(
    val gesture: String? = null,
    val gestureHold: Float = 0.0f,
    val splash: Float = 0.0f,
    val wokeUp: Boolean = false,
)
