/*
 * Builds the backend routes as Endpoint values: HTTP method, path relative to API_BASE, and
 * per-request options for timeout, cookies and the feature-locked notice. Fixed routes are created
 * once as properties. Routes that take arguments are functions returning a new Endpoint per call.
 * They percent-encode caller strings through encodeQuery, while numbers and SyncDomain.path go in
 * as they are. API_BASE is read from a system property on each access and falls back to a built-in
 * host.
 */
package com.alveno.wortkessel.core.net

import com.alveno.wortkessel.core.model.SyncDomain

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * The backend's base URL. The JVM system property `wortkessel.apiBase` points the app at another
 * host (the local stand-in); it is read on every access.
 */
val API_BASE: String
    get() = System.getProperty("wortkessel.apiBase") ?: "https://api.vocab-app.example"

/**
 * Millisecond timeouts: auth routes get 15 s, base, locale and full word downloads 60 s, the
 * social-provider list 4 s. Any Endpoint not given one falls back to 30 s.
 */
const val AUTH_REQUEST_TIMEOUT_MS = 15000L
const val CONTENT_DOWNLOAD_TIMEOUT_MS = 60000L
const val DEFAULT_API_TIMEOUT_MS = 30000L
const val SOCIAL_PROVIDERS_TIMEOUT_MS = 4000L

/**
 * The typed endpoint catalogue.
 */
object Endpoints {

    val syncAll = Endpoint("GET", "/api/v1/sync/all")
    /**
     * domain.path goes into the URL unencoded, unlike the string parameters elsewhere in this
     * object.
     */
    fun syncPut(domain: SyncDomain) = Endpoint("PUT", "/api/v1/sync/${domain.path}")

    val dictionaryAll = Endpoint("GET", "/api/v1/dictionary")
    val dictionaryAdd = Endpoint("POST", "/api/v1/dictionary")
    val dictionaryBatch = Endpoint("POST", "/api/v1/dictionary/batch")
    fun dictionaryRemove(id: Long) = Endpoint("DELETE", "/api/v1/dictionary/$id")

    /** v2 dictionary snapshot + batch mutations. */
    val dictionaryV2All = Endpoint("GET", "/api/v2/dictionary")
    val dictionaryV2Batch = Endpoint("POST", "/api/v2/dictionary/batch")

    val accountDelete = Endpoint("DELETE", "/api/v1/account")
    /**
     * showFeatureLockedNotice is false here and on the missing-audio and both audio manifest
     * routes; every other route keeps the default true.
     */
    val accountCapabilities = Endpoint("GET", "/api/v1/account/capabilities", showFeatureLockedNotice = false)

    // Auth (routes live under /api/auth).
    object Auth {
        // Every auth route shares the 15 s timeout and sets captureSetCookie, while sendCookie
        // stays at its default true.
        private fun authEndpoint(method: String, path: String) = Endpoint(method, path, timeoutMs = AUTH_REQUEST_TIMEOUT_MS, captureSetCookie = true)
        val signInEmail = authEndpoint("POST", "/api/auth/sign-in/email")
        val signUpEmail = authEndpoint("POST", "/api/auth/sign-up/email")
        val signOut = authEndpoint("POST", "/api/auth/sign-out")
        val getSession = authEndpoint("GET", "/api/auth/get-session")
        val requestPasswordReset = authEndpoint("POST", "/api/auth/request-password-reset")
        val resetPassword = authEndpoint("POST", "/api/auth/reset-password")
        val sendVerificationEmail = authEndpoint("POST", "/api/auth/send-verification-email")
        val signInSocial = authEndpoint("POST", "/api/auth/sign-in/social")
    }

