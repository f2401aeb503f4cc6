/*
 * Starts an in-app-browser social sign-in and later saves the cookies that the browser callback
 * carries back. requestProxyUrl posts the provider and the wortkessel callback URLs to the social
 * sign-in endpoint, sending any stored cookies. It saves the response's Set-Cookie headers into
 * SecurePrefs and wraps the returned authorization URL and the oauth_state cookie value into an
 * expo-authorization-proxy URL. storeCookies splits the callback's cookie parameter into separate
 * Set-Cookie entries and saves them in the same SecurePrefs. Every failure on either path surfaces
 * as AuthFlowException.
 */
package com.alveno.wortkessel.data

import android.net.Uri
import com.alveno.wortkessel.core.net.API_BASE
import com.alveno.wortkessel.core.net.apiJson
import com.alveno.wortkessel.core.storage.SecurePrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Orchestrates social OAuth via an in-app browser: requests the hosted
 * /api/auth/expo-authorization-proxy URL for a provider and, once the
 * wortkessel:/// callback returns, stores the cookies it carries.
 */
class SocialBrowserSignIn(
    private val securePrefs: SecurePrefs,
    private val baseUrl: String = API_BASE,
) {
    /**
     * The call timeout bounds the whole start request, from connecting through reading the body,
     * at 20 seconds.
     */
    private val client = OkHttpClient.Builder()
        .callTimeout(START_TIMEOUT_MS, TimeUnit.MILLISECONDS)
        .build()

    /**
     * Obtains the hosted expo-authorization-proxy URL for [provider]: persists the
     * response's Set-Cookie headers, then builds the proxy URL from the returned
     * authorization URL and the oauth_state cookie value. Returns the proxy URL
     * to open in a Custom Tab.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun requestProxyUrl(provider: SocialProvider): Uri = withContext(Dispatchers.IO) {
        val body = buildJsonObject {
            put("provider", provider.value)
            put("callbackURL", CALLBACK_URL)
            put("errorCallbackURL", ERROR_CALLBACK_URL)
            put("newUserCallbackURL", CALLBACK_URL)
        }

        val request = Request.Builder().apply {
            url("$baseUrl/api/auth/sign-in/social")
            header("Content-Type", "application/json")
            header("expo-origin", CALLBACK_URL)
            method("POST", body.toString().toRequestBody())

            // A Cookie header is sent only when cookies are already stored, so a first sign-in
            // sends none.
            securePrefs.getCookieHeader().takeIf { it.isNotEmpty() }?.let {
                header("Cookie", it)
            }
        }.build()

        val response = try {
            client.newCall(request).execute()
        } catch (e: IOException) {
            throw AuthFlowException(
                "",
            )
        }

        // Persist the Set-Cookie headers and pick out the oauth_state value.
        response.use { resp ->
            val setCookies = resp.headers("Set-Cookie")
            // A failure to persist cookies is ignored, and oauth_state is still read from the raw
            // headers.
            runCatching { securePrefs.updateCookiesFromSetCookie(setCookies) }
            // The first Set-Cookie entry named oauth_state with a non-empty value wins, and the
            // result is null if there is none.
            val oauthState = setCookies.firstNotNullOfOrNull { oauthStateValue(it) }
            // A body that cannot be read or parsed, or is not a JSON object, gives a null payload
            // instead of throwing, so the status check below still runs.
            val payload = runCatching {
                apiJson.parseToJsonElement(resp.body!!.string()) as? JsonObject
            }.getOrNull()

            // On a non-2xx status the server's "message" field becomes the exception text, or an
            // empty string if it is missing.
            if (!resp.isSuccessful) {
                val message = payload?.get("message")?.jsonPrimitive?.let {
                    if (it is JsonNull) null else it.content
                }
                throw AuthFlowException(message.orEmpty())
            }

            // A JSON null url is treated the same as a missing one.
            val url = payload?.get("url")?.jsonPrimitive?.let {
                if (it is JsonNull) null else it.content
            }
            if (url.isNullOrBlank()) {
                throw AuthFlowException("")
            }

            Uri.parse(buildProxyUrl(baseUrl, url, oauthState))
        }
    }

    /**
     * Persists the proxy-callback cookie ([callback] is wortkessel://…?cookie=…)
     * into [SecurePrefs].
     */
    @Throws(AuthFlowException::class)
    fun storeCookies(callback: Uri) {
        // An error parameter takes precedence over any cookie in the same callback.
        if (callback.getQueryParameter("error") != null) {
            throw AuthFlowException("")
        }

        val raw = callback.getQueryParameter("cookie").orEmpty()
        if (raw.isBlank()) {
            throw AuthFlowException("")
        }

        // The cookie parameter may hold several Set-Cookie values joined by commas.
        securePrefs.updateCookiesFromSetCookie(splitSetCookieHeader(raw))
    }

    companion object {
        private const val START_TIMEOUT_MS = 20_000L
        const val CALLBACK_URL = "wortkessel:///"
        const val ERROR_CALLBACK_URL = "wortkessel:///login"

        internal fun buildProxyUrl(
            baseUrl: String,
            authorizationUrl: String,
            oauthState: String?,
        ): String {
            val query = buildString {
                append("authorizationURL=")
                append(encodeQueryValue(authorizationUrl))
                if (!oauthState.isNullOrEmpty()) {
                    append("&oauthState=")
                    append(encodeQueryValue(oauthState))
                }
            }
            return "$baseUrl/api/auth/expo-authorization-proxy?$query"
        }

        /**
         * Works on UTF-8 bytes: unreserved ASCII characters are kept, and every other byte becomes
         * uppercase %XX. A space becomes "%20" and "ü" becomes "%C3%BC".
         */
        internal fun encodeQueryValue(value: String): String = buildString {
            value.toByteArray(Charsets.UTF_8).forEach { byte ->
                val ch = byte.toInt().toChar()
                if (byte >= 0 && (ch.isLetterOrDigit() || ch in "-._~")) {
                    append(ch)
                } else {
                    append('%')
                    append("%02X".format(byte.toInt() and 0xFF))
                }
            }
        }

        internal fun oauthStateValue(setCookie: String): String? {
            val pair = setCookie.substringBefore(';')
            val separator = pair.indexOf('=')
            // Rejects pairs with no '=' and pairs with an empty name.
            if (separator <= 0) return null
            val name = pair.substring(0, separator).trim().lowercase(Locale.ROOT)
            val value = pair.substring(separator + 1).trim()
            // The name is matched case-insensitively after trimming, and an empty value yields
            // null.
            return value.takeIf { name == "oauth_state" && it.isNotEmpty() }
        }

        /** Splits an aggregated `name=value; Path=/, name2=value2; …` header. */
        private val COOKIE_BOUNDARY = Regex(",(?=\\s*[^;,=\\s]+=)")

        /**
         * Splits only at a comma followed by a token and '='. So "a=1; Path=/, b=2" gives ["a=1;
         * Path=/", "b=2"], while a comma inside an Expires date, which is followed by a day number
         * and a space, is left in place.
         */
        internal fun splitSetCookieHeader(header: String): List<String> = COOKIE_BOUNDARY
            .split(header)
            .map { it.trim() }
            .filter { it.isNotEmpty() }
    }
}
