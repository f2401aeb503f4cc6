// Backend stand-in: the HTTP server, its router, session cookies and the API tests read state through.
package com.alveno.wortkessel.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * The app's backend, in memory. Tests start it on a free loopback port and point the app at [baseUrl];
 * `main` starts it on a fixed port. [trialDays] > 0 gives new accounts a trial of that length; otherwise
 * they start on the free tier.
 */
class StandInServer(
    port: Int = 0,
    dataFile: File = defaultDataFile(),
    internal val trialDays: Int = 0,
) {
    private val http: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val executor: ExecutorService = Executors.newCachedThreadPool()
    private val routes = mutableListOf<Route>()
    private val secret = ByteArray(32).also { random.nextBytes(it) }

    internal val state = ServerState()
    internal val content = Content(dataFile)
    internal val audio = Audio(this)

    val baseUrl: String get() = "http://127.0.0.1:${http.address.port}"

    init {
        authRoutes()
        accountRoutes()
        contentRoutes()
        audioRoutes()
        http.createContext("/") { exchange -> dispatch(exchange) }
        http.executor = executor
    }

    fun start(): StandInServer = apply { http.start() }

    fun stop() {
        http.stop(0)
        executor.shutdownNow()
    }

    // --- What tests read and set ---------------------------------------------

    /** The last mail the server "sent" to [email] (verification or password reset), or null. */
    fun lastMailTo(email: String): SentMail? = synchronized(state) { state.mails.lastOrNull { it.to == normalizeEmail(email) } }

    /** Every telemetry event received, oldest first. */
    val telemetryEvents: List<TelemetryEvent> get() = synchronized(state) { state.telemetry.toList() }

    /** Every content report received, oldest first. */
    val reports: List<ReceivedReport> get() = synchronized(state) { state.reports.toList() }

    /** Clip keys (`voice:wordId:clipType`) the app reported as missing. */
    val missingAudioReports: List<String> get() = synchronized(state) { state.missingAudio.toList() }

    /** Word ids in the account's dictionary (custom words by their own id). */
    fun dictionaryOf(email: String): List<String> = synchronized(state) {
        val user = state.userByEmail(email) ?: return emptyList()
        state.data(user.id).dictionary.keys.toList()
    }

    /** Overrides the account's capability flags; the entitlement stays as it is. */
    fun setCapabilities(email: String, sync: Boolean? = null, neuralAudio: Boolean? = null, offlineAudioPacks: Boolean? = null) {
        synchronized(state) {
            val user = requireNotNull(state.userByEmail(email)) { "no account for $email" }
            sync?.let { user.overrides["sync"] = it }
            neuralAudio?.let { user.overrides["neuralAudio"] = it }
            offlineAudioPacks?.let { user.overrides["offlineAudioPacks"] = it }
        }
    }

    /** Ends every session of the account, as an expired session would; its next request gets 401. */
    fun expireSessions(email: String) {
        synchronized(state) {
            val user = state.userByEmail(email) ?: return
            state.sessions.values.removeIf { it.userId == user.id }
        }
    }

    /** Publishes the next content revision: new base and pack versions, plus the words marked for it. */
    fun publishNextContentRevision() = synchronized(state) { content.publishNextRevision() }

    // --- Routing -------------------------------------------------------------

    internal class Route(val method: String, val pattern: Regex, val handler: (Call) -> Reply)

    internal fun route(method: String, path: String, handler: (Call) -> Reply) {
        val regex = path.split('/').joinToString("/") { part ->
            if (part.startsWith('{')) "([^/]+)" else Regex.escape(part)
        }
        routes += Route(method, Regex(regex), handler)
    }

    private fun dispatch(exchange: HttpExchange) {
        val reply = try {
            val path = exchange.requestURI.rawPath
            val matches = routes.mapNotNull { route -> route.pattern.matchEntire(path)?.let { route to it } }
            val (route, match) = matches.firstOrNull { it.first.method == exchange.requestMethod }
                ?: throw if (matches.isEmpty()) ApiFailure(404, "not_found", "No route for $path")
                else ApiFailure(405, "method_not_allowed", "${exchange.requestMethod} is not allowed on $path")
            val call = Call(exchange, match.groupValues.drop(1).map { URLDecoder.decode(it, Charsets.UTF_8) })
            val result = synchronized(state) { route.handler(call) }
            result.copy(headers = call.responseHeaders + result.headers)
        } catch (failure: ApiFailure) {
            failure.reply()
        } catch (error: Exception) {
            ApiFailure(500, "internal_error", error.toString()).reply()
        }
        try {
            reply.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
            exchange.responseHeaders.set("Content-Type", reply.contentType)
            val length = if (reply.body.isEmpty()) -1L else reply.body.size.toLong()
            exchange.sendResponseHeaders(reply.status, length)
            exchange.responseBody.use { it.write(reply.body) }
        } finally {
            exchange.close()
        }
    }

    /** One request: path parameters, query, cookies, JSON body, and the session its cookie names. */
    internal inner class Call(val exchange: HttpExchange, val params: List<String>) {
        val responseHeaders = mutableListOf<Pair<String, String>>()

        val query: Map<String, String> = exchange.requestURI.rawQuery.orEmpty().split('&')
            .filter { it.isNotEmpty() }
            .associate { pair ->
                URLDecoder.decode(pair.substringBefore('='), Charsets.UTF_8) to
                    URLDecoder.decode(pair.substringAfter('=', ""), Charsets.UTF_8)
            }

        val cookies: Map<String, String> = exchange.requestHeaders["Cookie"].orEmpty()
            .flatMap { it.split(';') }
            .mapNotNull { part -> part.trim().takeIf { '=' in it } }
            .associate { it.substringBefore('=') to it.substringAfter('=') }

        val body: JsonObject by lazy {
            val raw = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            if (raw.isBlank()) return@lazy JsonObject(emptyMap())
            val parsed = runCatching { wireJson.parseToJsonElement(raw) }.getOrNull()
            parsed as? JsonObject ?: throw ApiFailure(400, "invalid_json", "The body must be a JSON object")
        }

        /** The signed-in session, renewed (with a fresh cookie) once it is older than a day. */
        val session: Session? by lazy {
            val signed = cookies[SESSION_COOKIE] ?: return@lazy null
            val token = unsign(signed) ?: return@lazy null
            val session = state.sessions[token]?.takeIf { it.expiresAt > now() } ?: return@lazy null
            if (now() - session.renewedAt >= SESSION_UPDATE_AGE_MS) {
                session.renewedAt = now()
                session.expiresAt = now() + SESSION_TTL_MS
                responseHeaders += sessionCookies(session)
            }
            session
        }

        fun requireUser(): User {
            val session = session ?: throw ApiFailure(401, "UNAUTHORIZED", "Not signed in or the session is over")
            return state.users.getValue(session.userId)
        }

        fun str(key: String): String? = body.str(key)
    }

    // --- Session cookies and signed URLs -------------------------------------

    internal fun sessionCookies(session: Session): List<Pair<String, String>> {
        val maxAge = (session.expiresAt - now()) / 1000
        val user = state.users.getValue(session.userId)
        val cache = Base64.getUrlEncoder().withoutPadding().encodeToString(
            obj("userId" to user.id, "email" to user.email, "emailVerified" to user.emailVerified, "expiresAt" to session.expiresAt)
                .toString().toByteArray(),
        )
        return listOf(
            "Set-Cookie" to "$SESSION_COOKIE=${sign(session.token)}; Max-Age=$maxAge; Path=/; HttpOnly; SameSite=Lax",
            "Set-Cookie" to "$SESSION_DATA_COOKIE=${sign(cache)}; Max-Age=${SESSION_DATA_MAX_AGE_S.coerceAtMost(maxAge)}; Path=/; HttpOnly; SameSite=Lax",
        )
    }

    internal fun clearedSessionCookies(): List<Pair<String, String>> =
        listOf(SESSION_COOKIE, SESSION_DATA_COOKIE).map { "Set-Cookie" to "$it=; Max-Age=0; Path=/; HttpOnly; SameSite=Lax" }

    internal fun sign(value: String): String = "$value.${hmac(value)}"

    internal fun unsign(signed: String): String? {
        val value = signed.substringBeforeLast('.', "")
        return value.takeIf { it.isNotEmpty() && hmac(it) == signed.substringAfterLast('.') }
    }

    /** An absolute URL to [path] that works without a session until it expires. */
    internal fun signedUrl(path: String, validForMs: Long = SIGNED_URL_TTL_MS): String {
        val expires = now() + validForMs
        return "$baseUrl$path?expires=$expires&signature=${hmac("$path|$expires")}"
    }

    internal fun checkSignedUrl(call: Call) {
        val path = call.exchange.requestURI.rawPath
        val expires = call.query["expires"]?.toLongOrNull()
        if (expires == null || expires < now() || call.query["signature"] != hmac("$path|$expires")) {
            throw ApiFailure(403, "invalid_signature", "The download link is invalid or has expired")
        }
    }

    private fun hmac(value: String): String {
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }
        return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(value.toByteArray()))
    }

    companion object {
        internal const val SESSION_COOKIE = "better-auth.session_token"
        internal const val SESSION_DATA_COOKIE = "better-auth.session_data"
        internal const val SESSION_TTL_MS = 7L * 24 * 3600 * 1000
        internal const val SESSION_UPDATE_AGE_MS = 24L * 3600 * 1000
        private const val SESSION_DATA_MAX_AGE_S = 300L
        private const val SIGNED_URL_TTL_MS = 15L * 60 * 1000

        internal val random = SecureRandom()

        /** `stubs/server/words.jsonc` under the working directory, or the path in `-Dwortkessel.server.data`. */
        fun defaultDataFile(): File =
            File(System.getProperty("wortkessel.server.data") ?: "stubs/server/words.jsonc")
    }
}

