package com.alveno.wortkessel.ui.components

/** Delays that stagger the left and right hand motions. */
data class CharacterAnimationDelays(
    val leftHand: Float,
    val rightHand: Float,
)
