/*
 * Renders the email-and-password sign-in screen with social sign-in buttons, driving sign-in
 * through AuthRepository and reporting errors or navigation through callbacks. Offline state and
 * the auth snapshot are collected as Compose state, while local state holds the form fields, the
 * busy flag and the last error. Submit sets busy, calls signInWithEmail in a coroutine scoped to
 * the composition, and maps failures to a message or to the verify-email route. The email form
 * starts collapsed unless an email was prefilled, and the user can expand it.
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
import com.alveno.wortkessel.data.AuthClearReason
import com.alveno.wortkessel.data.AuthRepository
import com.alveno.wortkessel.data.EmailNotVerifiedException
import com.alveno.wortkessel.data.NetworkMonitor
import com.alveno.wortkessel.ui.components.StudioSecondaryButton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

@Composable
fun LoginScreen(
    authRepository: AuthRepository,
    apiClient: ApiClient,
    networkMonitor: NetworkMonitor,
    onNavigateToForgotPassword: () -> Unit,
    onNavigateToSignup: () -> Unit,
    onNavigateToVerifyEmail: () -> Unit,
) {
    // Recomposes whenever the monitor's confirmed-offline flow changes, which disables the social
    // buttons, blocks submission and shows the offline banner.
    val offline by networkMonitor.confirmedOffline.collectAsState()
    // The snapshot is read here only for its clearReason, to show the expired-session card.
    val snap by authRepository.snapshot.collectAsState()
    val scope = rememberCoroutineScope()
    val focus = LocalFocusManager.current
    // Prefill: aktuelle E-Mail aus dem Snapshot, sonst die zuletzt ausstehende
    // Adresse des Repositorys.
    var email by rememberSaveable { mutableStateOf(authRepository.snapshot.value.email ?: authRepository.lastPendingEmail.orEmpty()) }
    // Password, error and busy use plain remember, so they reset when the activity is recreated,
    // while email and showEmailForm are saved and restored.
    var password by remember { mutableStateOf("") }
    var error by remember { mutableStateOf<String?>(null) }
    var busy by remember { mutableStateOf(false) }
    // Legt fest, ob das E-Mail/Passwort-Formular sichtbar ist. Direkt
    // expandiert, sobald schon eine E-Mail vorausgefüllt ist.
    var showEmailForm by rememberSaveable { mutableStateOf(email.isNotBlank()) }

    val canSubmit = !offline && email.trim().isNotEmpty() && password.length >= 8 && !busy

    // Both the submit button and the keyboard's Done action call this, so the canSubmit guard also
    // stops a Done press while the button is disabled.
    fun submit() {
        if (!canSubmit) return
        // Setting busy first disables the fields, the social buttons and the submit button, so a
        // second tap cannot start a parallel sign-in.
        busy = true; error = null
        scope.launch {
            try {
                authRepository.signInWithEmail(email.trim(), password)
            } catch (e: CancellationException) {
                throw e
            } catch (e: EmailNotVerifiedException) {
                // An unverified account leaves error unset and hands off to the verify-email flow
                // instead.
                onNavigateToVerifyEmail()
            } catch (e: Exception) {
                // Builds the message from the exception, with a translated text and
                // CONNECT_ERROR_FALLBACK as fallbacks.
                error = authErrorMessage(
                    e,
                    tr(R.string.ui_auto_d7b566161d50),
                    CONNECT_ERROR_FALLBACK,
                )
            } finally {
                // Runs on success, on failure and on cancellation, so the form never stays locked
                // after a call ends.
                busy = false
            }
        }
    }

    AuthFormScaffold {
        AuthHeader(
            title = tr(R.string.ui_auto_a4d4f34d1b3f),
            subtitle = tr(R.string.ui_auto_01247b560300),
        )
        if (offline) {
            AuthOfflineBanner(message = tr(R.string.ui_auto_821d525f1378))
        }
        // Shown only when the session was cleared because it expired.
        if (snap.clearReason == AuthClearReason.EXPIRED) {
            AuthErrorCard("Сессия истекла. Пожалуйста, войдите снова. Ваши данные сохранены.")
        }
        // Holds the latest error, set either by this form or by the social buttons' onError.
        error?.let { AuthErrorCard(it) }

        // Social-Buttons immer sichtbar — auch ohne geöffnetes E-Mail-Formular.
        SocialAuthButtons(
            repository = authRepository,
            client = apiClient,
            enabled = !offline && !busy,
            onError = { error = it },
        )

        // showEmailForm is saved state, so once the form is expanded it stays open across
        // recreation.
        if (showEmailForm) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                AuthTextField(
                    label = "Email",
                    value = email,
                    onValueChange = { email = it },
                    placeholder = "you@example.com",
                    enabled = !busy,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                    keyboardActions = KeyboardActions(onNext = { focus.moveFocus(FocusDirection.Down) }),
                    contentType = ContentType.EmailAddress,
                    testTag = "auth.login.email",
                )
                // Done on this field submits directly, while Next on the email field above moves
                // focus down to it.
                AuthTextField(
                    label = tr(R.string.ui_auto_cb1a2074b3a0),
                    value = password,
                    onValueChange = { password = it },
                    placeholder = tr(R.string.ui_auto_34e4ca490d0d),
                    enabled = !busy,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { submit() }),
                    visualTransformation = PasswordVisualTransformation(),
                    contentType = ContentType.Password,
                    testTag = "auth.login.password",
                )
            }
            AuthSubmitButton(
                text = tr(R.string.ui_auto_8fc9ab2eeb38),
                isLoading = busy,
                enabled = canSubmit,
                onClick = ::submit,
                testTag = "auth.login.submit",
            )
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                StudioSecondaryButton(
                    text = tr(R.string.ui_auto_4c78b1822b88),
                    onClick = onNavigateToSignup,
                    modifier = Modifier.testTag("auth.login.openSignup"),
                )
                AuthLinkButton(
                    text = tr(R.string.ui_auto_891658955503),
                    onClick = onNavigateToForgotPassword,
                )
            }
        } else {
            // Eingeklappt: sekundärer Button öffnet das E-Mail-Formular.
            StudioSecondaryButton(
                text = tr(R.string.studio_auth_continueEmail),
                onClick = { showEmailForm = true },
                modifier = Modifier.testTag("auth.login.showEmail"),
                leadingIcon = AuthIcons.Mail,
            )
        }
    }
}