/** A reply: status, body bytes and headers. */
internal data class Reply(
    val status: Int,
    val body: ByteArray,
    val contentType: String = "application/json; charset=utf-8",
    val headers: List<Pair<String, String>> = emptyList(),
)

internal fun jsonReply(element: JsonElement, status: Int = 200, headers: List<Pair<String, String>> = emptyList()) =
    Reply(status, element.toString().toByteArray(), headers = headers)

internal fun redirect(location: String, headers: List<Pair<String, String>> = emptyList()) =
    Reply(302, ByteArray(0), headers = headers + ("Location" to location))

/** An error answer: `{code, error, message, feature?}` with [status]. */
internal class ApiFailure(
    val status: Int,
    val code: String,
    message: String,
    val feature: String? = null,
) : Exception(message) {
    fun reply() = jsonReply(obj("code" to code, "error" to code, "message" to message, "feature" to feature), status)
}

internal fun featureLocked(feature: String) =
    ApiFailure(403, "feature_locked", "This feature is not included in the account's plan", feature)

internal val wireJson = Json {
    ignoreUnknownKeys = true
    isLenient = true
}

/** Builds JSON from Kotlin values; null map values are left out. */
internal fun jsonOf(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Map<*, *> -> JsonObject(value.entries.filter { it.value != null }.associate { it.key.toString() to jsonOf(it.value) })
    is Iterable<*> -> JsonArray(value.map(::jsonOf))
    else -> error("no JSON form for ${value::class}")
}

internal fun obj(vararg pairs: Pair<String, Any?>): JsonObject = jsonOf(mapOf(*pairs)) as JsonObject

internal fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it.isString }?.content

internal fun JsonObject.bool(key: String): Boolean? = (this[key] as? JsonPrimitive)?.content?.toBooleanStrictOrNull()

internal fun now(): Long = System.currentTimeMillis()

internal fun isoTime(millis: Long): String = java.time.Instant.ofEpochMilli(millis).toString()

internal fun randomToken(bytes: Int = 24): String =
    Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(bytes).also { StandInServer.random.nextBytes(it) })

/** Starts the stand-in on the port given as the first argument (default 8787) and serves until stopped. */
fun main(args: Array<String>) {
    val server = StandInServer(port = args.firstOrNull()?.toInt() ?: 8787).start()
    println("Wortkessel backend stand-in at ${server.baseUrl}")
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    Thread.currentThread().join()
}
