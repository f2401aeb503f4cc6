/*
 * Groups serializable timed data: a frame rate and frame count, named bones and props with
 * integer-encoded values, and per-name integer lists, all decoded together by
 * kotlinx.serialization.
 */
package com.alveno.wortkessel.ui.components.kessel3d

import kotlinx.serialization.Serializable

@Serializable
data class K3dTracks(
    val fps: Float,
    val frames: Int,
    val bones: List<String>,
    val boneRest: List<List<Float>>,
    val boneMatrices: List<Int>,
    val props: List<String>,
    val propValues: List<Int>,
    val keys: Map<String, List<Int>>,
    val rigid: Map<String, List<Int>>,
    val markers: List<K3dMarker>,
)
