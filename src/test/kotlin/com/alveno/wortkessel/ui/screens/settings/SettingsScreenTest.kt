/*
 * Drives the settings screen under Robolectric and checks each choice through the repositories in
 * the app's container rather than only through the UI. Before each test every registered network
 * callback hears that the network is online. After each test any server that was started is
 * stopped and the app locales are cleared. Helpers scroll to a node before acting on it, wait up
 * to 10 seconds for a condition, and test for nodes without failing. Two tests call the stepper
 * updates and the settings repository directly to pin their bounds.
 */
package com.alveno.wortkessel.ui.screens.settings

import android.app.NotificationManager
import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.core.os.LocaleListCompat
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.alveno.wortkessel.R
import com.alveno.wortkessel.WortkesselApp
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.AccountCapabilities
import com.alveno.wortkessel.core.model.AppLocale
import com.alveno.wortkessel.core.model.AppSettings
import com.alveno.wortkessel.core.model.AudioManifest
import com.alveno.wortkessel.core.model.AudioVoice
import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.Entitlement
import com.alveno.wortkessel.core.model.EntitlementSource
import com.alveno.wortkessel.core.model.EntitlementTier
import com.alveno.wortkessel.core.model.GameType
import com.alveno.wortkessel.core.model.LearningLocale
import com.alveno.wortkessel.core.model.ThemeMode
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.data.NotificationScheduler
import com.alveno.wortkessel.data.pronunciation.ModelDownloadPhase
import com.alveno.wortkessel.data.startStandIn
import com.alveno.wortkessel.server.StandInServer
import com.alveno.wortkessel.ui.testing.TestIds
import com.alveno.wortkessel.ui.theme.WortkesselTheme
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    @get:Rule
    val compose = createComposeRule()

    private val app = ApplicationProvider.getApplicationContext<WortkesselApp>()
    private val container = app.container
    /**
     * A getter, so every waitFor lambda reads the current settings and not a value captured once.
     */
    private val settings get() = container.settingsRepository.settings.value
    /**
     * Set only by the tests that need a server, so stop() skips the others.
     */
    private var server: StandInServer? = null

    @After
    fun stop() {
        server?.stop()
        // App locales are cleared because the locale test switches the app to Russian, which would
        // otherwise carry into later tests.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
    }

    @Before
    fun online() = reportNetworkOnline(app)

    private fun show() {
        compose.setContent { WortkesselTheme(dark = false) { SettingsScreen(onClose = {}) } }
    }

    /**
     * Scrolling first lets taps reach rows outside the visible part of the list; performScrollTo
     * fails on a node without a scrollable parent.
     */
    private fun tap(tag: String): SemanticsNodeInteraction =
        compose.onNodeWithTag(tag).performScrollTo().performClick()

    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(10_000, condition)

    /**
     * Doubles as an existence check, since onNodeWithText fails when no node has this text.
     */
    private fun shown(text: String) = compose.onNodeWithText(text).performScrollTo()

    private fun tapText(id: Int) = shown(tr(id)).performClick()

    @Test
    fun learningSettingsChangeWhatLessonsRead() { // job 48
        show()
        listOf(
            R.string.settings_words_per_session, R.string.settings_words_per_review, R.string.settings_translation_options,
            R.string.settings_autoplay_audio, R.string.settings_haptic_feedback,
        ).forEach { shown(tr(it)) }
        // Each expected value is one step from the value held when the screen opens, so the test
        // depends on those starting values.
        tap("settings.wordsPerSession.increase")
        waitFor { settings.wordsPerSession == 6 }
        tap("settings.wordsPerReview.decrease")
        waitFor { settings.wordsPerReview == 4 }
        tap("settings.translationOptions.increase")
        waitFor { settings.translationOptions == 5 }
        // Enabling B1 also fills in A1 and A2 below it, as the repository test further down pins.
        tap("settings.level.B1")
        waitFor { settings.enabledLevels == listOf(CEFRLevel.A1, CEFRLevel.A2, CEFRLevel.B1) }
        tap("settings.game.speak-word")
        waitFor { GameType.SPEAK_WORD in settings.enabledGameTypes }
        tap("settings.autoplay")
        waitFor { !settings.autoPlayAudio }
        tap("settings.haptics")
        waitFor { !settings.hapticFeedback }
    }

    @Test
    fun themeFollowsTheChoice() { // job 49
        show()
        tapText(R.string.settings_theme_dark)
        waitFor { settings.theme == ThemeMode.DARK }
        tapText(R.string.settings_theme_light)
        waitFor { settings.theme == ThemeMode.LIGHT }
        tapText(R.string.settings_theme_system)
        waitFor { settings.theme == ThemeMode.SYSTEM }
    }

    @Test
    fun languagesChangeAndAnOpenLessonAsksFirst() { // job 50
        show()
        tap(TestIds.SETTINGS_APP_LOCALE_RU)
        waitFor { container.localeRepository.appLocale.value == AppLocale.RUSSIAN }
        tap(TestIds.SETTINGS_LEARNING_LOCALE_RU)
        waitFor { container.localeRepository.learningLocale.value == LearningLocale.RUSSIAN }

        // With a session running, changing the learning language must ask first and keep the old
        // locale until the change is confirmed.
        container.sessionStore.start(listOf(Word("haus-a1", "das Haus", "дом")))
        tap(TestIds.SETTINGS_LEARNING_LOCALE_EN_GB)
        compose.onNodeWithText(tr(R.string.learning_change_active_session)).assertExists()
        assertEquals(LearningLocale.RUSSIAN, container.localeRepository.learningLocale.value)
        compose.onNodeWithTag(TestIds.SETTINGS_LEARNING_LOCALE_CONFIRM).performClick()
        waitFor { container.localeRepository.learningLocale.value == LearningLocale.ENGLISH_BRITISH }
        // Confirming applies the new locale and ends the session.
        assertEquals(null, container.sessionStore.state.value)
    }

    @Test
    fun voicesForGermanAndForTheTranslationAreStored() { // job 51
        runBlocking { container.prefs.writeAudioManifest(AudioManifest(version = "1")) }
        show()
        tap("settings.voice.source.woman")
        waitFor { settings.audioVoice == AudioVoice.WOMAN }
        val locale = container.localeRepository.learningLocale.value.value
        // The translation voice picked belongs to the current learning language: MAN_RU when that
        // is ru, otherwise EN_GB_MALE; its value forms the tag.
        val other = if (locale == "ru") AudioVoice.MAN_RU else AudioVoice.EN_GB_MALE
        tap("settings.voice.translation.${other.value}")
        // The translation voice is looked up by locale together with the German voice.
        waitFor { container.localeRepository.translationVoice(locale, settings.audioVoice) == other }
    }

    @Test
    fun offlinePacksShowTheirStatusPerVoiceAndAFreeAccountCannotDownload() { // job 52
        runBlocking {
            container.accessRepository.setCapabilities(
                AccountCapabilities(offlineAudioPacks = false, entitlement = Entitlement(EntitlementTier.FREE, EntitlementSource.NONE)),
            )
        }
        show()
        // One row for each known voice must appear before a download is tried.
        AudioVoice.ALL_KNOWN.forEach { waitFor { hasTag(TestIds.settingsAudioPackVoice(it.value)) } }
        shown(tr(R.string.audio_pack_paid))
        tap(TestIds.settingsAudioPackVoice(AudioVoice.WOMAN.value))
        tap(TestIds.SETTINGS_AUDIO_PACK_DOWNLOAD)
        waitFor { hasText(tr(R.string.ui_auto_3c7968c75bce)) }
        // For the free account the download shows a message instead of installing the pack.
        compose.onNodeWithText(tr(R.string.audio_pack_installed)).assertDoesNotExist()
    }

    @Test
    fun pronunciationModelDownloadEndsInItsErrorState() { // job 53
        server = startStandIn()
        show()
        tap("settings.pronunciation.download")
        // With the server from startStandIn the download is expected to end in FAILED, and
        // afterwards nothing counts as installed.
        waitFor { container.modelDownloadService.state.value.phase == ModelDownloadPhase.FAILED }
        shown(tr(R.string.ui_auto_298e41327fee))
        assertFalse(container.modelDownloadService.isInstalled())
    }

    @Test
    fun remindersTurnOnAndSendATestNotification() { // job 54
        // The test WorkManager must be set up before the screen enqueues work, so
        // getWorkInfosByTag can see that work.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        show()
        shown(tr(R.string.settings_reminders_enabled))
        tap("settings.reminders.enabled")
        waitFor { settings.reminders.enabled }
        tapText(R.string.settings_test_notification)
        waitFor { hasText(tr(R.string.ui_auto_167d1ef30586)) }
        val queued = WorkManager.getInstance(app).getWorkInfosByTag(NotificationScheduler.KIND_TEST).get()
        assertEquals(1, queued.size)
    }

    @Test
    fun remindersStayOffWhenNotificationsAreNotAllowed() {
        // With notifications blocked, turning reminders on shows a message and leaves the setting
        // off.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        show()
        tap("settings.reminders.enabled")
        waitFor { hasText(tr(R.string.ui_auto_a33dc1c088b4)) }
        assertFalse(settings.reminders.enabled)
    }

    @Test
    fun dictionaryCheckReportsTheNewWordsOfANewerRevisionThenNothingNew() { // job 55
        // The server carries a content revision newer than the seed installed below.
        server = startStandIn().apply { publishNextContentRevision() }
        // What the app's start has installed: the bundled seed, revision 1.
        runBlocking {
            container.contentSyncRepository.ensureContent(forceNetwork = false)
            container.wordRepository.reloadFromContentCache()
        }
        show()
        tapText(R.string.settings_dictionary_check)
        // hasText matches substrings, so this waits for any text containing "content_words_count";
        // the next line then expects the word count from lastUpdate after a space.
        waitFor { hasText("content_words_count") }
        shown("content_words_count ${container.contentSyncRepository.lastUpdate.value!!.wordCount}")
        // A second check against the same server finds nothing newer.
        tapText(R.string.settings_dictionary_check)
        waitFor { hasText(tr(R.string.settings_dictionary_up_to_date)) }
    }

    @Test
    fun legalDocumentsOpenInTheBrowser() { // job 58
        show()
        tap("settings.legal.privacy")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // Only the end of the URL is checked, so the host it points to may differ.
        assertTrue(intent.dataString!!.endsWith("/privacy/"))
        tap("settings.legal.account-deletion")
        assertTrue(shadowOf(app).nextStartedActivity.dataString!!.endsWith("/account-deletion/"))
    }

    @Test
    fun steppersStayWithinTheirBounds() {
        // The bounds as pinned below are 1..20 words per session, 1..30 words per review and 2..6
        // translation options; a step past a bound leaves the value at that bound.
        val low = AppSettings(wordsPerSession = 1, wordsPerReview = 1, translationOptions = 2)
        assertEquals(1, DecreaseWordsPerSessionUpdate.decreaseWordsPerSession(low).wordsPerSession)
        assertEquals(1, DecreaseWordsPerReviewUpdate.decreaseWordsPerReview(low).wordsPerReview)
        assertEquals(2, DecreaseTranslationOptionsUpdate.decreaseTranslationOptions(low).translationOptions)
        val high = AppSettings(wordsPerSession = 20, wordsPerReview = 30, translationOptions = 6)
        assertEquals(20, IncreaseWordsPerSessionUpdate.increaseWordsPerSession(high).wordsPerSession)
        assertEquals(30, IncreaseWordsPerReviewUpdate.increaseWordsPerReview(high).wordsPerReview)
        assertEquals(6, IncreaseTranslationOptionsUpdate.increaseTranslationOptions(high).translationOptions)
        // Values stored out of range come back inside it.
        assertEquals(20, DecreaseWordsPerSessionUpdate.decreaseWordsPerSession(AppSettings(wordsPerSession = 25)).wordsPerSession)
        // For example, 0 options stepped up lands on the lower bound 2, not 1, and 25 words per
        // session stepped down lands on 20, not 24.
        assertEquals(2, IncreaseTranslationOptionsUpdate.increaseTranslationOptions(AppSettings(translationOptions = 0)).translationOptions)
    }

    @Test
    fun levelsFillUpToTheHighestAndOneGameTypeStaysOn() = runBlocking {
        val repository = container.settingsRepository
        // Levels fill up to the highest one chosen; an empty choice falls back to A1.
        assertEquals(listOf(CEFRLevel.A1, CEFRLevel.A2, CEFRLevel.B1), repository.setEnabledLevels(listOf(CEFRLevel.B1)).enabledLevels)
        assertEquals(listOf(CEFRLevel.A1), repository.setEnabledLevels(emptyList()).enabledLevels)
        repository.update { it.copy(enabledGameTypes = listOf(GameType.TYPE_WORD)) }
        // Turning off the only enabled game type is refused; a newly enabled type comes out before
        // TYPE_WORD.
        assertEquals(listOf(GameType.TYPE_WORD), repository.toggleGameType(GameType.TYPE_WORD).enabledGameTypes)
        assertEquals(listOf(GameType.CHOOSE_DE_RU, GameType.TYPE_WORD), repository.toggleGameType(GameType.CHOOSE_DE_RU).enabledGameTypes)
    }

    /**
     * Counting nodes instead of asserting lets these helpers act as conditions that return false
     * while the node is missing.
     */
    private fun hasTag(tag: String) =
        compose.onAllNodes(androidx.compose.ui.test.hasTestTag(tag)).fetchSemanticsNodes().isNotEmpty()

    /**
     * With substring = true, a partial text such as the count's prefix also matches.
     */
    private fun hasText(text: String) =
        compose.onAllNodes(androidx.compose.ui.test.hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
}
