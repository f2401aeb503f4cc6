package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

/**
 * Maps one conjugated form to its verb; nothing stops several entries sharing one wordId.
 */
@Serializable
data class VerbFormIndexEntry(
    val form: String,
    val wordId: String  // which verb does this conjugated form belong to
)
