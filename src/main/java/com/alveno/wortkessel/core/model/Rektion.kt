/*
 * Pairs a preposition string with its RektionCase for serialization.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class Rektion(
    val preposition: String,
    val case: RektionCase,
)
