/*
 * Holds a link reply's outcome; missing fields decode to these defaults.
 */
package com.alveno.wortkessel.data

import kotlinx.serialization.Serializable

@Serializable
internal data class GoogleLinkResponse(
    val ok: Boolean = false,
    val planId: String? = null,
    val status: String? = null,
)
