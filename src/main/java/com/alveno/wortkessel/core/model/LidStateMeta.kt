/*
 * Serializable record holding three plain text fields: id, slug and name.
 */
package com.alveno.wortkessel.core.model

import kotlinx.serialization.Serializable

@Serializable
data class LidStateMeta(
    val id: String,
    val slug: String,
    val name: String
)
