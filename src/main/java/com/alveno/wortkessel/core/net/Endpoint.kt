package com.alveno.wortkessel.core.net

/** A logical endpoint + per-request options. */
data class Endpoint(
    val method: String,
    val path: String,
    val timeoutMs: Long = DEFAULT_API_TIMEOUT_MS,
    val showFeatureLockedNotice: Boolean = true,
    val sendCookie: Boolean = true,
    val captureSetCookie: Boolean = false,
)
