/*
 * Serializable input field with its expected answer; placeholder defaults to null.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class TextInputField(
    val id: String,
    val label: String,
    val answer: String,
    val placeholder: String? = null,
)
