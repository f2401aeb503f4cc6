package com.alveno.wortkessel.ui.screens.auth

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.net.ApiClient
import com.alveno.wortkessel.core.net.Endpoints
import com.alveno.wortkessel.data.AuthRepository
import com.alveno.wortkessel.data.SocialBrowserCallback
import com.alveno.wortkessel.data.SocialProvider
import com.alveno.wortkessel.ui.components.StudioSecondaryButton
import com.alveno.wortkessel.ui.components.WkSeparator
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Sign-in buttons of the social providers. Google asks Credential Manager for an ID token; Apple
 * opens the hosted sign-in page in the browser and waits for its callback deep link. A provider the
 * server reports as off is left out; until the server answers (or when it can't), both show.
 * A failure reaches [onError] as the text to show.
 */
@Composable
fun SocialAuthButtons(
    repository: AuthRepository,
    client: ApiClient,
    enabled: Boolean,
    onError: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var providers by remember { mutableStateOf<SocialProvidersResponse?>(null) }
    var busy by remember { mutableStateOf(false) }

    LaunchedEffect(client) {
        providers = try {
            client.request(Endpoints.socialProviders, null, SocialProvidersResponse.serializer())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    fun signIn(provider: SocialProvider) {
        if (busy) return
        busy = true
        scope.launch {
            try {
                if (provider == SocialProvider.GOOGLE) {
                    repository.signInWithGoogleIdToken(GoogleCredentialSignIn.getIdToken(context))
                } else {
                    val url = repository.requestSocialBrowserUrl(provider)
                    // Registered before the browser opens, so a fast callback can't arrive unheard.
                    val callback = SocialBrowserCallback.expect()
                    context.startActivity(Intent(Intent.ACTION_VIEW, url))
                    repository.completeSocialBrowserCallback(callback.await())
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                onError(authErrorMessage(e, tr(R.string.ui_auto_d7b566161d50), CONNECT_ERROR_FALLBACK))
            } finally {
                busy = false
            }
        }
    }

    val shown = listOfNotNull(
        SocialProvider.GOOGLE.takeIf { providers?.google != false },
        SocialProvider.APPLE.takeIf { providers?.apple != false },
    )
    if (shown.isEmpty()) return
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        shown.forEach { provider ->
            StudioSecondaryButton(
                text = provider.displayName,
                onClick = { signIn(provider) },
                enabled = enabled && !busy,
            )
        }
        OrSeparator()
    }
}

/** Divides the social buttons from the e-mail form below them. */
@Composable
private fun OrSeparator(modifier: Modifier = Modifier) {
    WkSeparator(modifier.padding(vertical = 6.dp))
}
