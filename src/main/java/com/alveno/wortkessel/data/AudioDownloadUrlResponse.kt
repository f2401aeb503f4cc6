/*
 * Serializable response that carries a single URL as a string.
 */
package com.alveno.wortkessel.data

import kotlinx.serialization.Serializable

@Serializable
data class AudioDownloadUrlResponse(val url: String)
