package com.alveno.wortkessel.ui.components.kessel3d

import kotlinx.serialization.Serializable

/**
 * One part's skin channel: [indices]/[weights] are the body skin; [indicesPaw]/[weightsPaw]
 * the optional paw skin, both null when the part has none.
 */
@Serializable
data class K3dSkin(
    val indices: List<Int>,
    val weights: List<Int>,
    val indicesPaw: List<Int>? = null,
    val weightsPaw: List<Int>? = null,
)
