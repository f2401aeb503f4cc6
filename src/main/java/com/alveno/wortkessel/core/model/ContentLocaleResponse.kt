package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Localized content for one locale. [words], [examples] and [sets] default
 * to empty lists when absent; `tests`, `lidHints` and `taxonomy` are kept
 * as raw JSON and are null when absent.
 */
@Serializable
public data class ContentLocaleResponse(
    val locale: String,
    val version: Long,
    val checksum: String? = null,
    val unchanged: Boolean,

    val words: List<ContentLocaleWordPayload> = emptyList(),
    val examples: List<ContentLocaleExamplePayload> = emptyList(),
    val sets: List<ContentLocaleSetPayload> = emptyList(),
    val tests: List<JsonElement>? = null,
    val lidHints: Map<String, JsonElement>? = null,
    val taxonomy: Map<String, JsonElement>? = null,
)
