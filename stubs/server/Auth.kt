// Backend stand-in: accounts, sessions and the /api/auth routes (Better Auth shapes), with the mails it "sends".
package com.alveno.wortkessel.server

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import java.net.URI
import java.net.URLEncoder
import java.security.MessageDigest
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

internal class User(
    val id: String,
    val email: String,
    var name: String,
    var passwordHash: String,
    var emailVerified: Boolean,
    val createdAt: Long,
    var updatedAt: Long,
    val billingToken: String,
    val trialEndsAt: Long?,
) {
    val overrides = mutableMapOf<String, Boolean>()
}

internal class Session(val token: String, val userId: String, val createdAt: Long, var expiresAt: Long, var renewedAt: Long)

/** A mail the server would have sent: [kind] is `verify-email` or `reset-password`; [link] carries [token]. */
data class SentMail(val to: String, val kind: String, val token: String, val link: String, val sentAt: Long)

internal class MailToken(val kind: String, val userId: String, val expiresAt: Long)

internal class OAuthState(val provider: String, val callbackURL: String?, val expiresAt: Long)

/** Everything the server keeps; guarded by synchronizing on the instance. */
internal class ServerState {
    val users = LinkedHashMap<String, User>()
    val sessions = HashMap<String, Session>()
    val mails = mutableListOf<SentMail>()
    val deletedSessions = HashMap<String, String>()
    val userData = HashMap<String, UserData>()
    val telemetry = mutableListOf<TelemetryEvent>()
    val reports = mutableListOf<ReceivedReport>()
    val missingAudio = mutableListOf<String>()
    val billingLinks = mutableListOf<JsonObject>()
    val mailTokens = HashMap<String, MailToken>()
    val oauthStates = HashMap<String, OAuthState>()
    var nextId = 1L

    fun userByEmail(email: String): User? = users.values.firstOrNull { it.email == normalizeEmail(email) }

    fun data(userId: String): UserData = userData.getOrPut(userId) { UserData() }
}

internal fun normalizeEmail(email: String) = email.trim().lowercase()

private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
private const val MIN_PASSWORD = 8
private const val MAX_PASSWORD = 128
private const val MAIL_TOKEN_TTL_MS = 3600_000L
private const val VERIFY = "verify-email"
private const val RESET = "reset-password"

/** Authorization endpoints of the social providers; the proxy redirects only to these. */
private val PROVIDERS = mapOf(
    "google" to "https://accounts.google.com/o/oauth2/v2/auth",
    "apple" to "https://appleid.apple.com/auth/authorize",
)

