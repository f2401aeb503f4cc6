/*
 * Builds and holds the app's shared objects, from storage, the database and the HTTP client up
 * through repositories, sync, audio, billing and the navigation shell. Each one is a lazy
 * property, created on first read and then reused. Dependencies between them are passed as lambdas
 * or anonymous port objects that read other properties only when called, so two-way links such as
 * progress and outbox, or auth and the HTTP client, need no construction order. The lazy bodies
 * use appScope and foregroundState, which are declared at the end of the class. This works because
 * no lazy property is read while the constructor runs.
 */
package com.alveno.wortkessel

import android.app.Application
import android.content.Context
import com.alveno.wortkessel.core.db.ContentDao
import com.alveno.wortkessel.core.db.DueKind
import com.alveno.wortkessel.core.db.MetaDao
import com.alveno.wortkessel.core.db.ProgressDao
import com.alveno.wortkessel.core.db.ReviewDao
import com.alveno.wortkessel.core.db.SeedInstaller
import com.alveno.wortkessel.core.db.SqliteHelper
import com.alveno.wortkessel.core.model.AccessFeature
import com.alveno.wortkessel.core.model.AccountCapabilities
import com.alveno.wortkessel.core.model.AppSettings
import com.alveno.wortkessel.core.model.ReviewSnapshot
import com.alveno.wortkessel.core.model.SettingsSyncBlob
import com.alveno.wortkessel.core.model.TestScore
import com.alveno.wortkessel.core.model.UserWordProgress
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.core.model.WordSet
import com.alveno.wortkessel.core.net.ApiClient
import com.alveno.wortkessel.core.net.Endpoints
import com.alveno.wortkessel.core.net.HttpApiClient
import com.alveno.wortkessel.core.storage.Prefs
import com.alveno.wortkessel.core.storage.SecurePrefs
import com.alveno.wortkessel.data.AccessRepository
import com.alveno.wortkessel.data.AnalyticsManager
import com.alveno.wortkessel.data.AudioAnalytics
import com.alveno.wortkessel.data.AudioManager
import com.alveno.wortkessel.data.AudioPackManager
import com.alveno.wortkessel.data.AudioPrefetchSource
import com.alveno.wortkessel.data.AuthApiPolicyDelegate
import com.alveno.wortkessel.data.AuthRepository
import com.alveno.wortkessel.data.BillingManager
import com.alveno.wortkessel.data.ContentManifestRepository
import com.alveno.wortkessel.data.ContentSyncRepository
import com.alveno.wortkessel.data.CustomWordsSyncPort
import com.alveno.wortkessel.data.DailyStatsRepository
import com.alveno.wortkessel.data.FreeAccessGates
import com.alveno.wortkessel.data.FreeUsageRepository
import com.alveno.wortkessel.data.LocaleRepository
import com.alveno.wortkessel.data.NetworkMonitor
import com.alveno.wortkessel.data.NeuralAudioGate
import com.alveno.wortkessel.data.NotificationScheduler
import com.alveno.wortkessel.data.OutboxRepository
import com.alveno.wortkessel.data.ProgressRepository
import com.alveno.wortkessel.data.ProgressSyncPort
import com.alveno.wortkessel.data.ReportsRepository
import com.alveno.wortkessel.data.ReviewPromptCoordinator
import com.alveno.wortkessel.data.ReviewRepository
import com.alveno.wortkessel.data.ReviewSyncPort
import com.alveno.wortkessel.data.SessionStore
import com.alveno.wortkessel.data.SettingsRepository
import com.alveno.wortkessel.data.SettingsSyncPort
import com.alveno.wortkessel.data.SpeakingLock
import com.alveno.wortkessel.data.SpeechManager
import com.alveno.wortkessel.data.SyncManager
import com.alveno.wortkessel.data.TestScoresSyncPort
import com.alveno.wortkessel.data.WordCachePort
import com.alveno.wortkessel.data.WordOutboxHooks
import com.alveno.wortkessel.data.WordRepository
import com.alveno.wortkessel.data.pronunciation.ModelDownloadService
import com.alveno.wortkessel.data.pronunciation.PhonemeTargetStore
import com.alveno.wortkessel.data.pronunciation.PronunciationAssessmentService
import com.alveno.wortkessel.ui.navigation.AppShellController
import com.alveno.wortkessel.ui.screens.lid.LidRegistry
import com.alveno.wortkessel.ui.screens.tests.TestRegistry
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Manual dependency container. Lazily creates the shared singletons so each is
 * instantiated only once and on first use.
 *
 * Collaborators that are created together inject their sibling dependencies
 * from this container.
 */
