package com.alveno.wortkessel.ui.components

/** Speed factors for the looping animation of each character part. */
data class CharacterAnimationSpeeds(
    val body: Float,
    val pot: Float,
    val eyes: Float,
    val hands: Float,
    val flame: Float,
)
