package com.alveno.wortkessel.core.net

import com.alveno.wortkessel.core.model.AccessFeature
import com.alveno.wortkessel.core.storage.SecurePrefs
import java.io.IOException
import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.serializer
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * [ApiClient] over OkHttp against [API_BASE]. The Better-Auth session cookies live in
 * [SecurePrefs]: they are sent with every endpoint that has `sendCookie`, auth endpoints store the
 * `Set-Cookie` they get back, and any other response may renew the session it was sent with.
 *
 * Error bodies (`{code|error, message, feature, action}`) become [ApiError]. A feature lock is
 * reported to [delegate] before the error is thrown, and a 401 on a logged-in session expires that
 * session and tells [delegate].
 */
class HttpApiClient(private val securePrefs: SecurePrefs) : ApiClient {

    /** Set once by the app container; null until then. */
    @Volatile
    var delegate: ApiPolicyDelegate? = null

    private val client = OkHttpClient()

    @Suppress("UNCHECKED_CAST")
    override suspend fun <T> request(
        endpoint: Endpoint,
        body: Any?,
        serializer: KSerializer<T>?,
        timeoutMs: Long?,
        cached: Boolean?,
    ): T {
        // The snapshot the request is sent with; renewal and expiry only touch this session.
        val cookies = if (endpoint.sendCookie) securePrefs.cookieSnapshot() else null
        val request = Request.Builder().apply {
            url(API_BASE + endpoint.path)
            header("Accept", "application/json")
            cookies?.let { securePrefs.cookieHeader(it) }?.takeIf { it.isNotEmpty() }?.let { header("Cookie", it) }
            method(endpoint.method, requestBody(endpoint.method, body))
        }.build()

        val call = client.newCall(request)
        call.timeout().timeout(timeoutMs ?: endpoint.timeoutMs, TimeUnit.MILLISECONDS)
        val (status, setCookies, text) = try {
            call.await().use { response ->
                Triple(response.code, response.headers("Set-Cookie"), response.body?.string().orEmpty())
            }
        } catch (e: InterruptedIOException) {
            throw ApiError.timeout()
        }

        if (setCookies.isNotEmpty()) {
            if (endpoint.captureSetCookie) {
                securePrefs.updateCookiesFromSetCookie(setCookies)
            } else if (cookies != null) {
                securePrefs.acceptRenewal(setCookies, cookies)
            }
        }

        if (status !in 200..299) throw errorFor(endpoint, status, text, cookies)

        if (serializer == null) return Unit as T
        return apiJson.decodeFromString(serializer, text)
    }

    private fun errorFor(endpoint: Endpoint, status: Int, text: String, cookies: SecurePrefs.CookieSnapshot?): ApiError {
        val payload = runCatching { apiJson.parseToJsonElement(text) as? JsonObject }.getOrNull()
        val code = payload.string("code") ?: payload.string("error")
        val feature = AccessFeature.fromValue(payload.string("feature"))
        val error = ApiError(status, code, payload.string("message"), feature, payload.string("action"))

        val policy = delegate
        if (code == ApiError.CODE_FEATURE_LOCKED && feature != null) {
            policy?.onFeatureLocked(feature, endpoint.showFeatureLockedNotice)
        }
        // Only a session the app believes in can expire; a 401 from a signed-out call (a wrong
        // password) leaves the stored state alone.
        if (status == 401 && cookies != null && policy?.isLoggedIn() == true && securePrefs.expireSession(cookies)) {
            policy.onSessionExpired()
        }
        return error
    }

    private fun requestBody(method: String, body: Any?) = when {
        body != null -> apiJson.encodeToString(JsonElement.serializer(), toJson(body)).toRequestBody(JSON)
        // OkHttp needs a body for these methods; the server reads it as an empty object.
        method == "POST" || method == "PUT" || method == "PATCH" -> "{}".toRequestBody(JSON)
        else -> null
    }

    /** Bodies are [JsonElement]s, maps and lists of plain values, or `@Serializable` objects. */
    @OptIn(ExperimentalSerializationApi::class)
    private fun toJson(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is JsonElement -> value
        is String -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is Map<*, *> -> JsonObject(value.entries.associate { (k, v) -> k.toString() to toJson(v) })
        is List<*> -> JsonArray(value.map(::toJson))
        // A generic class (SyncPutRequest<T>) gets its type arguments written the same way.
        else -> apiJson.encodeToJsonElement(
            apiJson.serializersModule.serializer(value::class, value.javaClass.typeParameters.map { anyBody }, false),
            value,
        )
    }

    private val anyBody = object : KSerializer<Any?> {
        override val descriptor = JsonElement.serializer().descriptor
        override fun serialize(encoder: Encoder, value: Any?) = (encoder as JsonEncoder).encodeJsonElement(toJson(value))
        override fun deserialize(decoder: Decoder): Any? = (decoder as JsonDecoder).decodeJsonElement()
    }

    private fun JsonObject?.string(key: String): String? =
        (this?.get(key) as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content

    private suspend fun Call.await(): Response = suspendCancellableCoroutine { cont ->
        cont.invokeOnCancellation { cancel() }
        enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) = cont.resume(response)
            override fun onFailure(call: Call, e: IOException) = cont.resumeWithException(e)
        })
    }

    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}
