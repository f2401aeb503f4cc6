package com.alveno.wortkessel.ui.navigation

import android.os.SystemClock
import android.util.Log
import com.alveno.wortkessel.AppContainer
import com.alveno.wortkessel.E2EConfig
import com.alveno.wortkessel.R
import com.alveno.wortkessel.core.i18n.tr
import com.alveno.wortkessel.core.model.AccountCapabilities
import com.alveno.wortkessel.core.model.DailyStats
import com.alveno.wortkessel.data.AuthClearReason
import com.alveno.wortkessel.data.EnsureContentResult
import com.alveno.wortkessel.data.ReviewCheckWorker
import com.alveno.wortkessel.data.getLocalDayKey
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class AppShellController(
    internal val container: AppContainer,
) {
    companion object {
        // Cold-start budgets: the content download and the user-state hydrate
        // in the startup pipeline are both time-boxed, so a slow or absent
        // network degrades to a ready/offline state instead of stalling.
        private const val TAG = "AppShellController"
        /** Max time to wait for the dictionary download on startup. */
        const val STARTUP_CONTENT_NETWORK_TIMEOUT_MS = 10_000L
        /**
         * Max time to wait for the user-state hydrate in the startup pipeline;
         * a timeout falls through to "ready".
         */
        const val STARTUP_USER_SYNC_TIMEOUT_MS = 8_000L
        const val DUE_SCHEDULE_DEBOUNCE_MS: Long = 1_000L

        val CONTENT_LOAD_ERROR_MESSAGE = tr(R.string.ui_auto_972a07a9d57e)

        const val FOREGROUND_SYNC_THROTTLE_MS: Long = 60_000L
        // Delay before the low-priority startup background sync
        // (content refresh + audio-manifest reload).
        const val STARTUP_BACKGROUND_SYNC_DELAY_MS = 45_000L
    }

    private val scope = container.appScope
    private val started = AtomicBoolean(false)
    private val isSyncing = AtomicBoolean(false)
    private val resumedPackInstall = AtomicBoolean(false)

    @Volatile
    private var lastForegroundSyncAt: Long = 0L
    private var pipelineJob: Job? = null
    private var startupSyncJob: Job? = null
    private val autoPutJobs: MutableList<Job> = mutableListOf()

    internal val _contentStatus = MutableStateFlow<ContentStatus>(ContentStatus.Idle)
    val contentStatus: StateFlow<ContentStatus> = _contentStatus.asStateFlow()

    @Volatile
    private var lastTrackedScreen: String? = null

    fun trackScreenView(route: String) {
        // A blank route is tracked as "root".
        val screen = route.ifBlank { "root" }
        // Only consecutive repeats are dropped; returning to a screen after another one is tracked
        // again.
        if (screen == lastTrackedScreen) return
        lastTrackedScreen = screen
        container.analyticsManager.track(name = "screen_view", props = mapOf("screen" to screen))
    }

    fun start() {
        // compareAndSet makes start() run once per instance; later calls return without launching
        // anything.
        if (!started.compareAndSet(false, true)) return
        scope.launch {
            runCatching { container.settingsRepository.hydrate() }
            runCatching { container.localeRepository.hydrate() }
            runCatching { container.accessRepository.hydrate() }
            // Store screenshots seed deterministic daily stats after access is
            // hydrated but before the daily stats repository hydrates.
            if (E2EConfig.storeScreenshots) {
                runCatching {
                    val today = getLocalDayKey()
                    container.prefs.writeDailyStats(
                        DailyStats(
                            today,
                            12,
                            4,
                            37,
                            7,
                            5,
                            listOf(
                                tr(R.string.ui_auto_369f5bdce054),
                                tr(R.string.ui_auto_8f38d0bfa6bf),
                                tr(R.string.ui_auto_e0cd22932fe3),
                            ),
                            List(12) { "store-screenshot-${it + 1}" },
                        )
                    )
                }
            }
            runCatching { container.dailyStatsRepository.hydrate() }
            runCatching { container.freeUsageRepository.hydrate() }
            runCatching { container.outboxRepository.hydrate() }
            runCatching { container.wordRepository.hydrate() }
            runCatching { ReviewCheckWorker.register(container.appContext) }
            container.analyticsManager.track(name = "app_opened", props = mapOf("coldStart" to true))
            // Auth hydrates after every other repository, so by the time watchAuth can start the
            // content pipeline, settings, words and stats are already loaded.
            runCatching { container.authRepository.hydrate() }

            // The watchers run as children of this startup coroutine in the app scope.
            launch { watchAuth() }
            launch { watchDueReviewSchedule() }
            launch { watchEntitlementTier() }
            launch { watchSubscriptionTier() }
            launch { watchForegroundAppOpened() }
            launch { watchNetworkRestore() }
            launch { watchReminders() }
        }
    }

    fun onAppForeground() {
        // Throttled foreground resync; only for a started, logged-in, ready and
        // online session. Disabled in store-screenshot mode.
        if (E2EConfig.storeScreenshots) return
        if (!started.get()) return
        if (container.authRepository.snapshot.value.isLoggedIn.not()) return
        if (_contentStatus.value !is ContentStatus.Ready) return
        if (!container.networkMonitor.getIsOnline()) return

        val now = SystemClock.elapsedRealtime()
        // elapsedRealtime is monotonic, so wall-clock changes cannot reopen or stretch the window;
        // with lastForegroundSyncAt at 0, a call 30_000 ms after boot is still throttled (30_000 <
        // 60_000).
        if (now - lastForegroundSyncAt < FOREGROUND_SYNC_THROTTLE_MS) return
        // The timestamp is taken before resync runs, so a resync that bails out on isSyncing still
        // uses up the 60 s window.
        lastForegroundSyncAt = now

        scope.launch { resync(flushPending = false) }
    }

    fun retry() {
        val snapshot = container.authRepository.snapshot.value
        // While auth has failed or is still loading, only the auth hydrate is retried; a logged-in
        // user reruns the content pipeline, and a logged-out one does nothing.
        if (snapshot.loadError != null || !snapshot.isLoaded) {
            // Only the auth hydrate is retried here.
            container.authRepository.retryHydrate()
        } else if (snapshot.isLoggedIn) {
            startContentPipeline()
        }
    }

    internal fun startContentPipeline() {
        // Cancelling the previous run keeps two pipelines from writing _contentStatus at once.
        pipelineJob?.cancel()
        pipelineJob = scope.launch { runContentPipeline() }
    }

    private suspend fun runContentPipeline() {
        _contentStatus.value = ContentStatus.Loading(ContentPhase.DICTIONARY)

        val online = container.networkMonitor.getIsOnline()
        val contentSync = container.contentSyncRepository

        // Store screenshots render from the local cache only: the version
        // check and the content download are skipped.
        val hasContent = if (E2EConfig.storeScreenshots) {
            true
        } else {
            // A version above 0 means a cached copy exists; a failed check is treated as no cache,
            // which forces the network below.
            runCatching { contentSync.getContentVersion() > 0L }
                .getOrElse {
                    Log.w(TAG, "content version check failed, falling to slow path", it)
                    false
                }
        }
        if (!E2EConfig.storeScreenshots) {
            val contentOutcome = try {
                // Bounded download; without cached content the network is forced.
                contentSync.ensureContent(
                    forceNetwork = online && !hasContent,
                    timeoutMillis = STARTUP_CONTENT_NETWORK_TIMEOUT_MS,
                )
            } catch (throwable: Throwable) {
                // Cancellation from startContentPipeline or onLoggedOut is rethrown instead of
                // being reported as a download failure.
                if (throwable is CancellationException) throw throwable
                EnsureContentResult.Failed(
                    reason = EnsureContentResult.FailReason.DOWNLOAD_FAILED,
                    error = throwable,
                )
            }
            if (contentOutcome is EnsureContentResult.Failed) {
                // The when covers both FailReason values, so adding a reason without handling it
                // here fails to compile.
                _contentStatus.value = when (contentOutcome.reason) {
                    EnsureContentResult.FailReason.EMPTY_OFFLINE ->
                        ContentStatus.NeedsNetwork
                    EnsureContentResult.FailReason.DOWNLOAD_FAILED ->
                        ContentStatus.Error(CONTENT_LOAD_ERROR_MESSAGE)
                }
                return
            }
        }

        // Subscribe auto-PUT writers and start polling once the cache is
        // populated; skipped in store-screenshot mode. Subscriptions are torn
        // down in `onLoggedOut`.
        if (!E2EConfig.storeScreenshots) {
            // Subscribed before the reload and the Ready state; the jobs live until onLoggedOut
            // cancels them.
            subscribeStoresForAutoPut()
            if (container.canUseSync()) {
                container.syncManager.startPolling()
            }
        }

        // A reload that throws counts the same as one that found nothing.
        val reloaded = runCatching {
            container.wordRepository.reloadFromContentCache()
        }.onFailure {
            Log.w(TAG, "reloadFromContentCache failed", it)
        }.getOrDefault(false)

        // Nothing could be read back from the content cache: surface the
        // retryable error or offline state.
        if (!reloaded) {
            // online is the value read at pipeline start, not the current state.
            _contentStatus.value = if (online) {
                ContentStatus.Error(CONTENT_LOAD_ERROR_MESSAGE)
            } else {
                ContentStatus.NeedsNetwork
            }
            return
        }

        // Hydrate user state from the server before readiness only when online,
        // sync is allowed, this process has not hydrated yet and the user was
        // never hydrated before. A previously hydrated user hydrates after
        // readiness in the background instead.
        val hydratedBefore = runCatching { container.prefs.getUserHydratedAt() != null }.getOrDefault(false)
        // Three outcomes: never hydrated blocks before Ready; hydrated before runs in the
        // background after Ready; offline, no sync or already hydrated in this process skips
        // hydration.
        val needsHydrate = !E2EConfig.storeScreenshots &&
            online && container.canUseSync() && !container.syncManager.hasHydratedFromServer
        Log.i(TAG, "content pipeline: online=$online canUseSync=${container.canUseSync()} hydratedBefore=$hydratedBefore hasCache=$hasContent")
        if (needsHydrate && !hydratedBefore) {
            _contentStatus.value = ContentStatus.Loading(ContentPhase.PROGRESS)
            try {
                // Time-boxed; a timeout or failure still reaches Ready below.
                container.syncManager.hydrateFromServer(STARTUP_USER_SYNC_TIMEOUT_MS)
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                Log.w(TAG, "startup hydrateFromServer failed", e)
            }
        }
        _contentStatus.value = ContentStatus.Ready

        // Fire-and-forget so Ready is not held back by the server round trip.
        if (needsHydrate && hydratedBefore) {
            scope.launch {
                runCatching { container.syncManager.hydrateFromServer() }
                    .onFailure { Log.w(TAG, "post-ready hydrateFromServer failed", it) }
            }
        }

        // Resume a pending neural audio pack install once per process.
        if (resumedPackInstall.compareAndSet(false, true)) {
            scope.launch {
                runCatching { container.audioPackManager.resumePendingNeuralAudioPackInstall() }
                    .onFailure { Log.w(TAG, "resume audio pack install failed", it) }
            }
        }

        if (!E2EConfig.storeScreenshots) {
            scheduleStartupBackgroundSync(online)
        }
    }

    /**
     * Low-priority startup housekeeping, fired after a delay and only when
     * online.
     */
    private fun scheduleStartupBackgroundSync(online: Boolean) {
        // The old job is cancelled even when offline, so a stale delayed sync from an earlier run
        // never fires.
        startupSyncJob?.cancel()
        if (!online) return
        startupSyncJob = scope.launch {
            delay(STARTUP_BACKGROUND_SYNC_DELAY_MS)
            backgroundSync(fromStartup = true)
        }
    }

    /** Single-flight background housekeeping. */
    private suspend fun backgroundSync(fromStartup: Boolean) {
        if (E2EConfig.storeScreenshots) return

        // isSyncing is shared with resync: only one of them runs at a time, and a call that loses
        // the race returns instead of waiting.
        if (!isSyncing.compareAndSet(false, true)) return
        try {
            // Startup asks for fresh capabilities; otherwise the cached value is used.
            val capabilities = if (fromStartup) {
                container.refreshAccountCapabilities()
            } else {
                container.accessRepository.capabilities.value
            }

            if (!capabilities.sync) {
                container.syncManager.stopPolling()
            } else {
                container.syncManager.startPolling()
                if (fromStartup) {
                    runCatching { container.outboxRepository.drain() }
                }
            }

            if (!fromStartup) return

            syncContentAndSets(reportUpdates = true)
            runCatching { container.contentManifestRepository.refresh() }
            runCatching { container.audioManager.loadAudioManifest() }

            if (capabilities.sync && !container.syncManager.hasHydratedFromServer) {
                runCatching { container.syncManager.hydrateFromServer() }
                    .onFailure { Log.w(TAG, "background hydrateFromServer failed", it) }
            }
        } finally {
            // Reset in finally so an exception or cancellation cannot leave syncing locked out.
            isSyncing.set(false)
        }
    }

    /**
     * Sign-out lifecycle: cancel the pipeline, startup-sync and auto-PUT jobs,
     * stop polling, clear local user data on an explicit logout and reset the
     * content status.
     */
    internal suspend fun onLoggedOut(reason: AuthClearReason?) {
        pipelineJob?.cancel()
        pipelineJob = null
        startupSyncJob?.cancel()
        startupSyncJob = null
        // Clearing the list lets subscribeStoresForAutoPut subscribe again on the next login.
        autoPutJobs.forEach { it.cancel() }
        autoPutJobs.clear()
        container.syncManager.stopPolling()
        // Other clear reasons stop polling but keep local user data.
        // A missing clear reason is handled as LOGOUT, which also clears local user data.
        if ((reason ?: AuthClearReason.LOGOUT) == AuthClearReason.LOGOUT) {
            runCatching { container.syncManager.clearLocalUserData() }
                .onFailure { Log.w(TAG, "clearLocalUserData failed", it) }
        }
        // Going back to Idle makes watchDueReviewSchedule treat the content as not ready.
        _contentStatus.value = ContentStatus.Idle
    }

    /** Reacts to auth changes: starts the content pipeline on login, cleans up on logout. */
    internal suspend fun watchAuth() {
        // Edge detection: repeated logged-in emissions do not restart the pipeline, and snapshots
        // that are not loaded yet are ignored so loading is never mistaken for a logout.
        container.authRepository.snapshot.collect(AuthStateCollector(Ref.BooleanRef(), this))
    }

    /**
     * Reschedules the due-review notification when the content becomes ready
     * or the reminder settings change.
     */
    internal suspend fun watchDueReviewSchedule() {
        // Blocks until settings have been read once, so defaults are not scheduled.
        container.settingsRepository.hydrated.first { it }
        val reminderSettings = container.settingsRepository.settings
            .map { it.reminders }
            .distinctUntilChanged()

        combine(_contentStatus, reminderSettings) { status: ContentStatus, reminders: com.alveno.wortkessel.core.model.ReminderSettings ->
            (status is ContentStatus.Ready) to reminders
        }
            .collectLatest { (isReady, reminders) ->
                if (!isReady) return@collectLatest
                // collectLatest cancels this delay on every new emission, which debounces: three
                // changes 300 ms apart give one scheduler call 1 s after the last.
                delay(DUE_SCHEDULE_DEBOUNCE_MS)
                runCatching {
                    container.notificationScheduler.syncDueReviewNotificationSchedule(
                        enabled = reminders.enabled,
                        hour = reminders.hour,
                        minute = reminders.minute,
                    )
                }.onFailure {
                    Log.w(TAG, "syncDueReviewNotificationSchedule failed", it)
                }
            }
    }

    /** Arms or disarms polling when the sync capability changes. */
    internal suspend fun watchEntitlementTier() {
        // The first emission only seeds previousTier; polling is started from the pipeline, and
        // only later sync flips start or stop it here.
        var previousTier: AccountCapabilities? = null
        container.accessRepository.capabilities.collect { capabilities ->
            val previous = previousTier
            previousTier = capabilities
            if (!E2EConfig.storeScreenshots &&
                previous != null &&
                previous.sync != capabilities.sync
            ) {
                if (capabilities.sync) {
                    container.syncManager.startPolling()
                } else {
                    container.syncManager.stopPolling()
                }
            }
        }
    }

    /** Reports subscription tier changes to analytics. */
    private suspend fun watchSubscriptionTier() {
        container.accessRepository.capabilities.collect(EntitlementTierCollector(Ref.ObjectRef(), this))
    }

    /** Tracks app openings from the foreground state; the first foreground event is the cold start. */
    internal suspend fun watchForegroundAppOpened() {
        // The first foreground event is skipped because start() already tracked the cold open.
        container.foregroundState.collect(ForegroundAppOpenedCollector(Ref.BooleanRef().apply { element = true }, this))
    }

    /** Resyncs on the offline -> online edge. */
    internal suspend fun watchNetworkRestore() {
        // Read up front so the current value the flow replays on collect does not count as a
        // restore.
        val wasOnline = Ref.BooleanRef().apply { element = container.networkMonitor.getIsOnline() }
        container.networkMonitor.isOnline.collect(NetworkRestoreCollector(wasOnline, this))
    }

    /** Schedules or cancels the daily reminder when the reminder settings change. */
    internal suspend fun watchReminders() {
        // Wait for the first settings read before acting on reminders.
        container.settingsRepository.hydrated.first { it }
        container.settingsRepository.settings
            .map { it.reminders }
            .distinctUntilChanged()
            .collect(ReminderScheduleCollector(this))
    }

    /** Pushes local store changes to the server; the current value of each store is skipped. */
    private fun subscribeStoresForAutoPut() {
        // Guards against subscribing twice when the pipeline reruns through retry.
        if (autoPutJobs.isNotEmpty()) return
        val syncManager = container.syncManager
        autoPutJobs.add(scope.launch {
            // drop(1) skips the value replayed on subscribe, so only later changes are PUT.
            container.settingsRepository.settings.drop(1).collect(SettingsAutoPutCollector(syncManager))
        })
        autoPutJobs.add(scope.launch {
            // Custom sets travel with the settings sync.
            container.wordRepository.customSets.drop(1).collect(WordSetsAutoPutCollector(syncManager))
        })
        autoPutJobs.add(scope.launch {
            // Progress and reviews emit version counters; only the emission matters.
            container.progressRepository.progressVersion.drop(1).collect(ProgressAutoPutCollector(syncManager))
        })
        autoPutJobs.add(scope.launch {
            container.reviewRepository.reviewVersion.drop(1).collect(ReviewAutoPutCollector(syncManager))
        })
        autoPutJobs.add(scope.launch {
            container.prefs.testScoresFlow.drop(1).collect(TestScoresAutoPutCollector(syncManager))
        })
    }

    // ── /me/sync resync helpers ──────────────────────────────
    // Used by onAppForeground() and the network-restore collector.

    internal suspend fun resync(flushPending: Boolean) {
        if (E2EConfig.storeScreenshots) return
        if (!isSyncing.compareAndSet(false, true)) return
        try {
            val fresh = container.refreshAccountCapabilities()

            if (!fresh.sync) {
                container.syncManager.stopPolling()
            } else {
                container.syncManager.startPolling()
                // Pending syncs and the outbox are flushed only on network restore, not on
                // foreground.
                if (flushPending) {
                    runCatching { container.syncManager.flushPendingSyncs() }
                    runCatching { container.outboxRepository.drain() }
                }
            }

            syncContentAndSets(reportUpdates = false)
            runCatching { container.contentManifestRepository.refresh() }
            runCatching { container.audioManager.loadAudioManifest() }
        } finally {
            isSyncing.set(false)
        }
    }

    private suspend fun syncContentAndSets(reportUpdates: Boolean) {
        val contentSync = container.contentSyncRepository
        val ensure = runCatching { contentSync.ensureContent(forceNetwork = true) }.getOrNull()
        // Returns when ensureContent threw or failed, or the cache was already populated, meaning
        // no new content came in.
        if (ensure !is EnsureContentResult.Ok ||
            ensure.reason == EnsureContentResult.OkReason.ALREADY_POPULATED
        ) {
            return
        }
        runCatching { contentSync.syncWordSets() }
        val beforeWords = container.wordRepository.words.value.size
        runCatching { container.wordRepository.reloadFromContentCache() }
        // Example: 1_200 words before and 1_250 after reports 50; no change or a shrink reports
        // nothing.
        val addedWords = container.wordRepository.words.value.size - beforeWords
        if (reportUpdates && addedWords > 0) container.contentSyncRepository.reportDictionaryUpdated(addedWords)
    }

}
