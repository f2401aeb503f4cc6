package com.alveno.wortkessel.data

import com.alveno.wortkessel.core.net.ApiClient
import com.alveno.wortkessel.core.net.Endpoint
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.serialization.KSerializer

/**
 * Test backend for the audio classes: an [ApiClient] that answers each call with [answer] and
 * keeps the calls, plus a loopback HTTP server for the files that download URLs point at.
 */
class AudioTestBackend(private val answer: AudioTestBackend.(Endpoint, Any?) -> Any) : ApiClient {
    val calls = mutableListOf<Pair<String, Any?>>()
    val files = mutableMapOf<String, ByteArray>()
    val fileHits = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val path = exchange.requestURI.path
            synchronized(fileHits) { fileHits += path }
            val bytes = files[path]
            exchange.sendResponseHeaders(if (bytes == null) 404 else 200, bytes?.size?.toLong() ?: -1)
            bytes?.let { exchange.responseBody.write(it) }
            exchange.close()
        }
        start()
    }

    val baseUrl = "http://127.0.0.1:${server.address.port}"

    fun stop() = server.stop(0)

    @Suppress("UNCHECKED_CAST")
    override suspend fun <T> request(endpoint: Endpoint, body: Any?, serializer: KSerializer<T>?, timeoutMs: Long?, cached: Boolean?): T {
        synchronized(calls) { calls += endpoint.path to body }
        return answer(endpoint, body) as T
    }
}