internal fun StandInServer.authRoutes() {
    route("POST", "/api/auth/sign-up/email") { call ->
        val email = call.str("email")?.let(::normalizeEmail)
        if (email == null || !EMAIL.matches(email)) throw ApiFailure(400, "INVALID_EMAIL", "Invalid email")
        val password = checkPassword(call.str("password"))
        if (state.userByEmail(email) != null) throw ApiFailure(422, "USER_ALREADY_EXISTS", "User already exists")
        val created = now()
        val user = User(
            id = randomToken(12),
            email = email,
            name = call.str("name")?.takeIf { it.isNotBlank() } ?: email.substringBefore('@'),
            passwordHash = hashPassword(password),
            emailVerified = false,
            createdAt = created,
            updatedAt = created,
            billingToken = randomToken(16),
            trialEndsAt = if (trialDays > 0) created + trialDays * 86_400_000L else null,
        )
        state.users[user.id] = user
        sendMail(user, VERIFY, call.str("callbackURL"))
        // Verification is required, so no session yet: token is null and no cookie is set.
        jsonReply(JsonObject(mapOf("token" to JsonNull, "user" to userJson(user))))
    }

    route("POST", "/api/auth/sign-in/email") { call ->
        val user = call.str("email")?.let { state.userByEmail(it) }
        val password = call.str("password").orEmpty()
        if (user == null || !passwordMatches(password, user.passwordHash)) {
            throw ApiFailure(401, "INVALID_EMAIL_OR_PASSWORD", "Invalid email or password")
        }
        if (!user.emailVerified) throw ApiFailure(403, "EMAIL_NOT_VERIFIED", "Email not verified")
        val session = Session(randomToken(), user.id, now(), now() + StandInServer.SESSION_TTL_MS, now())
        state.sessions[session.token] = session
        jsonReply(obj("redirect" to false, "token" to session.token, "user" to userJson(user)), headers = sessionCookies(session))
    }

    route("GET", "/api/auth/get-session") { call ->
        val session = call.session
        jsonReply(if (session == null) JsonNull else sessionJson(session))
    }

    route("POST", "/api/auth/sign-out") { call ->
        val signed = call.cookies[StandInServer.SESSION_COOKIE]
            ?: throw ApiFailure(400, "FAILED_TO_GET_SESSION", "Failed to get session")
        unsign(signed)?.let { state.sessions.remove(it) }
        jsonReply(obj("success" to true), headers = clearedSessionCookies())
    }

    route("POST", "/api/auth/send-verification-email") { call ->
        val user = call.session?.let { state.users[it.userId] } ?: call.str("email")?.let { state.userByEmail(it) }
        // An unknown address gets the same answer as a known one, so addresses can't be probed.
        if (user != null) {
            if (user.emailVerified) throw ApiFailure(400, "EMAIL_ALREADY_VERIFIED", "Email is already verified")
            sendMail(user, VERIFY, call.str("callbackURL"))
        }
        jsonReply(obj("status" to true))
    }

    route("GET", "/api/auth/verify-email") { call ->
        val token = call.query["token"].orEmpty()
        val callbackURL = call.query["callbackURL"]?.takeIf { it.isNotEmpty() }
        val user = takeMailToken(token, VERIFY)
        if (user == null) {
            callbackURL?.let { return@route redirect(withQuery(it, "error", "INVALID_TOKEN")) }
            throw ApiFailure(401, "INVALID_TOKEN", "Invalid or expired token")
        }
        user.emailVerified = true
        user.updatedAt = now()
        callbackURL?.let { redirect(it) } ?: jsonReply(obj("status" to true))
    }

    route("POST", "/api/auth/request-password-reset") { call ->
        call.str("email")?.let { state.userByEmail(it) }?.let { sendMail(it, RESET, call.str("redirectTo")) }
        jsonReply(obj("status" to true, "message" to "If this email exists in our system, check your email for the reset link"))
    }

    // The link in the reset mail: hands the token to the app's callback URL if it is still valid.
    route("GET", "/api/auth/reset-password/{token}") { call ->
        val callbackURL = call.query["callbackURL"]?.takeIf { it.isNotEmpty() }
            ?: throw ApiFailure(400, "INVALID_CALLBACK_URL", "callbackURL is required")
        val valid = state.mailTokens[call.params[0]]?.let { it.kind == RESET && it.expiresAt > now() } == true
        redirect(if (valid) withQuery(callbackURL, "token", call.params[0]) else withQuery(callbackURL, "error", "INVALID_TOKEN"))
    }

    route("POST", "/api/auth/reset-password") { call ->
        val token = call.str("token").orEmpty()
        val valid = state.mailTokens[token]?.let { it.kind == RESET && it.expiresAt > now() } == true
        if (!valid) throw ApiFailure(400, "INVALID_TOKEN", "Invalid token")
        val password = checkPassword(call.str("newPassword"))
        val user = takeMailToken(token, RESET)!!
        user.passwordHash = hashPassword(password)
        user.updatedAt = now()
        jsonReply(obj("status" to true))
    }

    route("POST", "/api/auth/sign-in/social") { call ->
        val provider = call.str("provider").orEmpty()
        val authorize = PROVIDERS[provider] ?: throw ApiFailure(404, "PROVIDER_NOT_FOUND", "Provider not found")
        // There is no provider here to check an ID token against, so a native sign-in can't succeed.
        if (call.body["idToken"] != null) throw ApiFailure(401, "INVALID_TOKEN", "The provider's ID token can't be verified")
        val stateToken = randomToken()
        state.oauthStates[stateToken] = OAuthState(provider, call.str("callbackURL"), now() + 600_000)
        val redirectUri = "$baseUrl/api/auth/callback/$provider"
        // The client_id is a fixed value rather than a configured client ID, so the provider will
        // not accept the request as Better Auth's, which sends the client ID set for that
        // provider.
        val url = "$authorize?response_type=code&client_id=wortkessel-stand-in&scope=openid%20email%20profile" +
            "&redirect_uri=${encode(redirectUri)}&state=$stateToken"
        jsonReply(
            obj("url" to url, "redirect" to true),
            headers = listOf("Set-Cookie" to "oauth_state=$stateToken; Max-Age=600; Path=/; HttpOnly; SameSite=Lax"),
        )
    }

    // Opened in the browser tab: sets the state cookie, then goes on to the provider.
    route("GET", "/api/auth/expo-authorization-proxy") { call ->
        val target = call.query["authorizationURL"].orEmpty()
        val known = PROVIDERS.values.any { target.startsWith("$it?") }
        if (!known) throw ApiFailure(400, "INVALID_AUTHORIZATION_URL", "Not a provider's authorization URL")
        val stateToken = call.query["oauthState"]
        val stored = stateToken?.let { state.oauthStates[it] }
        if (stored == null || stored.expiresAt <= now()) throw ApiFailure(400, "INVALID_STATE", "Unknown or expired OAuth state")
        redirect(target, listOf("Set-Cookie" to "oauth_state=$stateToken; Max-Age=600; Path=/; HttpOnly; SameSite=Lax"))
    }

    route("GET", "/api/v1/auth/social-providers") { _ ->
        jsonReply(obj("google" to PROVIDERS.containsKey("google"), "apple" to PROVIDERS.containsKey("apple")))
    }
}

