/*
 * Serializable word reference holding id, German, display German and Russian strings.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class TestWordRef(
    val id: String,
    val german: String,
    val displayGerman: String,
    val russian: String,
)
