/*
 * Source manifest summary; no field has a default, so decoding needs all five.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AudioPackSource(
    val manifestVersion: String,
    val manifestFile: String,
    val format: String,
    val totalClips: Int,
    val totalSizeBytes: Long,
)
