package com.alveno.wortkessel.data

import android.net.Uri
import android.util.Log
import com.alveno.wortkessel.core.model.AccountCapabilities
import com.alveno.wortkessel.core.net.ApiClient
import com.alveno.wortkessel.core.net.ApiError
import com.alveno.wortkessel.core.net.Endpoints
import com.alveno.wortkessel.core.storage.SecurePrefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

const val EMAIL_NOT_VERIFIED_CODE = "EMAIL_NOT_VERIFIED"

/**
 * True only for a JSON object whose "token" key exists and is not JSON null; an array, a
 * primitive, or a missing key gives false.
 */
fun signUpResponseHasSession(signUpResponse: JsonElement): Boolean {
    val element = (signUpResponse as? JsonObject)?.get("token")
    return element != null && element !is JsonNull
}

/**
 * Owns the signed-in state. The session itself is the cookie pair in [SecurePrefs]; this class
 * keeps the trusted flag and e-mail beside it (plus their plaintext mirror) and publishes the
 * result as [snapshot].
 */
class AuthRepository(
    private val apiClient: ApiClient,
    internal val securePrefs: SecurePrefs,
    private val appScope: CoroutineScope,
    private val refreshCapabilities: suspend () -> AccountCapabilities,
    private val clearLocalUserData: suspend () -> Unit,
) {
    internal val _snapshot = MutableStateFlow(AuthSnapshot())
    val snapshot: StateFlow<AuthSnapshot> = _snapshot.asStateFlow()

    private val _pendingVerification = MutableStateFlow<PendingVerification?>(null)

    /** Set while an account waits for its e-mail to be confirmed (after sign-up or a refused sign-in). */
    val pendingVerification: StateFlow<PendingVerification?> = _pendingVerification.asStateFlow()

    /** The address of the last account that had to confirm its e-mail. */
    var lastPendingEmail: String? = null
        private set

    private val socialBrowserSignIn by lazy { SocialBrowserSignIn(securePrefs) }

    /**
     * Loads the stored session state. The encrypted store is read off the caller; if it is slower
     * than [HYDRATE_TIMEOUT_MS], the plaintext mirror stands in (with [AuthLoadError.TIMEOUT])
     * until the read finishes.
     */
    suspend fun hydrate() {
        val secureRead = readSecureState()
        val outcome = withTimeoutOrNull(HYDRATE_TIMEOUT_MS) { awaitSecureRead(secureRead) }
        if (outcome == null) {
            val (trusted, email) = readMirror()
            applyStoredAuthState(trusted == true, email, AuthLoadError.TIMEOUT)
            appScope.launch { hydrateInternalWork(secureRead) }
            return
        }
        outcome.onFailure {
            Log.w(TAG, "secure auth state unreadable", it)
            applyStoredAuthState(false, readMirror().second, AuthLoadError.STORAGE)
        }
        hydrateInternalWork(secureRead)
    }

    fun retryHydrate() {
        appScope.launch { hydrate() }
    }

    internal fun applyStoredAuthState(trusted: Boolean, email: String?, loadError: AuthLoadError?) {
        _snapshot.value = AuthSnapshot(isLoggedIn = trusted, email = email, isLoaded = true, loadError = loadError)
    }

    private fun readSecureState(): Deferred<Result<Pair<Boolean, String?>>> =
        appScope.async(Dispatchers.IO) {
            runCatching { (securePrefs.isSessionTrusted() && securePrefs.hasCookie()) to securePrefs.getSessionEmail() }
        }

    /** @throws EmailNotVerifiedException when the account has not confirmed its e-mail yet. */
    suspend fun signInWithEmail(email: String, password: String) {
        try {
            apiClient.request(
                Endpoints.Auth.signInEmail,
                buildJsonObject {
                    put("email", email)
                    put("password", password)
                },
                JsonElement.serializer(),
                null,
                null,
            )
        } catch (e: ApiError) {
            if (e.code == EMAIL_NOT_VERIFIED_CODE) throw awaitVerification(email, password)
            throw e
        }
        startSession(email)
    }

    /**
     * Creates the account. When the server opens no session (the e-mail must be confirmed first),
     * the account becomes [pendingVerification] and [EmailNotVerifiedException] is thrown.
     */
    suspend fun signUpWithEmail(email: String, password: String, name: String) {
        val response = apiClient.request(
            Endpoints.Auth.signUpEmail,
            buildJsonObject {
                put("email", email)
                put("password", password)
                put("name", name)
            },
            JsonElement.serializer(),
            null,
            null,
        )
        if (!signUpResponseHasSession(response)) throw awaitVerification(email, password)
        startSession(email)
    }

    /** Native Google sign-in with an ID token from Credential Manager. */
    suspend fun signInWithGoogleIdToken(idToken: String) {
        apiClient.request(
            Endpoints.Auth.signInSocial,
            buildJsonObject {
                put("provider", SocialProvider.GOOGLE.value)
                put("idToken", buildJsonObject { put("token", idToken) })
            },
            JsonElement.serializer(),
            null,
            null,
        )
        startSession(getSession()?.user?.email)
    }

    /** The hosted sign-in page for [provider], to open in a browser tab. */
    suspend fun requestSocialBrowserUrl(provider: SocialProvider): Uri =
        socialBrowserSignIn.requestProxyUrl(provider)

    /** Stores the cookies of a browser sign-in callback (`wortkessel:///?cookie=…`) and signs in. */
    suspend fun completeSocialBrowserCallback(uri: Uri) {
        socialBrowserSignIn.storeCookies(uri)
        val user = getSession()?.user ?: throw AuthFlowException("")
        startSession(user.email)
    }

    /** The server's view of the current session; null when there is none. */
    suspend fun getSession(): SessionInfo? =
        apiClient.request(Endpoints.Auth.getSession, null, SessionInfo.serializer().nullable, null, null)

    suspend fun sendVerificationEmail(email: String) {
        apiClient.request(
            Endpoints.Auth.sendVerificationEmail,
            buildJsonObject { put("email", email) },
            JsonElement.serializer(),
            null,
            null,
        )
    }

    suspend fun requestPasswordReset(email: String) {
        apiClient.request(
            Endpoints.Auth.requestPasswordReset,
            buildJsonObject {
                put("email", email)
                // The mailed link redirects here with the token, which the app opens as reset-password.
                put("redirectTo", "wortkessel://reset-password")
            },
            JsonElement.serializer(),
            null,
            null,
        )
    }

    suspend fun resetPassword(newPassword: String, token: String) {
        apiClient.request(
            Endpoints.Auth.resetPassword,
            buildJsonObject {
                put("newPassword", newPassword)
                put("token", token)
            },
            JsonElement.serializer(),
            null,
            null,
        )
    }

    /** Ends the session on the server, then locally; a failed request leaves the user signed in. */
    suspend fun signOut() {
        apiClient.request(Endpoints.Auth.signOut, null, JsonElement.serializer(), null, null)
        securePrefs.clearCookies()
        clearAuthState(AuthClearReason.LOGOUT)
    }

    suspend fun logout() = signOut()

    /** Deletes the account on the server, then this device's copy of its data and the session. */
    suspend fun deleteAccount() {
        apiClient.request(Endpoints.accountDelete, null, DeleteAccountResponse.serializer(), null, null)
        clearLocalUserData()
        securePrefs.clearCookies()
        clearAuthState(AuthClearReason.LOGOUT)
    }

    /** Called by the API client after the server refused the stored session. */
    fun onSessionExpired() {
        clearAuthState(AuthClearReason.EXPIRED)
    }

    private fun awaitVerification(email: String, password: String): EmailNotVerifiedException {
        lastPendingEmail = email
        _pendingVerification.value = PendingVerification(email, password)
        return EmailNotVerifiedException()
    }

    /**
     * Trusts the session whose cookies the last call stored. A different account than the one
     * whose data this device still holds (kept after an expired session) starts from empty data.
     */
    private suspend fun startSession(email: String?) {
        val previous = runCatching { securePrefs.getSessionEmail() }.getOrNull() ?: readMirror().second
        if (previous != null && email != null && !previous.equals(email, ignoreCase = true)) {
            clearLocalUserData()
        }
        securePrefs.setSessionTrusted(true)
        securePrefs.setSessionEmail(email)
        writeMirror(true, email)
        refreshCapabilities()
        _snapshot.value = AuthSnapshot(isLoggedIn = true, email = email, isLoaded = true)
        // Cleared last: the verify screen that started this sign-in leaves on it, and its scope goes with it.
        _pendingVerification.value = null
    }

    private fun clearAuthState(reason: AuthClearReason) {
        // An expired session keeps its e-mail for the login form; a logout forgets it.
        val nextEmail = if (reason == AuthClearReason.EXPIRED) _snapshot.value.email else null
        clearAuthStateWork(reason, nextEmail).onFailure { Log.w(TAG, "auth mirror not cleared", it) }
        _snapshot.value = AuthSnapshot(isLoggedIn = false, email = nextEmail, isLoaded = true, clearReason = reason)
    }

    private companion object {
        const val TAG = "AuthRepository"
        const val HYDRATE_TIMEOUT_MS = 3_000L
    }
}
