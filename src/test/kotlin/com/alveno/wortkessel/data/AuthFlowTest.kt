package com.alveno.wortkessel.data

import com.alveno.wortkessel.core.model.AccountCapabilities
import com.alveno.wortkessel.core.net.ApiError
import com.alveno.wortkessel.core.net.Endpoints
import com.alveno.wortkessel.server.StandInServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AuthFlowTest {
    private val server: StandInServer = startStandIn()

    @After
    fun stop() = server.stop()

    @Test
    fun signUpVerifySignInKeepsTheSessionUntilSignOut() = runBlocking {
        val app = StandInInstall("a")
        // Sign-up does not produce a session; it ends in EmailNotVerifiedException and records a
        // pending verification for the email.
        val signUp = runCatching { app.auth.signUpWithEmail(EMAIL, PASSWORD, "Anna") }.exceptionOrNull()
        assertTrue(signUp is EmailNotVerifiedException)
        assertEquals(EMAIL, app.auth.pendingVerification.value?.email)
        openMailLink(server)

        app.auth.signInWithEmail(EMAIL, PASSWORD)
        assertTrue(app.auth.snapshot.value.isLoggedIn)
        // A successful sign-in clears the pending verification.
        assertNull(app.auth.pendingVerification.value)

        // A restart of the same install reads the stored session, and the server still knows it.
        val restarted = StandInInstall("a")
        // The restarted install is checked only after hydrate has loaded the stored session.
        restarted.auth.hydrate()
        assertTrue(restarted.auth.snapshot.value.isLoggedIn)
        assertEquals(EMAIL, restarted.auth.getSession()?.user?.email)

        restarted.auth.signOut()
        assertFalse(restarted.auth.snapshot.value.isLoggedIn)
        assertEquals(AuthClearReason.LOGOUT, restarted.auth.snapshot.value.clearReason)
        // Sign-out also removes the stored cookie, and the clear reason LOGOUT tells it apart from
        // an expired session.
        assertFalse(restarted.securePrefs.hasCookie())
        assertNull(restarted.auth.getSession())
    }

    @Test
    fun wrongPasswordAndUnverifiedEmailGiveTheErrorsTheScreensShow() = runBlocking {
        val app = StandInInstall("b")
        runCatching { app.auth.signUpWithEmail(EMAIL, PASSWORD, "Anna") }

        val unverified = runCatching { app.auth.signInWithEmail(EMAIL, PASSWORD) }.exceptionOrNull()
        assertTrue(unverified is EmailNotVerifiedException)
        // The pending verification keeps both the email and the password from the refused sign-in.
        assertEquals(PendingVerification(EMAIL, PASSWORD), app.auth.pendingVerification.value)

        openMailLink(server)
        val wrong = runCatching { app.auth.signInWithEmail(EMAIL, "falsch123") }.exceptionOrNull() as ApiError
        assertEquals(401, wrong.status)
        assertEquals("INVALID_EMAIL_OR_PASSWORD", wrong.code)
        // A refused sign-in is no expired session.
        assertFalse(app.auth.snapshot.value.isLoggedIn)
        assertNull(app.auth.snapshot.value.clearReason)
    }

    @Test
    fun passwordResetWithTheMailedTokenReplacesThePassword() = runBlocking {
        val app = StandInInstall("c")
        app.signIn(server)
        app.auth.signOut()

        app.auth.requestPasswordReset(EMAIL)
        // The token is taken from the last mail the server recorded for this address.
        val token = server.lastMailTo(EMAIL)!!.token
        app.auth.resetPassword("neuesPasswort1", token)

        // The token can be used once: the second reset is refused with INVALID_TOKEN, and after
        // the first reset the old password no longer signs in.
        val reused = runCatching { app.auth.resetPassword("nochEinmal12", token) }.exceptionOrNull() as ApiError
        assertEquals("INVALID_TOKEN", reused.code)
        assertTrue(runCatching { app.auth.signInWithEmail(EMAIL, PASSWORD) }.isFailure)
        app.auth.signInWithEmail(EMAIL, "neuesPasswort1")
        assertTrue(app.auth.snapshot.value.isLoggedIn)
    }

    @Test
    fun aRefusedSessionExpiresAndKeepsTheEmailForTheLoginForm() = runBlocking {
        val app = StandInInstall("d")
        app.signIn(server)
        // The server forgets the account's sessions, so the next authenticated request gets a 401.
        server.expireSessions(EMAIL)

        val refused = runCatching {
            // The 401 comes from an ordinary API call rather than an auth call, yet the snapshot
            // below shows the session cleared with reason EXPIRED.
            app.api.request(Endpoints.accountCapabilities, null, AccountCapabilities.serializer(), null, null)
        }.exceptionOrNull() as ApiError
        assertEquals(401, refused.status)
        val snapshot = app.auth.snapshot.value
        assertFalse(snapshot.isLoggedIn)
        assertEquals(AuthClearReason.EXPIRED, snapshot.clearReason)
        // The email stays in the snapshot so the login form can offer it again.
        assertEquals(EMAIL, snapshot.email)
        assertFalse(app.securePrefs.hasCookie())
    }
}
