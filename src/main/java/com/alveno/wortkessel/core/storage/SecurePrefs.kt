package com.alveno.wortkessel.core.storage

import kotlinx.serialization.json.Json
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import java.security.UnrecoverableKeyException
import java.time.Instant
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.crypto.AEADBadTagException
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

val secureCookieJson = Json {
    // Unknown keys in stored JSON are skipped instead of failing the decode.
    ignoreUnknownKeys = true
    isLenient = true
    // Default values are written out too, not omitted from the output.
    encodeDefaults = true
}

/**
 * Single source of truth for the Better-Auth session cookie map.
 *
 * Encrypted prefs stores `wortkessel_cookie` as a JSON object mapping cookie
 * names (e.g. `better-auth.session_token`, `better-auth.session_data`) to
 * `{ value, expires? }`. The expires timestamps are derived from the server's
 * Set-Cookie directives (Max-Age / Expires), so we can drop locally-expired
 * cookies before sending them.
 *
 * Plaintext prefs holds only a non-sensitive mirror of the trusted-flag and
 * email, which can be read without decrypting the keystore.
 */
class SecurePrefs private constructor(
    secureProvider: () -> SharedPreferences,
    mirrorProvider: () -> SharedPreferences,
    private val json: Json,
) {

    /**
     * The keystore is not opened until first use, so construction never fails on decryption.
     */
    private val secure: SharedPreferences by lazy(secureProvider)
    private val mirror: SharedPreferences by lazy(mirrorProvider)

    constructor(context: Context, json: Json = secureCookieJson) : this(
        {
            // Holding only the application context keeps an Activity from being retained by the
            // lazy provider.
            val appContext = context.applicationContext
            openWithRecovery(
                open = {
                    val masterKey = MasterKey.Builder(appContext)
                        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                        .build()
                    EncryptedSharedPreferences.create(
                        appContext,
                        SECURE_PREFS_FILE,
                        masterKey,
                        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
                    )
                },
                reset = { appContext.deleteSharedPreferences(SECURE_PREFS_FILE) },
            )
        },
        {
            context.applicationContext.getSharedPreferences(
                MIRROR_PREFS_FILE,
                Context.MODE_PRIVATE
            )
        },
        json
    )

    /**
     * Internal testing seam: lets unit tests inject in-memory fakes for both
     * the encrypted and mirror stores without touching EncryptedSharedPreferences
     * (which requires a real Android keystore).
     */
    internal constructor(
        secure: SharedPreferences,
        mirror: SharedPreferences,
    ) : this({ secure }, { mirror }, secureCookieJson)

    /**
     * Immutable record of where a session stands at one instant. Produced by
     * [cookieSnapshot] and consumed by [acceptRenewal] / [expireSession].
     */
    data class CookieSnapshot(val cookies: Map<String, CookieRecord>?) {
        // Matches names ending exactly in "session_token", case-sensitively.
        val sessionTokens: Map<String, String>
            get() = (cookies ?: emptyMap())
                .filterKeys { it.endsWith("session_token") }
                .mapValues { it.value.value }
    }

    private val cookieMapSerializer = MapSerializer(String.serializer(), CookieRecord.serializer())

    /**
     * Keeps the stored map order, unlike cookieHeader, which sorts. Any failure yields an empty
     * header.
     */
    fun getCookieHeader(now: Long = System.currentTimeMillis()): String {
        return try {
            val cookies = readCookieMap()
            cookies.entries
                .filter { (_, record) ->
                    !isExpired(record, now) && record.value.isNotEmpty()
                }
                .joinToString(separator = "; ") { (name, record) ->
                    "$name=${record.value}"
                }
        } catch (e: Exception) {
            Log.w(TAG, "[api] failed to read auth cookie", e)
            ""
        }
    }

    /** Builds a `Cookie` header from [snapshot], with cookies sorted by name. */
    fun cookieHeader(snapshot: CookieSnapshot, now: Long = System.currentTimeMillis()): String {
        return (snapshot.cookies ?: emptyMap()).entries
            .filter { (_, record) ->
                !isExpired(record, now) && record.value.isNotEmpty()
            }
            .sortedBy { it.key }
            .joinToString(separator = "; ") { (name, record) ->
                "$name=${record.value}"
            }
    }

    /**
     * True only if at least one cookie is unexpired and non-empty.
     */
    fun hasCookie(): Boolean = getCookieHeader().isNotEmpty()

    @Synchronized
    fun cookieSnapshot(): CookieSnapshot = try {
        val raw = secure.getString(KEY_COOKIE, null)
        // Missing or blank data becomes an empty map. A decode failure lands in the catch and
        // gives null, so callers can tell "no cookies" apart from "unreadable".
        CookieSnapshot(
            if (raw.isNullOrBlank()) emptyMap() else
                json.decodeFromString(cookieMapSerializer, raw)
        )
    } catch (e: Exception) {
        Log.w(TAG, "could not read session snapshot", e)
        CookieSnapshot(null)
    }

    /**
     * Applies a renewal response only while the stored session tokens are the
     * ones we started with. A snapshot arriving after a logout or a different
     * login is stale.
     */
    @Synchronized
    fun acceptRenewal(headers: List<String>, request: CookieSnapshot) {
        val current = cookieSnapshot()
        // A null map means the read failed. An empty token map means there was no session to
        // renew. Either one discards the renewal.
        val unchanged = request.cookies != null &&
            current.cookies != null &&
            request.sessionTokens.isNotEmpty() &&
            current.sessionTokens == request.sessionTokens
        if (!unchanged) return
        updateCookiesFromSetCookie(headers)
    }

    /** Atomically expires only the snapshot that failed verification. */
    @Synchronized
    fun expireSession(request: CookieSnapshot): Boolean {
        // Compares the whole snapshot, expiries included. Any write since the request was taken
        // makes this a no-op that returns false.
        if (request.cookies == null || cookieSnapshot() != request) return false
        // Read before the edit so the mirror keeps the email while trusted drops to false.
        val email = getSessionEmail()
        secure.edit()
            .putString(KEY_COOKIE, "{}")
            .putString(KEY_SESSION_DATA, "{}")
            .remove(KEY_SESSION_TRUSTED)
            .apply()
        // Mirror write failures are logged inside setMirror. The encrypted clear still stands and
        // true is returned.
        setMirror(trusted = false, email = email)
        return true
    }

    /**
     * Serializes concurrent `Set-Cookie` writers so the per-cookie
     * freshest-wins decision below is atomic — otherwise two racing
     * responses can each read the same pre-state and clobber each other.
     */
    @Synchronized
    fun updateCookiesFromSetCookie(setCookieHeaders: List<String>, now: Long = System.currentTimeMillis()) {
        // An empty list returns before any read, so no pruning happens.
        if (setCookieHeaders.isEmpty()) return

        // A failed read merges into an empty map, so the write below replaces whatever was stored.
        val current = try {
            readCookieMap().toMutableMap()
        } catch (e: Exception) {
            Log.w(TAG, "failed to read cookie map before merge", e)
            mutableMapOf()
        }

        for (header in setCookieHeaders) {
            val parsed = parseSetCookie(header, now) ?: continue
            val (name, record) = parsed

            // Only the auth session cookies are merged. A write carrying the
            // same value with an earlier (still future) expiry than the stored
            // one comes from an older concurrent response and is dropped.
            if (isBetterAuthSessionCookie(name)) {
                val existing = current[name]
                val existingExpires = existing?.expires?.let(::parseInstant)
                val newExpires = record.expires?.let(::parseInstant)
                val existingValue = existing?.value
                val newValue = record.value
                // A regression needs the same value, both expiries parseable, and the new expiry
                // still in the future. For example, a stored expiry of 10:00 and an incoming 09:00
                // with now at 08:00 is skipped. A changed value, or an expiry already past, always
                // overwrites.
                val regresses = existingValue == newValue &&
                    existingExpires != null &&
                    newExpires != null &&
                    newExpires.toEpochMilli() > now &&
                    existingExpires > newExpires
                if (regresses) continue
                current[name] = record
            }
        }

        // Expired entries are pruned from the whole map, including cookies stored earlier and not
        // named in these headers.
        val cleaned = LinkedHashMap<String, CookieRecord>()
        for ((name, record) in current) {
            if (!isExpired(record, now)) {
                cleaned[name] = record
            }
        }

        writeCookieMap(cleaned)
    }

    @Synchronized
    fun clearCookies() {
        // Writes "{}" instead of removing the key. Readers decode it to an empty map.
        secure.edit().putString(KEY_COOKIE, "{}").apply()
    }

    fun getMirrorEmail(): String? = try {
        mirror.getString(KEY_EMAIL_MIRROR, null)
    } catch (e: Exception) {
        Log.w(TAG, "mirror read failed", e)
        null
    }

    fun getMirrorTrusted(): Boolean = try {
        mirror.getString(KEY_TRUSTED_MIRROR, null) == "1"
    } catch (e: Exception) {
        Log.w(TAG, "mirror read failed", e)
        false
    }

    // --- DATA ---

    fun getSessionDataJson(): String? = secure.getString(KEY_SESSION_DATA, null)
    fun setSessionDataJson(raw: String) {
        secure.edit().putString(KEY_SESSION_DATA, raw).apply()
    }
    fun clearSessionData() {
        secure.edit().putString(KEY_SESSION_DATA, "{}").apply()
    }

    fun getCookieMapJson(): String? = secure.getString(KEY_COOKIE, null)

    @Synchronized
    fun setCookieMapJson(raw: String) {
        secure.edit().putString(KEY_COOKIE, raw).apply()
    }

    fun getSessionEmail(): String? = secure.getString(KEY_SESSION_EMAIL, null)
    fun setSessionEmail(email: String?) {
        secure.edit().apply {
            when (email) {
                null -> remove(KEY_SESSION_EMAIL)
                else -> putString(KEY_SESSION_EMAIL, email)
            }
        }.apply()
    }

    fun isSessionTrusted(): Boolean = secure.getString(KEY_SESSION_TRUSTED, null) == "1"

    fun setSessionTrusted(trusted: Boolean) {
        secure.edit().apply {
            if (trusted) putString(KEY_SESSION_TRUSTED, "1") else remove(KEY_SESSION_TRUSTED)
        }.apply()
    }

    /**
     * Writes the plaintext mirror of the trusted flag and email; failures are
     * logged and otherwise ignored.
     */
    fun setMirror(trusted: Boolean, email: String?) {
        try {
            mirror.edit().apply {
                // Clearing removes the key, and getMirrorTrusted reads a missing key as false.
                if (trusted) putString(KEY_TRUSTED_MIRROR, "1") else remove(KEY_TRUSTED_MIRROR)
                if (email != null) putString(KEY_EMAIL_MIRROR, email) else remove(KEY_EMAIL_MIRROR)
            }.apply()
        } catch (e: Exception) {
            Log.w(TAG, "mirror write failed", e)
        }
    }

    private fun isBetterAuthSessionCookie(name: String): Boolean {
        val lower = name.lowercase(Locale.ROOT)
        return lower.contains("session_token") || lower.contains("session_data")
    }

    /**
     * Treat cookie as expired if its expires timestamp is at/before [now].
     * Cookies with no `expires` field (session cookies) are kept until the
     * app clears them.
     */
    private fun isExpired(record: CookieRecord, now: Long): Boolean {
        val exp = record.expires ?: return false
        // An expiry that fails to parse counts as not expired, so the cookie stays.
        val instant = parseInstant(exp) ?: return false
        return instant.toEpochMilli() <= now
    }

    private fun parseSetCookie(header: String, now: Long): Pair<String, CookieRecord>? {
        val parts = header.split(';')
        val nameValue = parts.firstOrNull() ?: return null
        val eqIndex = nameValue.indexOf('=')
        // Rejects headers with no '=' and headers with an empty name such as "=abc".
        if (eqIndex <= 0) return null
        val name = nameValue.substring(0, eqIndex).trim()
        val value = nameValue.substring(eqIndex + 1).trim()
        if (name.isEmpty()) return null

        var maxAgeSeconds: Long? = null
        var expiresRaw: String? = null
        for (attrPart in parts.drop(1)) {
            val attr = attrPart.trim()
            val eq = attr.indexOf('=')
            // Attribute names match case-insensitively. A flag with no '=' gets an empty value.
            val attrName = (if (eq >= 0) attr.substring(0, eq) else attr).trim().lowercase(Locale.ROOT)
            val attrValue = if (eq >= 0) attr.substring(eq + 1).trim() else ""
            when (attrName) {
                "max-age" -> maxAgeSeconds = attrValue.toLongOrNull()
                "expires" -> expiresRaw = attrValue
            }
        }

        val expiresIso = when {
            // Max-Age wins over Expires when both are present. For example, now = 1_000_000 and
            // Max-Age=3600 give an expiry at 4_600_000 ms. Max-Age=0 or a negative value yields an
            // instant at or before now, so the cleanup pass below drops the cookie.
            maxAgeSeconds != null -> Instant.ofEpochMilli(now + maxAgeSeconds * 1000L).toString()
            // An unparseable Expires leaves the cookie without an expiry, so it is kept as a
            // session cookie.
            expiresRaw != null -> parseHttpDate(expiresRaw)?.toString()
            else -> null
        }

        return name to CookieRecord(value = value, expires = expiresIso)
    }

    private fun parseInstant(value: String): Instant? = try {
        // Stored expiries are ISO-8601 from Instant.toString. HTTP-date text is accepted as a
        // fallback.
        Instant.parse(value)
    } catch (e: Exception) {
        parseHttpDate(value)
    }

    private fun parseHttpDate(value: String): Instant? = try {
        ZonedDateTime.parse(value, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant()
    } catch (e: Exception) {
        null
    }

    private fun readCookieMap(): Map<String, CookieRecord> {
        val raw = secure.getString(KEY_COOKIE, null)
        if (raw.isNullOrBlank()) return emptyMap()
        return try {
            json.decodeFromString(cookieMapSerializer, raw)
        } catch (e: Exception) {
            Log.w(TAG, "invalid cookie map json", e)
            emptyMap()
        }
    }

    private fun writeCookieMap(cookies: Map<String, CookieRecord>) {
        // The full map is rewritten each time; no partial update happens.
        val raw = json.encodeToString(cookieMapSerializer, cookies)
        secure.edit().putString(KEY_COOKIE, raw).apply()
    }

    @Serializable
    data class CookieRecord(
        val value: String,
        val expires: String? = null,
    )

    companion object {
        private const val TAG = "SecurePrefs"
        private const val SECURE_PREFS_FILE = "wortkessel_secure"
        private const val MIRROR_PREFS_FILE = "wortkessel_mirror"

        const val KEY_COOKIE = "wortkessel_cookie"
        const val KEY_SESSION_DATA = "wortkessel_session_data"
        const val KEY_SESSION_EMAIL = "wortkessel_session_email"
        const val KEY_SESSION_TRUSTED = "wortkessel_session_trusted"
        const val KEY_EMAIL_MIRROR = "wortkessel_session_email_mirror"
        const val KEY_TRUSTED_MIRROR = "wortkessel_session_trusted_mirror"

        /**
         * Opens the encrypted store and repairs store-local corruption.
         *
         * An undecryptable store is opened once more; if that fails the same
         * way, the store is reset and opened fresh. Any other failure is
         * rethrown.
         */
        internal fun <T> openWithRecovery(
            open: () -> T,
            reset: () -> Unit,
        ): T {
            return try {
                open()
            } catch (error: Exception) {
                // Only keystore or keyset decryption failures get a second open. Anything else
                // propagates at once.
                if (!isUndecryptable(error)) throw error
                try {
                    open()
                } catch (retryError: Exception) {
                    if (!isUndecryptable(retryError)) throw retryError
                    Log.w(TAG, "saved session cannot be decrypted; starting with an empty store", retryError)
                    // The store file is deleted before the third open. The saved session is lost,
                    // and a failure from this last open propagates.
                    reset()
                    open()
                }
            }
        }

        internal fun isUndecryptable(error: Throwable): Boolean =
            generateSequence(error) { current ->
                val cause = current.cause
                // Stops at a self-referencing cause. take(8) bounds the walk on long or cyclic
                // chains.
                if (cause !== current) cause else null
            }.take(8).any { current ->
                // Tink can surface one undecryptable keyset through several layers, so inspect the
                // cause chain. Keep the known concrete failures plus the Tink/protobuf class names.
                current is AEADBadTagException ||
                    current is UnrecoverableKeyException ||
                    current.javaClass.name.endsWith("InvalidProtocolBufferException") ||
                    current.javaClass.name.endsWith("KeyPermanentlyInvalidatedException")
            }
    }
}
