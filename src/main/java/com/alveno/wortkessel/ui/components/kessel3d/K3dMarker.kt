/*
 * A serializable pairing of a name with an integer frame; neither field has a default.
 */
package com.alveno.wortkessel.ui.components.kessel3d

import kotlinx.serialization.Serializable

@Serializable
data class K3dMarker(
    val name: String,
    val frame: Int,
)
