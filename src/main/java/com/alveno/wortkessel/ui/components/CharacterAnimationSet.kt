package com.alveno.wortkessel.ui.components

/** Animation identifiers for each part of the character. */
data class CharacterAnimationSet(
    val body: String,
    val pot: String,
    val eyes: String,
    val hands: String,
    val flame: String,
)
