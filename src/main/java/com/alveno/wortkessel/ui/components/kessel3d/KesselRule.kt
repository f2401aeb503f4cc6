package com.alveno.wortkessel.ui.components.kessel3d

import kotlinx.serialization.Serializable

/** One reaction rule. Only `signal` is required, the rest are optional levers. */
@Serializable
data class KesselRule(
    val signal: String,
    val attention: Float? = null,
    val energy: Float? = null,
    val energyDecay: Float? = null,
    val gesture: String? = null,
    val hold: Float? = null,
    val maxAge: Float? = null,
    val splash: Float? = null,
    val cooldown: Float? = null,
)
