/*
 * Serializable record of a named word set holding word IDs, optional metadata and timestamps.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class WordSet(
    val id: String,
    val name: String,
    val description: String? = null,
    val level: CEFRLevel? = null,
    val tags: List<String>? = null,
    val wordIds: List<String> = emptyList(),
    val isCustom: Boolean = false,
    val updatedAt: Long? = null,
    val deletedAt: Long? = null
) {
    /**
     * A custom set counts as active until deletedAt is set.
     */
    val isActiveCustomSet: Boolean
        get() = isCustom && deletedAt == null
}
