/*
 * Checks SecurePrefs' cookie store and its recovery from an undecryptable store. Cookies are
 * merged from Set-Cookie lines and read back as a Cookie header for a given time. Snapshots record
 * which session was read, and a renewal or expiry only applies to the session its snapshot
 * captured.
 */
package com.alveno.wortkessel.core.storage

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import javax.crypto.AEADBadTagException

/**
 * The encrypted store needs the Android Keystore, which Robolectric lacks, so these tests use
 * SecurePrefs' seam with plain preferences in place of EncryptedSharedPreferences.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SecurePrefsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The second store backs the mirror getters, getMirrorEmail and getMirrorTrusted.
     */
    private val prefs = SecurePrefs(
        context.getSharedPreferences("secure", Context.MODE_PRIVATE),
        context.getSharedPreferences("mirror", Context.MODE_PRIVATE),
    )
    private val now = 1_700_000_000_000L
    private val token = "better-auth.session_token"

    @Test
    fun setCookieMergesOnlySessionCookiesAndDropsExpiredOrOlderOnes() {
        // Only the session token survives: theme is not a session cookie, and session_data carries
        // an Expires date in the past.
        prefs.updateCookiesFromSetCookie(
            listOf(
                "$token=abc; Max-Age=3600; Path=/",
                "theme=dark",
                "better-auth.session_data=xyz; Expires=Wed, 21 Oct 2015 07:28:00 GMT",
            ),
            now,
        )
        assertEquals("$token=abc", prefs.getCookieHeader(now))
        // the same value with an earlier, still future expiry comes from an older response
        prefs.updateCookiesFromSetCookie(listOf("$token=abc; Max-Age=60"), now)
        // The 60-second expiry was ignored, so the token is still sent two minutes later. At
        // exactly the one-hour mark it is gone.
        assertEquals("$token=abc", prefs.getCookieHeader(now + 120_000))
        assertEquals("", prefs.getCookieHeader(now + 3_600_000))
        // a new value always wins
        prefs.updateCookiesFromSetCookie(listOf("$token=def; Max-Age=60"), now)
        assertEquals(mapOf(token to "def"), prefs.cookieSnapshot().sessionTokens)
    }

    @Test
    fun onlyTheSessionThatWasReadCanBeExpired() {
        prefs.updateCookiesFromSetCookie(listOf("$token=abc"), now)
        prefs.setSessionEmail("anna@example.org")
        prefs.setSessionTrusted(true)
        // Snapshot taken while the token is still abc, just before it changes to def.
        val stale = prefs.cookieSnapshot()
        prefs.updateCookiesFromSetCookie(listOf("$token=def"), now)
        // a renewal for a session that changed meanwhile is dropped
        prefs.acceptRenewal(listOf("$token=old"), stale)
        assertEquals(mapOf(token to "def"), prefs.cookieSnapshot().sessionTokens)
        // Expiring through the stale snapshot fails as well, because the token it saw has been
        // replaced.
        assertFalse(prefs.expireSession(stale))

        // A current snapshot does expire the session: the cookie and both trusted flags are
        // cleared, while the mirrored email stays.
        assertTrue(prefs.expireSession(prefs.cookieSnapshot()))
        assertFalse(prefs.hasCookie())
        assertFalse(prefs.isSessionTrusted())
        assertFalse(prefs.getMirrorTrusted())
        assertEquals("anna@example.org", prefs.getMirrorEmail())
    }

    @Test
    fun undecryptableStoreIsRetriedThenResetWhileOtherErrorsPropagate() {
        var opens = 0
        var resets = 0
        val store = Any()
        // open fails twice with a bad-tag cause. The store is reset once, and the third open
        // returns it.
        val opened = SecurePrefs.openWithRecovery(
            open = { if (++opens < 3) throw IllegalStateException("keyset", AEADBadTagException()) else store },
            reset = { resets++ },
        )
        assertSame(store, opened)
        assertEquals(3, opens)
        assertEquals(1, resets)

        val failure = runCatching {
            // A failure without that cause is rethrown at once and reset is not called, so resets
            // stays at 1.
            SecurePrefs.openWithRecovery<Any>(open = { throw IllegalArgumentException("io") }, reset = { resets++ })
        }.exceptionOrNull()
        assertTrue(failure is IllegalArgumentException)
        assertEquals(1, resets)
    }
}
