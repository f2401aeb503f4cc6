package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

/**
 * A lightweight word set description as received from the server.
 */
@Serializable
data class ServerWordSetSummary(
    val id: String,
    val name: String,
    val description: String? = null,
    val level: String? = null,
    val tags: List<String> = emptyList(),
    val mode: WordSetMode = WordSetMode.MANUAL,
    val updatedAt: Long = 0L,
)
