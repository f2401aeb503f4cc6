/*
 * Shows the email-verification screen and picks one of two bodies depending on whether the
 * repository's pendingVerification flow currently holds a PendingVerification. The pending body
 * retries sign-in with the stored email and password, and it allows a resend only after a
 * countdown. The session body reloads the current session and navigates on only when that
 * session's user has a verified email; it can also resend the link to the session's address. Each
 * body keeps its busy flags and an optional alert title/message pair in remembered Compose state,
 * and runs repository calls on a composition-bound coroutine scope. Both hand their texts and
 * buttons to VerifyScaffold, which draws the shared hero, heading, scrolling body and pinned
 * footer.
 */
package com.alveno.wortkessel.ui.screens.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.data.AuthRepository
import com.alveno.wortkessel.data.EmailNotVerifiedException
import com.alveno.wortkessel.data.PendingVerification
import com.alveno.wortkessel.ui.components.KesselMascot
import com.alveno.wortkessel.ui.components.StudioPrimaryButton
import com.alveno.wortkessel.ui.components.StudioSecondaryButton
import com.alveno.wortkessel.ui.components.WkAlertDialog
import com.alveno.wortkessel.ui.components.heroShape
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import com.alveno.wortkessel.ui.theme.appFont
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Re-Resend-Sperre in Sekunden (direkt nach einem versendeten Link). */
private const val RESEND_COOLDOWN_SECONDS = 60

/**
 * Verifizierungs-Screen.
 *
 * Zwei Betriebsarten, gewählt anhand von [AuthRepository.pendingVerification]:
 *
 *  - **Verifizier-Problem gemeldet** ([PendingVerification] ist gesetzt):
 *    Der Screen nennt die Adresse, an die der Link ging. Der Haupt-Knopf
 *    versucht erneut den Login mit den gemerkten Zugangsdaten, der zweite
 *    Knopf verschickt den Link nach Ablauf der Sperre neu.
 *
 *  - **Keine Verifizier-Info**: Der Haupt-Knopf lädt die Sitzung neu und lässt
 *    nur bei bestätigter E-Mail über [onVerifiedNavigate] eintreten, der zweite
 *    Knopf schickt den Link an die E-Mail der Sitzung.
 */
@Composable
fun VerifyEmailScreen(
    authRepository: AuthRepository,
    onVerifiedNavigate: () -> Unit,
    onBackToLogin: () -> Unit,
) {
    // Until the flow emits, the initial null selects the session body. Because the two bodies sit
    // in different branches, switching between them discards the remembered state of the body that
    // is left.
    val pending by authRepository.pendingVerification.collectAsState(initial = null)

    // The value is copied into a plain local because a delegated property cannot be smart-cast.
    // This lets verification take a non-null PendingVerification.
    val pendingEmail = pending
    if (pendingEmail != null) {
        PendingVerificationContent(
            repository = authRepository,
            verification = pendingEmail,
            onBackToLogin = onBackToLogin,
        )
    } else {
        SessionVerifyEmailContent(
            repository = authRepository,
            onVerifiedNavigate = onVerifiedNavigate,
        )
    }
}

/**
 * Betriebsart "Verifizier-Problem gemeldet": Prüfen = erneuter Login mit den
 * Daten aus [PendingVerification].
 */
