/*
 * Serializable session user record; every field has a default, so missing keys still decode.
 */
package com.alveno.wortkessel.data

import kotlinx.serialization.Serializable

@Serializable
data class SessionUser(
    val id: String? = null,
    val email: String? = null,
    val name: String? = null,
    val emailVerified: Boolean = false,
)
