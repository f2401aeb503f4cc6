/*
 * Wraps an optional session user; a missing user key decodes to null.
 */
package com.alveno.wortkessel.data

import kotlinx.serialization.Serializable

@Serializable
data class SessionInfo(
    val user: SessionUser? = null,
)