@Composable
private fun PendingVerificationContent(
    repository: AuthRepository,
    verification: PendingVerification,
    onBackToLogin: () -> Unit,
) {
    // The scope is bound to this composable, so leaving the composition cancels a running sign-in
    // or resend. That cancellation surfaces as CancellationException and is rethrown below.
    val scope = rememberCoroutineScope()
    val colors = WortkesselTheme.colors
    // signingIn and resending block each other, so only one repository call from this body runs at
    // a time. A non-null alert shows the dialog at the end.
    var signingIn by remember { mutableStateOf(false) }
    var resending by remember { mutableStateOf(false) }
    var alert by remember { mutableStateOf<Pair<String, String>?>(null) }
    // Re-Resend-Sperre in Sekunden: 0 = frei.
    var resendIn by remember { mutableIntStateOf(RESEND_COOLDOWN_SECONDS) }
    // The effect is keyed on resendIn, so each decrement restarts it and forms a one-second tick
    // chain: 60, 59, and so on down to 0, where the body does nothing and the chain stops. Setting
    // the value back to 60 mid-count (for example at 37) restarts the effect and drops the pending
    // delay.
    LaunchedEffect(resendIn) {
        if (resendIn > 0) { delay(1000); resendIn -= 1 }
    }

    fun resend() {
        // The check repeats the button's enabled condition and also rejects calls during a
        // sign-in. This way a double tap cannot start two sends.
        if (signingIn || resending || resendIn > 0) return
        resending = true
        scope.launch {
            try {
                repository.sendVerificationEmail(verification.email)
                // The cooldown restarts only after a successful send. After a failure resendIn
                // stays at 0, so the button is usable again at once.
                resendIn = RESEND_COOLDOWN_SECONDS
                alert = Pair(tr(R.string.ui_auto_b2a92ef9a87c), tr(R.string.ui_auto_46d71517a601))
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine ends cancelled instead of falling into
                // the generic catch and showing an error alert.
                throw e
            } catch (e: Exception) {
                alert = Pair(tr(R.string.ui_auto_bf22dfeeba8b), tr(R.string.ui_auto_d5c4c3b33c9c))
            } finally {
                // Runs on success, failure and cancellation alike, so the button never stays stuck
                // in its sending state.
                resending = false
            }
        }
    }

    /**
     * Erneuter Login; ist die E-Mail noch nicht bestätigt, greift die
     * Resend-Sperre und ein Hinweis erscheint.
     */
    fun signIn() {
        // The primary button's onClick only checks signingIn; this guard also refuses while a
        // resend is in flight.
        if (signingIn || resending) return
        signingIn = true
        scope.launch {
            try {
                // A successful call sets no alert and does not navigate from here. The button
                // simply returns to its normal label once the finally block runs.
                repository.signInWithEmail(verification.email, verification.password)
            } catch (e: CancellationException) {
                throw e
            } catch (e: EmailNotVerifiedException) {
                // Noch nicht bestätigt: Sperre neu setzen und Hinweis zeigen.
                resendIn = RESEND_COOLDOWN_SECONDS
                // This catch has to stay ahead of the general Exception catch, otherwise that
                // broader handler would take the not-verified case. The cooldown restarts here
                // too, so the resend button locks again for 60 seconds.
                alert = Pair(tr(R.string.ui_auto_023787f38ff9), tr(R.string.verify_pending_not_yet))
            } catch (e: Exception) {
                // Any other failure gets the generic error title, with the message built by
                // authErrorMessage from the exception and the two fallback texts.
                alert = Pair(
                    tr(R.string.ui_auto_bf22dfeeba8b),
                    authErrorMessage(e, tr(R.string.ui_auto_d7b566161d50), CONNECT_ERROR_FALLBACK),
                )
            } finally {
                // Cleared in every outcome, re-enabling both buttons.
                signingIn = false
            }
        }
    }

    // The pending body supplies two texts: one that includes the stored email address and a
    // second, smaller hint.
    VerifyScaffold(
        content = {
            Text(
                text = tr(R.string.verify_pending_body, verification.email),
                modifier = Modifier
                    .padding(top = 10.dp)
                    .testTag("auth.verifyPending.body"),
                color = colors.mutedForeground,
                style = appFont(
                    size = 16,
                    lineHeight = 23.sp,
                ),
            )
            Text(
                text = tr(R.string.verify_pending_existing_hint),
                modifier = Modifier.padding(top = 10.dp),
                color = colors.mutedForeground,
                style = appFont(
                    size = 14,
                    lineHeight = 20.sp,
                ),
            )
        },
        footer = {
            StudioPrimaryButton(
                text = if (signingIn) tr(R.string.ui_auto_74d0346f0cf4)
                else tr(R.string.ui_auto_e6378411ae72),
                onClick = { if (!signingIn) signIn() },
                modifier = Modifier.testTag("auth.verifyPending.signIn"),
                loading = signingIn,
            )
            StudioSecondaryButton(
                text = when {
                    // Ordering matters: the sending label wins over the countdown, and the
                    // countdown label shows the remaining seconds, for example 42.
                    resending -> tr(R.string.ui_auto_c6c218822ea5)
                    resendIn > 0 -> tr(R.string.verify_pending_resend_in, resendIn)
                    else -> tr(R.string.ui_auto_8569083d3e1f)
                },
                onClick = { resend() },
                modifier = Modifier.testTag("auth.verifyPending.resend"),
                enabled = !resending && resendIn <= 0,
            )
            AuthLinkButton(
                text = tr(R.string.verify_pending_back_to_login),
                onClick = onBackToLogin,
                modifier = Modifier.testTag("auth.verifyPending.back"),
            )
        },
    )

    // The pair is destructured into title and message. Dismissing or confirming both clear it,
    // which removes the dialog.
    alert?.let { (title, message) ->
        WkAlertDialog(
            onDismiss = { alert = null },
            title = title,
            message = message,
            confirmLabel = tr(R.string.ui_auto_dc0de6b1dc5c),
            onConfirm = { alert = null },
        )
    }
}

/**
 * Betriebsart "keine Verifizier-Info": arbeitet auf der aktuellen Sitzung.
 */
