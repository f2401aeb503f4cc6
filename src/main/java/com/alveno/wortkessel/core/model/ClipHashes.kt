package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

/** Per-language maps: word key → clip type → hash. */
@Serializable
data class ClipHashes(
    val de: Map<String, Map<String, String>> = emptyMap(),
    val ru: Map<String, Map<String, String>> = emptyMap(),
)
