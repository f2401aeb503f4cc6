/*
 * Serializable grammar and theme tags plus seed set definitions, each defaulting to empty when
 * absent.
 */
package com.alveno.wortkessel.core.engine

import kotlinx.serialization.Serializable

@Serializable
data class TagTaxonomy(
    val grammarTags: List<String> = emptyList(),
    val themeTags: List<String> = emptyList(),
    val seedSets: List<SeedSetDefinition> = emptyList()
)
