package com.alveno.wortkessel.ui.screens.auth

import android.content.Context
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.data.AuthFlowException

/**
 * Requests a Google ID token through Credential Manager's native sign-in panel instead of a
 * browser window. The returned ID token is meant to be handed to the backend.
 */
internal object GoogleCredentialSignIn {

    // OAuth 2.0 web client ID, used as `server_client_id` (the audience the returned ID token is issued for).
    const val SERVER_CLIENT_ID = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"

    // Shown whenever an error doesn't carry a more useful message of its own; follows the active UI language.
    private val GENERIC_FAILURE get() = tr(R.string.ui_auto_09e405665c5d)

    /**
     * Runs one Credential Manager request and returns the Google-issued ID token, or throws an
     * [AuthFlowException] with a user-facing message when the client ID is missing, the user
     * cancels, the request fails or the returned credential is not a Google ID token.
     */
    suspend fun getIdToken(context: Context): String {
        // A blank client ID fails here, before any panel is shown, so no request is ever sent
        // without an audience.
        if (SERVER_CLIENT_ID.isBlank()) {
            throw AuthFlowException(tr(R.string.ui_auto_42833a69dbbe)) // server client ID not configured
        }
        val option = GetSignInWithGoogleOption.Builder(
            SERVER_CLIENT_ID,
        ).build()
        val request = GetCredentialRequest(listOf(option))

        // The cancellation catch must stay above the general one because it is a subclass of
        // GetCredentialException; swapping them would turn a cancel into a generic failure.
        val credentialResponse = try {
            CredentialManager.create(context).getCredential(context, request)
        } catch (e: GetCredentialCancellationException) {
            throw AuthFlowException(tr(R.string.ui_auto_a5fbfc8b08ac)) // user cancelled
        } catch (e: GetCredentialException) {
            // A null or blank library message falls back to the localized generic text, so the
            // user never sees an empty error.
            throw AuthFlowException(e.message?.takeIf { it.isNotBlank() } ?: GENERIC_FAILURE)
        }

        val credential = credentialResponse.credential
        // Any other credential kind or type is rejected here and never reaches createFrom,
        // surfacing only as the generic failure.
        if (credential !is CustomCredential ||
            credential.type != GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL
        ) {
            throw AuthFlowException(GENERIC_FAILURE)
        }
        return GoogleIdTokenCredential.createFrom(credential.data).idToken
    }
}