class AppContainer(private val app: Application) {

    /**
     * Returns the Application itself on each read, typed as a plain Context.
     */
    val appContext: Context get() = app

    // ---- Foundation ----
    val prefs: Prefs by lazy { Prefs(app) }
    val securePrefs: SecurePrefs by lazy { SecurePrefs(app) }
    val sqliteHelper: SqliteHelper by lazy { SqliteHelper(app) }
    val metaDao: MetaDao by lazy { MetaDao(sqliteHelper) }
    val contentDao: ContentDao by lazy { ContentDao(sqliteHelper, metaDao) }
    val progressDao: ProgressDao by lazy { ProgressDao(sqliteHelper) }
    val reviewDao: ReviewDao by lazy { ReviewDao(sqliteHelper) }
    val seedInstaller: SeedInstaller by lazy { SeedInstaller(app, sqliteHelper, contentDao) }
    /**
     * Kept private with its concrete type so that authRepository can assign its delegate.
     * Everything else sees it only as the ApiClient port below.
     */
    private val httpApiClient: HttpApiClient by lazy { HttpApiClient(securePrefs) }

    /** The HTTP API client, exposed as the [ApiClient] port. */
    val apiClient: ApiClient get() = httpApiClient
    /**
     * Receives appScope, which is initialized by the time this lazy body first runs, after
     * construction.
     */
    val networkMonitor: NetworkMonitor by lazy { NetworkMonitor(app, appScope) }

