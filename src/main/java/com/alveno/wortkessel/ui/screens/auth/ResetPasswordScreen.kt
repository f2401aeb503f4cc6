/*
 * Shows a password-reset form for a token, where the user enters and confirms a new password that
 * is sent through AuthRepository.resetPassword. A null or blank token skips the form and shows
 * only a button back to login. Otherwise, local Compose state holds the two fields and the
 * loading, error and success flags. The derived canSubmit flag gates both the submit button and
 * the keyboard Done action, which share one doSubmit lambda. A successful call swaps the form for
 * a success card with a login button.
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
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.data.AuthRepository
import com.alveno.wortkessel.data.NetworkMonitor
import com.alveno.wortkessel.ui.components.StudioPrimaryButton
import compose.icons.FeatherIcons
import compose.icons.feathericons.Lock
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

@Composable
fun ResetPasswordScreen(
    token: String?,
    authRepository: AuthRepository,
    networkMonitor: NetworkMonitor,
    onNavigateToLogin: () -> Unit,
) {
    // A missing or blank token cannot be sent, so the screen returns here before any of the state
    // below is created.
    if (token.isNullOrBlank()) {
        AuthFormScaffold {
            AuthHeader(
                title = tr(R.string.ui_auto_4c2fc1e3a436),
                subtitle = "${tr(R.string.ui_auto_ab806f546a41)} ${tr(R.string.ui_auto_dafd42ba7e00)}",
            )
            StudioPrimaryButton(
                text = tr(R.string.ui_auto_fafaea8bc3ad),
                onClick = onNavigateToLogin,
            )
        }
        return
    }

    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    // While the monitor reports confirmed offline, submission is disabled and a banner is shown.
    val offline by networkMonitor.confirmedOffline.collectAsState()
    var newPassword by remember { mutableStateOf("") }
    var confirmPassword by remember { mutableStateOf("") }
    var loading by remember { mutableStateOf(false) }
    // Only success uses rememberSaveable, so the confirmation survives recreation, while the typed
    // passwords, loading and error start fresh.
    var success by rememberSaveable { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    // The warning appears only once the confirm field has text: "abcdefgh" against an empty field
    // gives no warning, but against "abc" it does.
    val mismatch = confirmPassword.isNotEmpty() && newPassword != confirmPassword
    // For example, matching 8-character passwords while online and idle give true; 7 characters, a
    // mismatch, offline or an in-flight request each give false.
    val canSubmit = !offline && newPassword.length >= 8 && newPassword == confirmPassword && !loading
    // The lambda reads the passwords through their state delegates when called, so they need not
    // be keys. canSubmit is a key, so the lambda is rebuilt whenever validity flips.
    val doSubmit = remember(canSubmit, scope, authRepository, token, success) {
        {
            if (canSubmit) {
                // Setting loading first turns canSubmit false on the next recomposition, which
                // disables the fields and button against a second submit. Clearing error hides the
                // previous failure.
                loading = true
                error = null
                scope.launch {
                    try {
                        authRepository.resetPassword(newPassword, token)
                        success = true
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown so that leaving the screen stops the request
                        // instead of showing it as an error.
                        throw e
                    } catch (e: Exception) {
                        // The shown message comes from authErrorMessage, given the exception and
                        // two localized strings.
                        error = authErrorMessage(e,
                            tr(R.string.ui_auto_6778e618e0c1),
                            tr(R.string.ui_auto_dcbcde9470e1),
                        )
                    } finally {
                        // This runs after success, failure or cancellation, so the form never
                        // stays locked in loading.
                        loading = false
                    }
                    // Ends the coroutine block with an explicit Unit rather than the value of the
                    // try expression.
                    Unit
                }
            }
        }
    }

    AuthFormScaffold {
        AuthHeader(
            title = tr(R.string.ui_auto_f104cf99dcdb),
            subtitle = tr(R.string.ui_auto_5d5995864890),
        )

        // After success the input fields are gone, so the form cannot be submitted again from this
        // state.
        if (success) {
            AuthSuccessCard(
                text = tr(R.string.ui_auto_0f15fa020b1e),
            )
            StudioPrimaryButton(
                text = tr(R.string.ui_auto_0a36549ca9ea),
                onClick = onNavigateToLogin,
            )
        } else {
            if (offline) {
                AuthOfflineBanner(message = tr(R.string.ui_auto_6a8c6179638c))
            }
            // The error card stays until the next submit attempt clears error.
            error?.let { AuthErrorCard(message = it) }

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                AuthTextField(
                    label = tr(R.string.ui_auto_f104cf99dcdb),
                    value = newPassword,
                    onValueChange = { newPassword = it },
                    placeholder = tr(R.string.ui_auto_34e4ca490d0d),
                    enabled = !loading,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next),
                    keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
                    visualTransformation = PasswordVisualTransformation(),
                    trailingIcon = FeatherIcons.Lock,
                )
                AuthTextField(
                    label = tr(R.string.ui_auto_65af96d11b73),
                    value = confirmPassword,
                    onValueChange = { confirmPassword = it },
                    placeholder = tr(R.string.ui_auto_fb22627cf996),
                    enabled = !loading,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = { doSubmit() }),
                    visualTransformation = PasswordVisualTransformation(),
                    trailingIcon = FeatherIcons.Lock,
                    supportingText = if (mismatch) tr(R.string.ui_auto_e76cb72c6680) else null,
                )
            }
            // The button is enabled by the same canSubmit as the keyboard action, so both paths
            // apply the same rules.
            AuthSubmitButton(
                text = tr(R.string.ui_auto_443342763135),
                isLoading = loading,
                enabled = canSubmit,
                onClick = doSubmit,
            )
        }
    }
}
