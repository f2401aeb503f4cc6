/*
 * Drives the app from MainActivity through the AppHarness rule against one StandInServer shared by
 * every test in the class. Each test launches or seeds the app, acts on nodes found by test tag or
 * visible text, then checks both the screen and the repositories in app.container. The server is
 * created once in the companion and stopped only after the last test, so whatever it keeps is
 * shared across tests; the tests that need an account each use a distinct address.
 */
package com.alveno.wortkessel

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Lifecycle
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.server.StandInServer
import com.alveno.wortkessel.testing.AndroidKeyStoreStandIn
import com.alveno.wortkessel.testing.AppHarness
import com.alveno.wortkessel.testing.PASSWORD
import com.alveno.wortkessel.testing.get
import com.alveno.wortkessel.testing.verifiedAccount
import com.alveno.wortkessel.ui.navigation.Routes
import com.alveno.wortkessel.ui.screens.learn.modes.FlashcardMode
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app as it starts from MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * JUnit builds a new instance, and so a new harness, for each test, while the server it
     * receives stays the same.
     */
    @get:Rule val app = AppHarness(server)

    @Test
    fun firstLaunchAsksForTheLanguagesBeforeSignIn() {
        // job 1
        app.launch()
        // The language screen comes first: the email sign-in entry is absent until a language is
        // confirmed.
        app.waitForTag("language.selection.screen")
        assertFalse(app.hasTag("auth.login.showEmail"))
        app.click("language.selection.ru")
        app.click("language.selection.confirm")
        app.waitForTag("auth.login.showEmail")
        // learningLocale's value is itself a wrapper, hence the second .value to reach the code
        // "ru".
        assertEquals("ru", app.container.localeRepository.learningLocale.value.value)
    }

    @Test
    fun signUpThenVerifyByTheMailedLinkSignsIn() {
        // job 4, job 5, job 2
        app.launch()
        app.chooseEnglish()
        app.click("auth.login.showEmail")
        app.click("auth.login.openSignup")
        app.type("auth.signup.name", "Anna")
        app.type("auth.signup.email", "new@example.org")
        app.type("auth.signup.password", PASSWORD)
        app.click("auth.signup.submit")
        app.waitForTag("auth.verifyPending.body")
        // The pending screen's body must echo the address that was typed.
        assertTrue(app.textsOf("auth.verifyPending.body").any { "new@example.org" in it })
        get(server.lastMailTo("new@example.org")!!.link)
        // Fetching the mailed link just above verifies the account on the server, so signing in
        // from this screen reaches onboarding.
        app.click("auth.verifyPending.signIn")
        app.waitForTag("onboarding.cta")
        assertTrue(app.container.authRepository.snapshot.value.isLoggedIn)
    }

    @Test
    fun aWrongPasswordShowsItsErrorAndTheRightOneSignsIn() {
        // job 2
        app.launch()
        app.chooseEnglish()
        // verifiedAccount creates the account with PASSWORD; any other password must fail and
        // leave the session logged out.
        app.signIn(server.verifiedAccount("wrong@example.org"), "falsch12345")
        app.waitForText("error_unauthorised")
        assertFalse(app.container.authRepository.snapshot.value.isLoggedIn)
        // Only the password is typed again: the email stays in its field on the same screen.
        app.type("auth.login.password", PASSWORD)
        app.click("auth.login.submit")
        app.waitForTag("onboarding.cta")
    }

    @Test
    fun socialSignInRunsUpToTheMissingProviderAndShowsTheAppsError() {
        // job 3
        app.launch()
        app.chooseEnglish()
        // Through the browser: the stand-in's page leads on to the provider, which can't be had here; the
        // callback then carries the provider's error back.
        app.clickText("Apple")
        // The shadow records started activities instead of opening a browser, so the sign-in
        // page's URL can be read from the intent.
        val browser = shadowOf(app.context as Application)
        app.waitUntil { browser.peekNextStartedActivity() != null }
        val page = browser.nextStartedActivity.data.toString()
        assertTrue(page, page.startsWith(server.baseUrl))
        // The page must be served from the server's own base and answer with a 302 onward to the
        // provider.
        assertEquals(302, get(page))
        // Delivering the callback with error=access_denied plays the provider's refusal coming
        // back into the app.
        app.deliver(Intent(Intent.ACTION_VIEW, Uri.parse("wortkessel:///login?error=access_denied")))
        app.waitForText("ui_auto_d7b566161d50")
        assertFalse(app.container.authRepository.snapshot.value.isLoggedIn)
    }

    @Test
    fun forgottenPasswordIsResetThroughTheMailedDeepLink() {
        // job 6, job 7, job S2
        val email = server.verifiedAccount("forgot@example.org")
        app.launch()
        app.chooseEnglish()
        app.click("auth.login.showEmail")
        app.clickText("ui_auto_891658955503")
        // Fields are addressed by their index on the screen, not by tag.
        app.typeInField(0, email)
        app.clickText("ui_auto_83e399bf3c59")
        app.waitForText("ui_auto_5d0b0ecfde3c", substring = true)
        // The !! fails the test here if no mail was sent; the mail's kind must be
        // "reset-password".
        val mail = server.lastMailTo(email)!!.also { assertEquals("reset-password", it.kind) }

        // The mailed link redirects to the app's own reset link, which the system hands to the app.
        val location = (URL(mail.link).openConnection() as HttpURLConnection).run {
            // Redirects are not followed so the Location header can be read as the app link the
            // system would hand over.
            instanceFollowRedirects = false
            getHeaderField("Location").also { disconnect() }
        }
        // The app link must carry the same token the server recorded for the mail.
        assertEquals("wortkessel://reset-password?token=${mail.token}", location)
        app.deliver(Intent(Intent.ACTION_VIEW, Uri.parse(location)))
        app.typeInField(0, "neuesPasswort1")
        app.typeInField(1, "neuesPasswort1")
        app.clickText("ui_auto_443342763135")
        app.waitForText("ui_auto_0f15fa020b1e")
        app.clickText("ui_auto_0a36549ca9ea")
        // Signing in with the new password proves the reset took effect.
        app.signIn(email, "neuesPasswort1")
        app.waitForTag("onboarding.cta")
    }

    @Test
    fun anUnreadableSecureStoreShowsTheStatusPanelAndRetryRecovers() {
        // job 8
        app.seedEnglish()
        // seedEnglish skips the language screen, and with the key store removed the launch meets
        // the storage error first.
        AndroidKeyStoreStandIn.remove()
        app.launch()
        app.waitForText("auth_storage_error_text")
        assertTrue(app.hasText("auth_open_app_settings"))
        // The key store is put back before the retry, so the retry can read the store and reach
        // the login entry.
        AndroidKeyStoreStandIn.install()
        app.clickText("common_retry")
        app.waitForTag("auth.login.showEmail")
    }

    @Test
    fun afterSignInTheContentArrivesAndOnboardingLeadsToHomeWithRealWords() {
        // job S1, job 59, job 12, job 14
        app.launch()
        app.chooseEnglish()
        app.signIn(server.verifiedAccount("onboarding@example.org"))
        app.waitForText("ui_auto_2001260085cf")
        // After sign-in the content has arrived: the word list already holds wohnung-a2.
        assertTrue(app.container.wordRepository.words.value.any { it.id == "wohnung-a2" })
        app.click("onboarding.cta")
        app.click("onboarding.skip")
        app.clickText("ui_auto_11bda8d8cbe1")
        // The list comparison also checks order, A1 before A2; waitUntil polls because the setting
        // is written after the click.
        app.waitUntil { app.container.settingsRepository.settings.value.enabledLevels == listOf(CEFRLevel.A1, CEFRLevel.A2) }
        app.waitUntil { app.isSelected("ui_auto_11bda8d8cbe1") }
        app.click("onboarding.cta")
        app.click("onboarding.skip")
        app.clickText("ui_auto_13dabecbbf0e")
        app.waitForTag("home.pickWords")
        assertTrue(app.container.settingsRepository.settings.value.hasSeenOnboarding)

        // Words added to my dictionary count as new on the home tab, those of the enabled levels only.
        runBlocking { listOf("wohnung-a2", "tisch-a1", "umwelt-b1").forEach { app.container.progressRepository.addToDictionary(it) } }
        app.waitForTag("home.hero")
        app.waitUntil { "2" in app.textsOf("home.status.new") }
        runBlocking { app.container.settingsRepository.setEnabledLevels(listOf(CEFRLevel.B1)) }
        // After the enabled levels are set to B1 alone, the new count reads 3.
        app.waitUntil { "3" in app.textsOf("home.status.new") }

        // The other tabs open their screens.
        app.click("tab.dictionary")
        app.waitForTag("dictionary.search")
        app.click("tab.sets")
        app.waitForTag("sets.card")
    }

    @Test
    fun logOutFromTheProfileAfterConfirming() {
        // job 9
        app.seedSignedIn("logout@example.org")
        // seedSignedIn prepares a logged-in session, and the route extra opens the profile without
        // passing through the sign-in screens.
        app.launch(app.mainIntent().putExtra("WORTKESSEL_E2E_ROUTE", "/profile"))
        app.click("profile.logout")
        app.clickText("common_cancel")
        // Cancelling the dialog leaves the session in place.
        assertTrue(app.container.authRepository.snapshot.value.isLoggedIn)
        app.click("profile.logout")
        app.clickText("ui_auto_5690c2e63b9d")
        app.waitForTag("auth.login.showEmail")
        assertFalse(app.container.authRepository.snapshot.value.isLoggedIn)
    }

    @Test
    fun deleteTheAccountInTwoSteps() {
        // job 10
        app.seedSignedIn("delete@example.org")
        app.launch(app.mainIntent().putExtra("WORTKESSEL_E2E_ROUTE", "/profile"))
        // Deletion takes the same button twice with a confirmation in between.
        app.clickText("ui_auto_28720b0fab53")
        app.clickText("ui_auto_a42aee58d60a")
        app.clickText("ui_auto_28720b0fab53")
        app.waitForTag("auth.login.showEmail")
        // Once the account is gone, signing in with its address fails with error_unauthorised.
        app.signIn("delete@example.org")
        app.waitForText("error_unauthorised")
    }

    @Test
    fun anOfflineFirstStartRunsOnTheBundledSeedAndTheReturningNetworkChecksTheServer() {
        // job 59, job 71
        app.seedSignedIn("offline@example.org")
        // Going offline before launch means the first start loads words from the bundled seed, and
        // no content sync time is stored yet (0).
        app.setOnline(false)
        app.launch()
        app.waitForTag("onboarding.cta")
        assertTrue(app.container.wordRepository.words.value.any { it.id == "wohnung-a2" })
        val sync = app.container.contentSyncRepository
        assertEquals(0L, runBlocking { sync.getLastContentSyncAt() })
        app.setOnline(true)
        // getLastContentSyncAt is called inside runBlocking; once online, a stored time above 0
        // shows the server was checked.
        app.waitUntil { runBlocking { sync.getLastContentSyncAt() } > 0 }
    }

    @Test
    fun aFeatureTheServerLockedOpensTheAccountAccessDialog() {
        // job 47
        app.seedSignedIn("locked@example.org")
        // Capabilities are changed on the server before launch so the app's first capability fetch
        // sees sync turned off.
        server.setCapabilities("locked@example.org", sync = false)
        app.launch()
        app.waitForText("ui_auto_e459c7a8bebb")
        assertFalse(app.container.accessRepository.capabilities.value.sync)
        app.clickText("ui_auto_15a0ad9f6fa5")
        // Clicking the dialog's button must close it.
        app.waitUntil { !app.hasText("ui_auto_e459c7a8bebb") }
    }

    @Test
    fun theE2ERouteExtraOpensItsScreen() {
        // job S2
        app.seedSignedIn("e2e@example.org")
        // The route opens the verbs-a learning screen, whose groups include "sich freuen".
        app.launch(app.mainIntent().putExtra("WORTKESSEL_E2E_ROUTE", "/learn/verbs-a"))
        // The accusative verbs' groups: the content's word sets tagged for them.
        app.waitForText("sich freuen", substring = true)
    }

    @Test
    fun flashcardsShowTheSelectionInEveryCardModeAndTheGrammarModesTheirCards() {
        // job 18
        app.seedSignedIn("cards@example.org")
        app.launch(app.mainIntent().putExtra("WORTKESSEL_E2E_ROUTE", "/home"))
        app.waitForTag("home.trainers")
        val store = app.container.sessionStore
        // The session is started directly with two words, so every flashcard mode shows the same
        // selection.
        store.start(runBlocking { app.container.wordRepository.getWordsByIds(listOf("denken-a2", "fahren-a1")) })
        // Only these four modes map to a grammar card tag; other modes are checked just for
        // "denken" on screen.
        val grammarCards = mapOf(
            FlashcardMode.PARTIZIP to "partizip", FlashcardMode.PRATERITUM to "prateritum",
            FlashcardMode.PRESENS to "present", FlashcardMode.REKTION to "rektion",
        )
        for (mode in FlashcardMode.entries) {
            // deliver hands a new intent to the running activity instead of launching it again.
            app.deliver(app.mainIntent().putExtra("WORTKESSEL_E2E_ROUTE", Routes.learnFlashcards(mode.value, "Karten")))
            app.waitForText("denken", substring = true)
            grammarCards[mode]?.let { app.waitForTag("grammar.card.$it") }
        }
        app.click("header.close")
        // Closing through the header ends the session, leaving the store's state null.
        app.waitUntil { store.state.value == null }
    }

    @Test
    fun telemetryOfTheStartReachesTheServer() {
        // job 68
        app.launch()
        app.waitForTag("language.selection.screen")
        // Moving back to CREATED takes the activity through onPause and onStop before waiting for
        // app_opened on the server.
        app.moveTo(Lifecycle.State.CREATED)
        app.waitUntil { server.telemetryEvents.any { it.name == "app_opened" } }
    }

    companion object {
        /**
         * Started once when the companion is initialised, before any test's rule receives it.
         */
        val server: StandInServer = StandInServer().start()

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }
}
