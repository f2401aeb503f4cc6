/*
 * Holds decoded audio generation items; a missing items field decodes as an empty list.
 */
package com.alveno.wortkessel.data

import kotlinx.serialization.Serializable

@Serializable
data class AudioGenerationMineResponse(
    val items: List<AudioGenerationMineItem> = emptyList(),
)
