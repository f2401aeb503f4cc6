/*
 * Sign-up form. Name and e-mail are kept in saved state; the password, the error text and the busy
 * flag live only while the composition does. submit checks the same gate as the button, marks the
 * form busy and calls the repository in a coroutine. Its outcome is then one of three: no error,
 * in which case the screen does nothing itself; a verification redirect; or a message in the error
 * card. SocialAuthButtons above the fields share the error slot, and they are turned off while
 * offline or busy.
 */
package com.alveno.wortkessel.ui.screens.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.net.ApiClient
import com.alveno.wortkessel.data.AuthRepository
import com.alveno.wortkessel.data.EmailNotVerifiedException
import com.alveno.wortkessel.data.NetworkMonitor
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Creates an account with name, e-mail and password. An account that must confirm its e-mail
 * first goes on to the verification screen; one the server signs in at once leaves the auth
 * screens through the repository's snapshot, like a sign-in.
 */
@Composable
fun SignupScreen(
    authRepository: AuthRepository,
    apiClient: ApiClient,
    networkMonitor: NetworkMonitor,
    onNavigateToLogin: () -> Unit,
    onNavigateToVerifyEmail: () -> Unit,
) {
    // confirmedOffline is a flow collected as state, so going offline or back online recomposes
    // the form and changes canSubmit at once.
    val offline by networkMonitor.confirmedOffline.collectAsState()
    val scope = rememberCoroutineScope()
    val focus = LocalFocusManager.current
    // rememberSaveable keeps the name and e-mail through a rotation or the recreation of the
    // activity.
    var name by rememberSaveable { mutableStateOf("") }
    var email by rememberSaveable { mutableStateOf("") }
    // Like the login form, the password is not written to saved state.
    var password by remember { mutableStateOf("") }
    // The error and busy flags are plain remember, so a recreated screen starts with no error and
    // not busy.
    var error by remember { mutableStateOf<String?>(null) }
    var busy by remember { mutableStateOf(false) }

    // The same gate as signing in: an e-mail, a password of at least 8 characters, online, idle.
    val canSubmit = !offline && email.trim().isNotEmpty() && password.length >= 8 && !busy

    fun submit() {
        // The keyboard Done action bypasses the button's enabled flag.
        if (!canSubmit) return
        // busy is set before the coroutine starts, so a second tap or Done in the same frame fails
        // the canSubmit check. Clearing the error hides the message from the last attempt while
        // this one runs.
        busy = true; error = null
        scope.launch {
            try {
                // The e-mail is trimmed as in the gate; the password is sent as typed, and the
                // name is sent untrimmed and may be empty. A normal return needs no step here,
                // because the repository's snapshot takes the user out of the auth screens.
                authRepository.signUpWithEmail(email.trim(), password, name)
            } catch (e: CancellationException) {
                // Cancellation, for example when the user leaves the screen, is rethrown so it is
                // never shown as an error.
                throw e
            } catch (e: EmailNotVerifiedException) {
                // This catch must stay above the general Exception catch. The account exists but
                // must confirm its e-mail, so the user is sent to verification and no error is
                // shown.
                onNavigateToVerifyEmail()
            } catch (e: Exception) {
                // For example, an IOException shows CONNECT_ERROR_FALLBACK, and an unknown
                // exception shows the generic error string.
                error = authErrorMessage(e, tr(R.string.error_generic), CONNECT_ERROR_FALLBACK)
            } finally {
                // busy is cleared on every outcome, so the fields and button unlock again after a
                // failure.
                busy = false
            }
        }
    }

    AuthFormScaffold {
        AuthHeader(title = tr(R.string.ui_auto_4c78b1822b88))
        if (offline) {
            AuthOfflineBanner(message = tr(R.string.ui_auto_6a8c6179638c))
        }
        // One slot holds the last failure from either the form or the social buttons.
        error?.let { AuthErrorCard(it) }

        // The social buttons follow the same offline and busy gate, and their errors write into
        // this screen's error state.
        SocialAuthButtons(
            repository = authRepository,
            client = apiClient,
            enabled = !offline && !busy,
            onError = { error = it },
        )

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // No label text for the name exists among the app's strings; the field shows none.
            AuthTextField(
                label = "",
                value = name,
                onValueChange = { name = it },
                enabled = !busy,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = { focus.moveFocus(FocusDirection.Down) }),
                contentType = ContentType.PersonFullName,
                testTag = "auth.signup.name",
            )
            AuthTextField(
                label = "Email",
                value = email,
                onValueChange = { email = it },
                placeholder = "you@example.com",
                enabled = !busy,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = { focus.moveFocus(FocusDirection.Down) }),
                contentType = ContentType.EmailAddress,
                testTag = "auth.signup.email",
            )
            // NewPassword tells autofill this is a password being created, not one to fill in from
            // saved credentials.
            AuthTextField(
                label = tr(R.string.ui_auto_cb1a2074b3a0),
                value = password,
                onValueChange = { password = it },
                placeholder = tr(R.string.ui_auto_34e4ca490d0d),
                enabled = !busy,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { submit() }),
                visualTransformation = PasswordVisualTransformation(),
                contentType = ContentType.NewPassword,
                testTag = "auth.signup.password",
            )
        }
        AuthSubmitButton(
            text = tr(R.string.ui_auto_4c78b1822b88),
            enabled = canSubmit,
            isLoading = busy,
            onClick = ::submit,
            testTag = "auth.signup.submit",
        )
        // The link to the login screen stays enabled while a request runs.
        AuthLinkButton(
            text = tr(R.string.ui_auto_48d2385db880),
            onClick = onNavigateToLogin,
            modifier = Modifier.testTag("auth.signup.openLogin"),
        )
    }
}
