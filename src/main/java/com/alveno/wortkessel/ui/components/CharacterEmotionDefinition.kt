/*
 * Groups, under a string id, the layers drawn for one emotion with that emotion's animations,
 * speeds, amplitudes and delays.
 */
package com.alveno.wortkessel.ui.components

data class CharacterEmotionDefinition(
    val id: String,
    val layers: List<CharacterLayerDefinition>,
    val animations: CharacterAnimationSet,
    val speeds: CharacterAnimationSpeeds,
    val amplitudes: CharacterAnimationAmplitudes,
    val delays: CharacterAnimationDelays,
)
