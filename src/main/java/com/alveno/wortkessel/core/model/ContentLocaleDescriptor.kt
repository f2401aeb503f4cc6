/*
 * Serializable record of a content locale's version, coverage, checksum and publication state.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ContentLocaleDescriptor(
    val locale: String,
    val version: Long,
    val coverage: Double,
    val checksum: String,
    val publicationState: String,
) {
    /**
     * Needs the exact state "published" and coverage of exactly 1.0, so a coverage of 0.999 gives
     * false.
     */
    val isReady: Boolean
        get() = publicationState == "published" && coverage == 1.0
}
