/*
 * Holds a decoded question catalog; each field defaults to empty, so input that omits a key still
 * decodes.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class LidCatalogRaw(
    val states: List<LidStateMeta> = emptyList(),
    val general: List<LidQuestion> = emptyList(),
    val stateQuestions: Map<String, List<LidQuestion>> = emptyMap()
)
