package com.alveno.wortkessel.core.engine

import com.alveno.wortkessel.core.model.CEFRLevel

import kotlinx.serialization.Serializable

/**
 * A single seed set definition from the taxonomy.
 */
@Serializable
data class SeedSetDefinition(
    val id: String,
    val name: String,
    val description: String,
    val level: CEFRLevel? = null,
    val themeTags: List<String>? = null,
    val setTags: List<String>? = null,
    val allWords: Boolean = false,
    val specialFilter: String? = null
)
