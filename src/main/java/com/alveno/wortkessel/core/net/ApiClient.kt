/*
 * Declares a suspending request that sends an Endpoint with optional body, serializer, timeout and
 * cache flag.
 */
package com.alveno.wortkessel.core.net

import kotlinx.serialization.KSerializer

/** Sends requests to [Endpoint]s. */
interface ApiClient {
    suspend fun <T> request(
        endpoint: Endpoint,
        body: Any? = null,
        serializer: KSerializer<T>?,
        timeoutMs: Long? = null,
        cached: Boolean? = null,
    ): T
}
