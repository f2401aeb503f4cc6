package com.alveno.wortkessel.data

import androidx.test.core.app.ApplicationProvider
import com.alveno.wortkessel.core.db.ContentDao
import com.alveno.wortkessel.core.db.MetaDao
import com.alveno.wortkessel.core.db.ProgressDao
import com.alveno.wortkessel.core.db.SeedInstaller
import com.alveno.wortkessel.core.db.SqliteHelper
import com.alveno.wortkessel.core.model.AccessFeature
import com.alveno.wortkessel.core.model.AppSettings
import com.alveno.wortkessel.core.model.ReviewSnapshot
import com.alveno.wortkessel.core.model.SettingsSyncBlob
import com.alveno.wortkessel.core.model.TestScore
import com.alveno.wortkessel.core.model.UserWordProgress
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.core.model.WordSet
import com.alveno.wortkessel.core.storage.Prefs
import com.alveno.wortkessel.server.StandInServer
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataSyncTest {
    /**
     * The server is started for each test instance and stopped after each test.
     */
    private val server: StandInServer = startStandIn()

    /** The app's one DataStore outlives each test's application; start from an empty user store. */
    @Before
    fun emptyUserStore() = runBlocking {
        Prefs(ApplicationProvider.getApplicationContext()).removeKeys(SyncManager.LOCAL_USER_KEYS)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun contentInstallsFromTheServerAndWordRepositorySeesTheWords() = runBlocking { // job 59
        val app = StandInInstall("content").apply { signIn(server) }
        val helper = SqliteHelper(app.context, "content.db")
        val metaDao = MetaDao(helper)
        val contentDao = ContentDao(helper, metaDao)
        val locales = LocaleRepository(app.prefs)
        // lateinit closes a cycle: ContentSyncRepository needs the WordCachePort before
        // WordRepository exists, and the port reads words only when called, after the assignment
        // below.
        lateinit var words: WordRepository
        val contentSync = ContentSyncRepository(
            app.api, contentDao, metaDao, SeedInstaller(app.context, helper, contentDao),
            object : WordCachePort {
                // Read at call time; a call before words is assigned would throw
                // UninitializedPropertyAccessException.
                override fun currentWordCount(): Int = words.words.value.size
                override suspend fun reloadFromContentCache() = words.reloadFromContentCache()
            },
            locales,
        )
        words = WordRepository(contentDao, app.prefs, progressOf(app, "content"), app.context.assets, locales)

        val result = contentSync.ensureContent(forceNetwork = true)
        // result.toString() is the failure message, so a failed run shows which result variant
        // came back.
        assertTrue(result.toString(), result is EnsureContentResult.Ok)
        // The reload has to succeed before words.words holds the installed content.
        assertTrue(words.reloadFromContentCache())
        val haus = words.words.value.first { it.id == "haus-a1" }
        assertEquals("Haus", haus.german)
        assertTrue(words.wordSets.value.isNotEmpty())
    }

    @Test
    fun progressFromOneInstallReachesASecondInstallThroughSync() = runBlocking { // job 60
        val first = StandInInstall("one").apply { signIn(server) }
        val firstProgress = progressOf(first, "one")
        val firstSync = syncOf(first, firstProgress)
        firstProgress.markIntroduced("haus-a1")
        // scheduleSyncProgress only queues the push; flushPendingSyncs sends it at once, so the
        // second install can read it right away.
        firstSync.scheduleSyncProgress()
        firstSync.flushPendingSyncs()

        val second = StandInInstall("two").apply { signIn(server) }
        val secondProgress = progressOf(second, "two")
        // Hydrating pulls the server's progress through the port's applySnapshot into the second
        // install's own database.
        syncOf(second, secondProgress).hydrateFromServer()
        assertNotNull(secondProgress.getProgressSnapshot()["haus-a1"]?.introducedAt)
    }

    @Test
    fun dictionaryOutboxOpsAreAppliedOnce() = runBlocking { // job 61
        val app = StandInInstall("outbox").apply { signIn(server) }
        val outbox = OutboxRepository(app.api, app.prefs) { true }

        outbox.enqueueAdd("haus-a1")
        // Each drain returns OutboxDrainResult(1, 0) for its single op, yet the server ends with
        // one entry, so a repeated add is not stored twice.
        assertEquals(OutboxDrainResult(1, 0), outbox.drain())
        outbox.enqueueAdd("haus-a1")
        assertEquals(OutboxDrainResult(1, 0), outbox.drain())
        assertEquals(listOf("haus-a1"), server.dictionaryOf(EMAIL))

        outbox.enqueueRemove("haus-a1")
        outbox.drain()
        assertEquals(emptyList<String>(), server.dictionaryOf(EMAIL))
        // Once the remove has been drained, nothing is left in the queue.
        assertEquals(0, outbox.size())
    }

    @Test
    fun aLockedFeatureReachesAccessRepository() = runBlocking {
        val app = StandInInstall("locked").apply { signIn(server) }
        // The server turns sync off for the account, while the outbox gate reads the app's live
        // capabilities.
        server.setCapabilities(EMAIL, sync = false)
        val outbox = OutboxRepository(app.api, app.prefs) { app.access.capabilities.value.sync }
        outbox.enqueueAdd("haus-a1")

        // Local capabilities still allow sync at this point, so the op is sent, refused, and
        // counted in the second field.
        assertEquals(OutboxDrainResult(0, 1), outbox.drain())
        // The notice arrives asynchronously after the refusal, so the test waits up to 5 seconds
        // for it.
        val notice = withTimeout(5_000) { app.access.activeNotice.first { it != null } }
        assertEquals(AccessFeature.SYNC, notice?.feature)
        assertFalse(app.access.capabilities.value.sync)
        // Sync is off now, so the op waits instead of being sent again.
        assertEquals(OutboxDrainResult(0, 0), outbox.drain())
        // The refused op stays queued rather than being dropped.
        assertEquals(1, outbox.size())
    }

    @Test
    fun telemetryAndReportsAreDelivered() = runBlocking { // job 68, job 69
        val app = StandInInstall("telemetry")
        val analytics = AnalyticsManager(app.context, app.api, app.prefs, app.scope)
        analytics.track("screen_view", mapOf("screen" to "dictionary"))
        // flush sends the buffered event now instead of waiting for a batch.
        analytics.flush()
        val event = server.telemetryEvents.single()
        assertEquals("screen_view", event.name)
        // The property arrives as a JSON element, so its string form keeps the quotes.
        assertEquals("\"dictionary\"", event.properties?.get("screen").toString())

        val reports = ReportsRepository(app.context, app.api, app.prefs, { true }, app.scope)
        // The report is sent in the background on app.scope, hence the polling; the category TYPO
        // reaches the server as "typo".
        reports.enqueue("haus-a1", ReportCategory.TYPO, "Plural fehlt")
        withTimeout(5_000) { while (server.reports.isEmpty()) delay(20) }
        assertEquals("typo", server.reports.single().category)
        withTimeout(5_000) { reports.queue.first { it.isEmpty() } }
        assertFalse(reports.queue.value.isNotEmpty())

        // two reports queued at once are each sent once
        reports.enqueue("tisch-a1", ReportCategory.TYPO, "Artikel fehlt")
        reports.enqueue("haus-a1", ReportCategory.TYPO, "Genus falsch")
        withTimeout(5_000) { while (server.reports.size < 3) delay(20) }
        withTimeout(5_000) { reports.queue.first { it.isEmpty() } }
        // The pause gives a duplicate send time to arrive before the count is checked as exactly
        // 3: one report from before and two new ones.
        delay(500)
        assertEquals(3, server.reports.size)
    }

    /**
     * Each name gets its own database file, so the two installs in the sync test don't share
     * progress.
     */
    private fun progressOf(app: StandInInstall, name: String) =
        ProgressRepository(ProgressDao(SqliteHelper(app.context, "$name.db")), app.scope)

    /** SyncManager with the progress port AppContainer gives it; the other domains stay empty. */
    private fun syncOf(app: StandInInstall, progress: ProgressRepository) = SyncManager(
        app.api,
        OutboxRepository(app.api, app.prefs) { true },
        app.prefs,
        object : ProgressSyncPort {
            // The port maps straight onto ProgressRepository in both directions, which is the path
            // a hydrate takes to write server progress locally.
            override suspend fun snapshot(): Map<String, UserWordProgress> = progress.getProgressSnapshot()
            override suspend fun applySnapshot(map: Map<String, UserWordProgress>) = progress.setProgressSnapshot(map)
        },
        object : SettingsSyncPort {
            override suspend fun snapshot() = SettingsSyncBlob(AppSettings.DEFAULT, emptyList())
            override suspend fun applyRemote(appSettings: AppSettings, list: List<WordSet>?) {}
        },
        object : ReviewSyncPort {
            override suspend fun snapshot() = ReviewSnapshot()
            override suspend fun applyRemote(reviewSnapshot: ReviewSnapshot) {}
        },
        object : TestScoresSyncPort {
            override suspend fun snapshot(): Map<String, TestScore> = emptyMap()
            override suspend fun applyRemote(map: Map<String, TestScore>) {}
        },
        object : CustomWordsSyncPort {
            override suspend fun mergeRemoteCustomWords(list: List<Word>) {}
        },
        { true },
        MutableStateFlow(false),
        app.scope,
        {},
    )
}