@Composable
private fun SessionVerifyEmailContent(
    repository: AuthRepository,
    onVerifiedNavigate: () -> Unit,
) {
    // Same scope, flag and alert pattern as the pending body, but without a resend cooldown.
    val scope = rememberCoroutineScope()
    val colors = WortkesselTheme.colors
    var resending by remember { mutableStateOf(false) }
    var checking by remember { mutableStateOf(false) }
    var alert by remember { mutableStateOf<Pair<String, String>?>(null) }

    /** Prüfen: Sitzung neu laden — nur bei bestätigter Mail weiter. */
    fun confirmAndEnter() {
        // Checking and resending exclude each other, just like signingIn and resending in the
        // pending body.
        if (checking || resending) return
        checking = true
        scope.launch {
            try {
                val session = repository.getSession()
                // Comparing with true means a null session, a null user or a null emailVerified
                // all count as unverified and show the not-yet alert.
                if (session?.user?.emailVerified == true) {
                    // Navigation is triggered from inside the coroutine; checking is still reset
                    // afterwards by the finally block.
                    onVerifiedNavigate()
                } else {
                    alert = Pair(
                        tr(R.string.ui_auto_023787f38ff9),
                        tr(R.string.ui_auto_26a98a34a7f5),
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any failure while loading the session ends in a generic error alert, never in
                // navigation.
                alert = Pair(tr(R.string.ui_auto_bf22dfeeba8b), tr(R.string.ui_auto_78e021f6d3d7))
            } finally {
                checking = false
            }
        }
    }

    /** Erneut senden: liest die E-Mail aus der aktuellen Sitzung. */
    fun resend() {
        if (checking || resending) return
        resending = true
        scope.launch {
            try {
                // The address is read fresh from the session on each tap rather than stored in
                // state.
                val email = repository.getSession()?.user?.email
                // A missing or blank email shows an error and skips the send call entirely.
                if (email.isNullOrBlank()) {
                    alert = Pair(tr(R.string.ui_auto_bf22dfeeba8b), tr(R.string.ui_auto_66d37e4dd7ce))
                } else {
                    repository.sendVerificationEmail(email)
                    alert = Pair(tr(R.string.ui_auto_b2a92ef9a87c), tr(R.string.ui_auto_46d71517a601))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                alert = Pair(tr(R.string.ui_auto_bf22dfeeba8b), tr(R.string.ui_auto_d5c4c3b33c9c))
            } finally {
                // With no cooldown in this body, the link can be requested again as soon as the
                // previous send finishes.
                resending = false
            }
        }
    }

    // The session body passes a single text built by concatenating two translated strings.
    VerifyScaffold(
        content = {
            Text(
                text = tr(R.string.ui_auto_49c46048e4f4) + tr(R.string.ui_auto_cefeec8e330c),
                modifier = Modifier.padding(top = 10.dp),
                color = colors.mutedForeground,
                style = appFont(
                    size = 16,
                    lineHeight = 23.sp,
                ),
            )
        },
        footer = {
            StudioPrimaryButton(
                text = if (checking) tr(R.string.ui_auto_74d0346f0cf4)
                else tr(R.string.ui_auto_e6378411ae72),
                onClick = { if (!checking) confirmAndEnter() },
                loading = checking,
            )
            StudioSecondaryButton(
                text = if (resending) tr(R.string.ui_auto_c6c218822ea5)
                else tr(R.string.ui_auto_8569083d3e1f),
                onClick = { resend() },
                enabled = !resending,
            )
        },
    )

    // Same dialog handling as the pending body: either button clears the alert.
    alert?.let { (title, message) ->
        WkAlertDialog(
            onDismiss = { alert = null },
            title = title,
            message = message,
            confirmLabel = tr(R.string.ui_auto_dc0de6b1dc5c),
            onConfirm = { alert = null },
        )
    }
}

/** Gemeinsamer visueller Rahmen beider Betriebsarten. */
@Composable
private fun VerifyScaffold(
    content: @Composable ColumnScope.() -> Unit,
    footer: @Composable ColumnScope.() -> Unit,
) {
    val colors = WortkesselTheme.colors

    // The outer column fills the screen inside the system bars and stacks a scrolling body above a
    // fixed footer.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
            .systemBarsPadding(),
    ) {
        // weight(1f) gives the body whatever height the footer leaves free, and the scroll keeps
        // long text from pushing the buttons off screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(start = 24.dp, top = 20.dp, end = 24.dp, bottom = 16.dp),
        ) {
            // Hero-Illustration: Maskottchen und Briefumschlag-Badge auf lila Fläche,
            // für Screenreader ausgeblendet.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(220.dp)
                    .clip(heroShape())
                    .background(colors.lilacDeep)
                    .clearAndSetSemantics {},
            ) {
                // The mascot is anchored bottom-centre at 130 dp, lifted 14 dp from the hero's
                // lower edge.
                KesselMascot(
                    Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 14.dp),
                    130.dp,
                )
                // The lime circle badge sits in the top-right corner, inset by 16 dp, with the
                // mail icon centred inside it.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(16.dp)
                        .size(48.dp)
                        .background(colors.lime, CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    // The null description matches the clearAndSetSemantics on the hero box, which
                    // already hides the whole illustration from accessibility services.
                    Icon(
                        imageVector = AuthIcons.Mail,
                        contentDescription = null,
                        tint = colors.onLime,
                        modifier = Modifier.size(22.dp),
                    )
                }
            }

            // The heading semantics let screen readers jump to this title.
            Text(
                text = tr(R.string.ui_auto_e3461535c841),
                modifier = Modifier
                    .padding(top = 24.dp)
                    .semantics { heading() },
                color = colors.foreground,
                style = appFont(32, FontWeight.Bold, 36.sp),
            )

            // Each body's texts are placed below the heading, inside the scrolling area.
            content()
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Footer buttons are spaced 10 dp apart and always stay visible below the scrolling
            // body.
            footer()
        }
    }
}
