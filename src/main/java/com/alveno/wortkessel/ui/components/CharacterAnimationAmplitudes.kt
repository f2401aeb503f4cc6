package com.alveno.wortkessel.ui.components

/** Peak deflections of the looping motions. */
data class CharacterAnimationAmplitudes(
    val hands: Float,
)
