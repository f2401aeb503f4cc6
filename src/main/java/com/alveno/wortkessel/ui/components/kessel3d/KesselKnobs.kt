/*
 * Holds five float knobs; attention coordinates default to 0.5, the other three to zero.
 */
package com.alveno.wortkessel.ui.components.kessel3d

data class KesselKnobs(
    val attentionX: Float = 0.5f,
    val attentionY: Float = 0.5f,
    val attention: Float = 0f,
    val energy: Float = 0f,
    val sleepiness: Float = 0f,
)