    // Content (v2).
    fun contentBase(since: Long = 0L) =
        Endpoint("GET", if (since > 0) "/api/v2/content/base?since=$since" else "/api/v2/content/base", timeoutMs = CONTENT_DOWNLOAD_TIMEOUT_MS)
    /**
     * A since of 0 or less drops the query; locale "pt BR" with since 1700 yields
     * /api/v2/content/locales/pt%20BR?since=1700. contentBase and wordsAll use the same since
     * rule.
     */
    fun contentLocale(locale: String, since: Long = 0L): Endpoint {
        val enc = locale.encodeQuery()
        return Endpoint("GET", "/api/v2/content/locales/$enc${if (since > 0) "?since=$since" else ""}", timeoutMs = CONTENT_DOWNLOAD_TIMEOUT_MS)
    }
    val contentManifest = Endpoint("GET", "/api/v2/content/manifest")

    // Word graph (v2).
    val wordSets = Endpoint("GET", "/api/v2/word-sets")
    /**
     * Encoding also turns a '/' in the id into %2F, so the id stays one path segment.
     */
    fun wordSetById(id: String) = Endpoint("GET", "/api/v2/word-sets/${id.encodeQuery()}")
    fun wordsAll(since: Long = 0L) =
        Endpoint("GET", if (since > 0) "/api/v2/words/all?since=$since" else "/api/v2/words/all", timeoutMs = CONTENT_DOWNLOAD_TIMEOUT_MS)
    /**
     * Query "a&b" becomes q=a%26b, so the text cannot start a second parameter.
     */
    fun wordsSearch(query: String) = Endpoint("GET", "/api/v2/words/search?q=${query.encodeQuery()}")
    fun wordById(id: String) = Endpoint("GET", "/api/v2/words/${id.encodeQuery()}")

    // Word suggestions (v1).
    val wordSubmissionsCreate = Endpoint("POST", "/api/v1/word-submissions")
    fun wordSubmissionById(id: String) = Endpoint("GET", "/api/v1/word-submissions/${id.encodeQuery()}")
    /**
     * Only non-null filters are added, joined by &: status "open" with limit 20 gives
     * ?status=open&limit=20. With both null, q is empty and no '?' is appended.
     */
    fun wordSubmissions(status: String? = null, limit: Int? = null): Endpoint {
        val q = buildList {
            status?.let { add("status=${it.encodeQuery()}") }
            limit?.let { add("limit=$it") }
        }.joinToString("&")
        return Endpoint("GET", "/api/v1/word-submissions" + if (q.isEmpty()) "" else "?$q")
    }

    // Reports (v1).
    val reports = Endpoint("POST", "/api/v1/reports")

    // Billing (v1): plans + promo codes + receipt-token linking.
    val plans = Endpoint("GET", "/api/v1/plans")
    val billingPromoValidate = Endpoint("POST", "/api/v1/billing/promo/validate")
    val billingAppleLink = Endpoint("POST", "/api/v1/billing/apple/link")
    val billingGoogleLink = Endpoint("POST", "/api/v1/billing/google/link")

    // Audio backfill (v1).
    val audioMissing = Endpoint("POST", "/api/v1/audio/missing", showFeatureLockedNotice = false)
    val audioRequestGeneration = Endpoint("POST", "/api/v1/audio/request-generation")
    val audioRequestGenerationMine = Endpoint("GET", "/api/v1/audio/request-generation/mine")

    // Audio (v2): manifests + download URLs.
    val audioManifest = Endpoint("GET", "/api/v2/audio/manifest", showFeatureLockedNotice = false)
    val audioPackManifest = Endpoint("GET", "/api/v2/audio-packs/manifest?schema=2", showFeatureLockedNotice = false)
    val audioDownloadUrl = Endpoint("POST", "/api/v2/audio/download-url")
    val audioPackDownloadUrl = Endpoint("POST", "/api/v2/audio-packs/download-url")

    /** Social providers (short timeout, cookie-free). */
    val socialProviders = Endpoint("GET", "/api/v1/auth/social-providers", timeoutMs = SOCIAL_PROVIDERS_TIMEOUT_MS, sendCookie = false)

    /**
     * URLEncoder does form encoding and turns spaces into '+'; the replace makes them %20. A
     * literal '+' is unaffected because the encoder already wrote it as %2B.
     */
    private fun String.encodeQuery(): String = URLEncoder.encode(this, StandardCharsets.UTF_8.name()).replace("+", "%20")
}