    // ---- Repositories ----
    val settingsRepository: SettingsRepository by lazy { SettingsRepository(prefs) }
    val localeRepository: LocaleRepository by lazy { LocaleRepository(prefs) }
    val contentManifestRepository: ContentManifestRepository by lazy { ContentManifestRepository(apiClient, localeRepository) }
    val accessRepository: AccessRepository by lazy { AccessRepository(prefs) }
    val dailyStatsRepository: DailyStatsRepository by lazy { DailyStatsRepository(prefs) }
    val freeUsageRepository: FreeUsageRepository by lazy { FreeUsageRepository(prefs) }
    val analyticsManager: AnalyticsManager by lazy { AnalyticsManager(app, apiClient, prefs) }
    val progressRepository: ProgressRepository by lazy {
        ProgressRepository(
            progressDao,
            appScope,
            { event, properties -> analyticsManager.track(event, properties) },
        ).apply {
            // Queues an add or a remove for each dictionary change. The queue is drained at once
            // only when the device is online and the account allows sync; otherwise entries wait
            // for a later drain. Any exception from the drain is caught and dropped here.
            onDictionaryMutation = { wordId, added ->
                if (added) outboxRepository.enqueueAdd(wordId) else outboxRepository.enqueueRemove(wordId)
                if (networkMonitor.getIsOnline() && canUseSync()) runCatching { outboxRepository.drain() }
            }
            // Reads the reminder settings current at call time. It reschedules due-review
            // notifications only when reminders are enabled, passing the stored hour and minute.
            // When reminders are disabled it does nothing.
            onDueReviewSyncRequested = {
                val reminders = settingsRepository.settings.value.reminders
                if (reminders.enabled) {
                    // Any exception from rescheduling is caught so it does not escape the
                    // callback.
                    runCatching {
                        notificationScheduler.syncDueReviewNotificationSchedule(
                            true,
                            reminders.hour,
                            reminders.minute,
                        )
                    }
                }
            }
        }
    }
    /**
     * Shares accessRepository with freeAccessGates and the sync and billing paths.
     */
    val reviewRepository: ReviewRepository by lazy { ReviewRepository(reviewDao, accessRepository) }
    val reviewPromptCoordinator: ReviewPromptCoordinator by lazy { ReviewPromptCoordinator(app, prefs) }
    /**
     * Takes canUseSync as a lambda, so the permission is checked again on every use rather than
     * fixed at creation.
     */
    val outboxRepository: OutboxRepository by lazy {
        OutboxRepository(
            apiClient,
            prefs,
            { canUseSync() },
        )
    }
    /**
     * Combines the content database, preferences, progress, bundled assets and locale. A callback
     * hands bundled catalogs from the loaded assets to the UI registries.
     */
    val wordRepository: WordRepository by lazy {
        WordRepository(
            contentDao,
            prefs,
            progressRepository,
            app.assets,
            localeRepository,
            { assets ->
                // Forwards bundled catalogs to the UI-owned registries.
                assets["tests"]?.let { TestRegistry.installCatalog(it) }
                // Each catalog is installed only when its key is present in the asset map; a
                // missing key is skipped.
                assets["lidHints"]?.let { LidRegistry.installTranslations(it) }
            },
        ).apply {
            // Routes custom-word add, replace and remove operations into the outbox.
            outboxHooks = object : WordOutboxHooks {
                override suspend fun enqueueAddCustom(word: Word) = outboxRepository.enqueueAddCustom(word)
                override suspend fun replacePendingCustomWord(word: Word) = outboxRepository.replacePendingCustomWord(word)
                override suspend fun enqueueRemoveCustom(wordId: String) = outboxRepository.enqueueRemoveCustom(wordId)
                override suspend fun drainIfOnline() {
                    // Applies the same online-and-sync-allowed condition as the dictionary
                    // callback before draining.
                    if (networkMonitor.getIsOnline() && canUseSync()) {
                        runCatching { outboxRepository.drain() }
                    }
                }
            }
        }
    }
    /**
     * Receives one port per kind of synced data: progress, settings with custom sets, reviews,
     * test scores and custom words. It also gets the sync permission check, the foreground flag,
     * appScope and a callback that wipes local user data.
     */
    val syncManager: SyncManager by lazy {
        SyncManager(
            apiClient,
            outboxRepository,
            prefs,
            object : ProgressSyncPort {
                override suspend fun snapshot(): Map<String, UserWordProgress> = progressRepository.getProgressSnapshot()
                override suspend fun applySnapshot(map: Map<String, UserWordProgress>) =
                    progressRepository.setProgressSnapshot(map)
            },
            object : SettingsSyncPort {
                // Sends the current settings value together with the user's custom word sets as a
                // single blob.
                override suspend fun snapshot(): SettingsSyncBlob =
                    SettingsSyncBlob(settingsRepository.settings.value, wordRepository.getCustomSetsForSync())
                // Replaces the settings first. A null customSets leaves the local custom sets
                // untouched, while an empty list is still passed on to the word repository.
                override suspend fun applyRemote(settings: AppSettings, customSets: List<WordSet>?) {
                    settingsRepository.replaceSettings(settings)
                    customSets?.let { wordRepository.applyCustomSetsFromSync(it) }
                }
            },
            object : ReviewSyncPort {
                override suspend fun snapshot(): ReviewSnapshot = reviewRepository.getReviewSnapshot()
                override suspend fun applyRemote(snapshot: ReviewSnapshot) = reviewRepository.setReviewSnapshot(snapshot)
            },
            object : TestScoresSyncPort {
                // Test scores are stored in preferences rather than the database, so both
                // directions go straight to prefs.
                override suspend fun snapshot(): Map<String, TestScore> = prefs.readTestScores()
                override suspend fun applyRemote(scores: Map<String, TestScore>) = prefs.writeTestScores(scores)
            },
            object : CustomWordsSyncPort {
                override suspend fun mergeRemoteCustomWords(remote: List<Word>) =
                    wordRepository.mergeRemoteCustomWords(remote)
            },
            { canUseSync() },
            foregroundState,
            appScope,
            {
                // Wipes all local user data.
                progressRepository.resetProgress()
                settingsRepository.resetToDefaults()
                reviewRepository.clearAll()
                // Clears test scores by writing an empty map through the same write path that sync
                // uses.
                prefs.writeTestScores(emptyMap())
                wordRepository.clearUserData()
                accessRepository.clear()
            },
        )
    }
    /**
     * Reads from the content database, the meta table and the seed installer. It reaches back into
     * wordRepository only through the WordCachePort below.
     */
    val contentSyncRepository: ContentSyncRepository by lazy {
        ContentSyncRepository(
            apiClient,
            contentDao,
            metaDao,
            seedInstaller,
            object : WordCachePort {
                // Counts the words in the repository's current in-memory list, not the rows in the
                // database.
                override fun currentWordCount(): Int = wordRepository.words.value.size
                override suspend fun reloadFromContentCache() = wordRepository.reloadFromContentCache()
            },
            localeRepository,
        )
    }
    /**
     * After the repository is built, it also installs the auth policy delegate on the HTTP client.
     * That assignment therefore happens only once authRepository is first read.
     */
    val authRepository: AuthRepository by lazy {
        AuthRepository(
            apiClient,
            securePrefs,
            appScope,
            { refreshAccountCapabilities() },
            { syncManager.clearLocalUserData() },
        ).also { repo ->
            httpApiClient.delegate = AuthApiPolicyDelegate(
                networkMonitor,
                repo,
                { feature, showNotice ->
                    appScope.launch { accessRepository.handleLockedFeature(feature, showNotice) }
                },
            )
        }
    }
    /**
     * A single instance is shared by every component that takes it.
     */
    val speakingLock: SpeakingLock by lazy { SpeakingLock(appScope) }
    /**
     * One instance is passed to both audioManager and audioPackManager. Neural audio is always
     * reported as enabled, while offline audio packs follow the capability value current at each
     * read.
     */
    private val neuralAudioGate: NeuralAudioGate by lazy {
        object : NeuralAudioGate {
            override val neuralAudioEnabled: Boolean get() = true
            override val offlineAudioPacksEnabled: Boolean
                get() = accessRepository.capabilities.value.offlineAudioPacks
            override fun showLockedFeature(feature: AccessFeature) {
                accessRepository.showLockedFeature(feature)
            }
        }
    }
    val audioManager: AudioManager by lazy {
        AudioManager(
            app,
            apiClient,
            prefs,
            speakingLock,
            neuralAudioGate,
            object : AudioAnalytics {
                // Records each played clip as an "audio_played" event carrying the word id, clip
                // type and voice.
                override fun trackAudioPlayed(wordId: String, clipType: String, voice: String) {
                    analyticsManager.track(
                        "audio_played",
                        mapOf(
                            "wordId" to wordId,
                            "clipType" to clipType,
                            "voice" to voice,
                        ),
                    )
                }
            },
            object : AudioPrefetchSource {
                // Supplies the word ids that audio can be prefetched for: dictionary words and due
                // words of kind RIPE. Each id is resolved to a word through the word repository.
                override suspend fun getDictionaryWordIds(): List<String> = progressRepository.getDictionaryWordIds()
                override suspend fun getRipeDueWordIds(): List<String> =
                    progressRepository.getDueWordIds(DueKind.RIPE, true)
                override suspend fun getWordById(wordId: String) = wordRepository.getWordById(wordId)
            },
        )
    }
    val audioPackManager: AudioPackManager by lazy {
        // Receives the same audioManager and neuralAudioGate instances as the rest of the audio
        // path.
        AudioPackManager(app, apiClient, prefs, audioManager, neuralAudioGate)
    }
    val speechManager: SpeechManager by lazy { SpeechManager(app) }
    val phonemeTargetStore: PhonemeTargetStore by lazy { PhonemeTargetStore(app) }
    val modelDownloadService: ModelDownloadService by lazy { ModelDownloadService(app, appScope) }
    val pronunciationAssessmentService: PronunciationAssessmentService by lazy {
        PronunciationAssessmentService(app, modelDownloadService, phonemeTargetStore, appScope)
    }
    /**
     * Reads progressDao directly rather than going through progressRepository.
     */
    val notificationScheduler: NotificationScheduler by lazy { NotificationScheduler(app, prefs, progressDao) }
    /**
     * Gets connectivity as a lambda, so each check reads the network state current at that moment.
     */
    val reportsRepository: ReportsRepository by lazy {
        ReportsRepository(
            app,
            apiClient,
            prefs,
            { networkMonitor.getIsOnline() },
        )
    }
    val billingManager: BillingManager by lazy {
        BillingManager(
            app,
            apiClient,
            prefs,
            object : BillingManager.AccessPort {
                // The this@AppContainer qualifier is needed because this method has the same name.
                // An unqualified call would call itself endlessly instead of the container's
                // network refresh.
                override suspend fun refreshAccountCapabilities(): AccountCapabilities =
                    this@AppContainer.refreshAccountCapabilities()
                override fun setCapabilities(capabilities: AccountCapabilities) {
                    // Stores the capabilities on appScope, so the call returns before
                    // accessRepository has been updated.
                    appScope.launch { accessRepository.setCapabilities(capabilities) }
                }
            },
            { networkMonitor.getIsOnline() },
            { event, properties -> analyticsManager.track(event, properties) },
        )
    }
    /**
     * Combines access capabilities with daily stats, free-usage counters, progress and review
     * data.
     */
    val freeAccessGates: FreeAccessGates by lazy {
        FreeAccessGates(
            accessRepository,
            dailyStatsRepository,
            freeUsageRepository,
            progressRepository,
            reviewRepository,
        )
    }
    /**
     * Reports session analytics through the same track lambda that progressRepository and
     * billingManager use.
     */
    val sessionStore: SessionStore by lazy {
        SessionStore(
            progressRepository,
            dailyStatsRepository,
            { event, properties -> analyticsManager.track(event, properties) },
        )
    }
    /**
     * Receives the whole container and can therefore reach any of the properties above.
     */
    internal val shellController: AppShellController by lazy { AppShellController(this) }

    /** Whether the current account capabilities allow sync. */
    fun canUseSync(): Boolean = accessRepository.capabilities.value.sync

    /**
     * Pull the account capability snapshot from the server and store it.
     * On failure the cached capabilities are returned.
     */
    suspend fun refreshAccountCapabilities(): AccountCapabilities =
        try {
            // Calls the capabilities endpoint with every optional argument set to null. It stores
            // the decoded result before returning it, so canUseSync and the gates see it.
            val capabilities = apiClient.request(
                Endpoints.accountCapabilities,
                null,
                AccountCapabilities.serializer(),
                null,
                null,
            )
            accessRepository.setCapabilities(capabilities)
            capabilities
        } catch (error: Exception) {
            // Coroutine cancellation is rethrown so that cancelling the caller is not turned into
            // a fallback result.
            if (error is CancellationException) throw error
            // On any other error, such as the device being offline, it returns the last stored
            // capabilities unchanged.
            accessRepository.capabilities.value
        }

    /** Coroutine scope for long-lived singletons. */
    val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** Whether the app is currently in the foreground. */
    val foregroundState: MutableStateFlow<Boolean> = MutableStateFlow(false)
}
