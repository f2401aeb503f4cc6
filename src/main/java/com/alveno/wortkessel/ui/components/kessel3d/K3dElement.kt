/*
 * Serializable record of integer indices with an optional material name that may be missing when
 * decoded.
 */
package com.alveno.wortkessel.ui.components.kessel3d

import kotlinx.serialization.Serializable

@Serializable
data class K3dElement(
    val material: String? = null,
    val indices: List<Int>
)
