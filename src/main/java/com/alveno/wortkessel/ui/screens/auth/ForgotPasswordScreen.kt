/*
 * Renders a password-reset request form that sends the trimmed email to the auth repository and
 * replaces the form with a confirmation once the call succeeds. Submission is gated by canSubmit,
 * which is recomputed on every recomposition from the offline flag, the email text and the
 * in-flight flag; the keyboard Done action and the button both go through the same submit
 * function. The request runs in a coroutine tied to this composition, and non-cancellation
 * failures become an inline error card. The email text and the submitted flag survive
 * configuration changes, while the loading flag and the error are recreated empty.
 */
package com.alveno.wortkessel.ui.screens.auth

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
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.data.AuthRepository
import com.alveno.wortkessel.data.NetworkMonitor
import com.alveno.wortkessel.ui.components.StudioPrimaryButton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

@Composable
fun ForgotPasswordScreen(authRepository: AuthRepository, networkMonitor: NetworkMonitor, onNavigateToLogin: () -> Unit) {
    val scope = rememberCoroutineScope()
    // Collected as state so the banner and canSubmit update as soon as connectivity changes.
    val confirmedOffline by networkMonitor.confirmedOffline.collectAsState()
    var email by rememberSaveable { mutableStateOf("") }
    var isSubmitting by remember { mutableStateOf(false) }
    // Saveable so a rotated screen keeps showing the confirmation instead of the form.
    var submitted by rememberSaveable { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf<String?>(null) }
    val canSubmit = !confirmedOffline && email.trim().isNotEmpty() && !isSubmitting

    // The guard is repeated here because the keyboard Done action calls submit even when the
    // button is disabled.
    fun submit() {
        if (!canSubmit) return
        // Setting the flag disables the field and the button on the next recomposition, and
        // clearing the error hides any earlier failure.
        isSubmitting = true
        errorMessage = null
        scope.launch {
            try { authRepository.requestPasswordReset(email.trim()); submitted = true }
            catch (e: CancellationException) { throw e }
            catch (e: Exception) {
                errorMessage = authErrorMessage(e,
                    unexpectedMessage = tr(R.string.ui_auto_9a74df605dfd),
                    timeoutMessage = tr(R.string.ui_auto_9a74df605dfd),
                )
            }
            finally { isSubmitting = false }
        }
    }

    AuthFormScaffold {
        AuthHeader(
            title = tr(R.string.ui_auto_6cb8dffef8af),
            subtitle = listOf(
                tr(R.string.ui_auto_136f75147a03),
                tr(R.string.ui_auto_73dd5d3344f0),
            ).joinToString(" "),
        )

        // After a successful request, only the confirmation and the route back to login remain.
        if (submitted) {
            AuthSuccessCard(
                text = listOf(
                    tr(R.string.ui_auto_5d0b0ecfde3c),
                    tr(R.string.ui_auto_460a4e2281ca),
                ).joinToString(" "),
            )
            StudioPrimaryButton(
                text = tr(R.string.ui_auto_6b514218b369),
                onClick = onNavigateToLogin,
            )
        } else {
            if (confirmedOffline) {
                AuthOfflineBanner(tr(R.string.ui_auto_6a8c6179638c))
            }
            errorMessage?.let { AuthErrorCard(message = it) }
            // Disabled while submitting so the address cannot change during a request.
            AuthTextField(
                value = email,
                onValueChange = { email = it },
                label = "Email",
                placeholder = "you@example.com",
                enabled = !isSubmitting,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { submit() }),
                visualTransformation = VisualTransformation.None,
            )
            AuthSubmitButton(
                text = tr(R.string.ui_auto_83e399bf3c59),
                isLoading = isSubmitting,
                enabled = canSubmit,
                onClick = { submit() },
            )
            AuthLinkButton(text = tr(R.string.ui_auto_48d2385db880), onClick = onNavigateToLogin)
        }
    }
}