private fun StandInServer.sendMail(user: User, kind: String, callbackURL: String?) {
    val token = randomToken()
    state.mailTokens[token] = MailToken(kind, user.id, now() + MAIL_TOKEN_TTL_MS)
    val link = when (kind) {
        VERIFY -> "$baseUrl/api/auth/verify-email?token=$token" + (callbackURL?.let { "&callbackURL=${encode(it)}" } ?: "")
        else -> "$baseUrl/api/auth/reset-password/$token?callbackURL=${encode(callbackURL.orEmpty())}"
    }
    // The mail is only recorded in state.mails and nothing is delivered, whereas Better Auth hands
    // verification and reset mails to the sender callbacks configured on the server.
    state.mails += SentMail(user.email, kind, token, link, now())
}

/** Consumes a valid token of [kind] and returns its user. */
private fun StandInServer.takeMailToken(token: String, kind: String): User? {
    val stored = state.mailTokens[token] ?: return null
    if (stored.kind != kind || stored.expiresAt <= now()) return null
    state.mailTokens.remove(token)
    return state.users[stored.userId]
}

private fun checkPassword(password: String?): String = when {
    password == null -> throw ApiFailure(400, "INVALID_PASSWORD", "Password is required")
    password.length < MIN_PASSWORD -> throw ApiFailure(400, "PASSWORD_TOO_SHORT", "Password too short")
    password.length > MAX_PASSWORD -> throw ApiFailure(400, "PASSWORD_TOO_LONG", "Password too long")
    else -> password
}

/**
 * This uses PBKDF2-HMAC-SHA256 with 10,000 iterations and a 16-byte salt, stored as hex
 * "salt:hash", whereas Better Auth hashes passwords with scrypt by default, so a hash made by one
 * does not verify in the other.
 */
private fun hashPassword(password: String, salt: ByteArray = ByteArray(16).also { StandInServer.random.nextBytes(it) }): String {
    val spec = PBEKeySpec(password.toCharArray(), salt, 10_000, 256)
    val hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded
    return "${hex(salt)}:${hex(hash)}"
}

private fun passwordMatches(password: String, stored: String): Boolean {
    val salt = stored.substringBefore(':').chunked(2).map { it.toInt(16).toByte() }.toByteArray()
    return MessageDigest.isEqual(hashPassword(password, salt).toByteArray(), stored.toByteArray())
}

internal fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }

internal fun encode(value: String): String = URLEncoder.encode(value, Charsets.UTF_8).replace("+", "%20")

private fun withQuery(url: String, key: String, value: String) =
    url + (if (URI(url).rawQuery == null) "?" else "&") + "$key=${encode(value)}"

internal fun userJson(user: User) = obj(
    "id" to user.id,
    "email" to user.email,
    "name" to user.name,
    "emailVerified" to user.emailVerified,
    "createdAt" to isoTime(user.createdAt),
    "updatedAt" to isoTime(user.updatedAt),
)

private fun StandInServer.sessionJson(session: Session): JsonElement = obj(
    "session" to obj(
        "id" to session.token.take(12),
        "token" to session.token,
        "userId" to session.userId,
        "expiresAt" to isoTime(session.expiresAt),
        "createdAt" to isoTime(session.createdAt),
        "updatedAt" to isoTime(session.renewedAt),
    ),
    "user" to userJson(state.users.getValue(session.userId)),
)
