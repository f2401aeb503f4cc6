/*
 * Keeps four user-data domains (progress, settings, review, test scores) and dictionary membership
 * in step with a server. Local edits go through scheduleSync, which bumps a per-domain sequence
 * number, marks the domain dirty and debounces a PUT of the full domain snapshot; the server's
 * reply is applied back only if no newer local edit came in meanwhile. Remote state arrives
 * through hydrateFromServer and, while the app is in the foreground, through polling; both skip a
 * domain that is dirty or whose server updatedAt is not newer than lastSyncedAt. A counted
 * hydrating flag covers each remote apply, and scheduleSync ignores calls while it is set.
 */
package com.alveno.wortkessel.data

import android.util.Log
import com.alveno.wortkessel.core.model.AppSettings
import com.alveno.wortkessel.core.model.DictionaryItem
import com.alveno.wortkessel.core.model.ReviewSnapshot
import com.alveno.wortkessel.core.model.SettingsSyncBlob
import com.alveno.wortkessel.core.model.SyncAllResponse
import com.alveno.wortkessel.core.model.SyncDomain
import com.alveno.wortkessel.core.model.SyncPutRequest
import com.alveno.wortkessel.core.model.SyncPutResponse
import com.alveno.wortkessel.core.model.TestScore
import com.alveno.wortkessel.core.model.UserWordProgress
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.core.model.WordSet
import com.alveno.wortkessel.core.model.createInitialProgress
import com.alveno.wortkessel.core.model.normalizeReviewSnapshot
import com.alveno.wortkessel.core.net.ApiClient
import com.alveno.wortkessel.core.net.Endpoints
import com.alveno.wortkessel.core.storage.Prefs
import com.alveno.wortkessel.core.storage.storageJson
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject

/**
 * canUseSync gates every network path, foreground drives the poll loop, and scope owns the
 * debounced, seeding and polling jobs, which outlive the calls that start them.
 */
class SyncManager(
    internal val apiClient: ApiClient,
    private val outbox: OutboxRepository,
    private val prefs: Prefs,
    private val progressPort: ProgressSyncPort,
    private val settingsPort: SettingsSyncPort,
    private val reviewPort: ReviewSyncPort,
    private val testScoresPort: TestScoresSyncPort,
    private val customWordsPort: CustomWordsSyncPort,
    private val canUseSync: () -> Boolean,
    private val foreground: StateFlow<Boolean>,
    private val scope: CoroutineScope,
    private val resetUserStores: suspend () -> Unit,
    private val json: Json = storageJson,
) {
    /**
     * Set to true only when a hydrate gets through all its apply steps without throwing;
     * clearLocalUserData resets it.
     */
    @Volatile
    var hasHydratedFromServer: Boolean = false
        private set

    /**
     * Keeps hydrates from overlapping; a second call made while one runs returns at once without
     * waiting for it.
     */
    private val hydrateInFlight = AtomicBoolean(false)

    private val _isHydrating = MutableStateFlow(false)

    /** Emits `true` while state is being hydrated from the server. */
    val isHydrating: StateFlow<Boolean> = _isHydrating
    /**
     * Counts nested enter/exit pairs, so overlapping applies from hydrate, poll and put replies
     * keep isHydrating true until the last one exits.
     */
    private val hydratingDepth = AtomicInteger(0)

    /**
     * Domains with local edits not yet confirmed by a put; while a domain is here, remote data for
     * it is never applied.
     */
    private val dirtyDomains: MutableSet<SyncDomain> = ConcurrentHashMap.newKeySet()
    /**
     * Server updatedAt last seen per domain; a missing entry reads as 0. It is sent as lastKnown
     * in puts and compared in shouldApplyRemoteDomain.
     */
    private val lastSyncedAt = ConcurrentHashMap<SyncDomain, Long>()
    private val debounceJobs = ConcurrentHashMap<SyncDomain, Job>()
    /**
     * Bumped once per accepted scheduleSync. putDomainSnapshot compares it before and after the
     * request: if it was 3 at send time and an edit moves it to 4, the reply is not applied and
     * the domain stays dirty.
     */
    private val pushSeq = ConcurrentHashMap<SyncDomain, Int>()
    /**
     * Maps a word id to the server's dictionary item id, rebuilt wholesale from each dictionary
     * list that is applied.
     */
    private val serverDictMap = ConcurrentHashMap<String, Long>()

    /**
     * Polling rebuilds dictionary state only when the server's item count differs from this value.
     */
    @Volatile
    private var lastKnownDictCount: Int = 0
    private var pollJob: Job? = null

    private val progressSerializer = MapSerializer(String.serializer(), UserWordProgress.serializer())
    private val testScoresSerializer = MapSerializer(String.serializer(), TestScore.serializer())

    // ─── Lifecycle ────────────────────────────────────────────────────────────

    /**
     * Reset all user-scoped state and storage.
     */
    suspend fun clearLocalUserData() {
        // Pending debounced pushes are cancelled first, so none of them runs a put against stores
        // that are being cleared.
        debounceJobs.values.forEach { it.cancel() }
        debounceJobs.clear()
        stopPolling()
        serverDictMap.clear()
        dirtyDomains.clear()
        // Every domain goes back to 0, so the next hydrate treats any server timestamp above 0 as
        // newer.
        SyncDomain.entries.forEach { lastSyncedAt[it] = 0L }
        lastKnownDictCount = 0
        hasHydratedFromServer = false
        // Each reset is wrapped on its own, so one failing store does not stop the others from
        // being cleared; failures are only logged.
        try {
            resetUserStores()
        } catch (error: Throwable) {
            Log.w(TAG, "[sync] resetUserStores failed", error)
        }
        try {
            outbox.clear()
        } catch (error: Throwable) {
            Log.w(TAG, "[sync] outbox clear failed", error)
        }
        try {
            prefs.removeKeys(LOCAL_USER_KEYS)
        } catch (error: Throwable) {
            Log.w(TAG, "[sync] removing local user keys failed", error)
        }
    }

    /**
     * Persist any pending data to the server now.
     */
    suspend fun flushPendingSyncs() {
        // Cancel debounce jobs and push immediately
        debounceJobs.values.forEach { it.cancel() }
        debounceJobs.clear()
        // Works on a copy, so domains marked dirty while the flush runs are left to their own
        // debounced puts.
        val pendingDomains = dirtyDomains.toList()
        if (pendingDomains.isEmpty()) return
        // Waits for all the parallel puts. Each failure is caught inside its own child, so one
        // failed domain does not cancel the rest, while cancellation is rethrown so the flush can
        // still be stopped.
        coroutineScope {
            for (domain in pendingDomains) {
                launch {
                    try {
                        putDomainSnapshot(domain, "flush")
                    } catch (error: Exception) {
                        if (error is CancellationException) throw error
                        Log.w(TAG, "[sync] put failed (${domain.key}, flush)", error)
                    }
                }
            }
        }
    }

    // ─── Hydration ────────────────────────────────────────────────────────────

    suspend fun hydrateFromServer(timeoutMs: Long? = null) {
        if (!canUseSync()) return
        // The second check also claims the in-flight slot, which the finally block releases.
        if (!hydrateInFlight.compareAndSet(false, true)) return
        // The seed list is filled inside the try but launched after it. A failed fetch propagates
        // out past the finally, so seeding only happens after a hydrate that succeeds.
        val seedDomainsAfterHydrate = mutableListOf<SyncDomain>()
        enterHydrating()
        try {
            // The timeout applies to both requests. A failed dictionary fetch just yields null,
            // while a failed syncAll fetch aborts the whole hydrate.
            val (response, dictResponse) = fetchAllAndDictionary(timeoutMs)
            val now = System.currentTimeMillis()

            // Decode envelopes once; reuse decoded values throughout the function.
            val progressEnv = response.progress
            val decodedProgress = progressEnv?.let { decodeProgressWithDictFlag(it.data) }
            // Counts as absent when there is no envelope, when the data is not an object, or when
            // every entry failed to decode; an absent domain is seeded from local data later.
            val hasProgress = decodedProgress?.isNotEmpty() == true

            val settingsEnv = response.settings
            // Settings count as present only when the data is a non-empty JSON object.
            val settingsObject = settingsEnv?.data as? JsonObject
            val hasSettings = (settingsObject?.size ?: 0) > 0

            val reviewEnv = response.review
            val decodedReview = reviewEnv?.let { decodeReview(it.data) }
            val hasReview = (decodedReview?.size ?: 0) > 0

            val testScoresEnv = response.testScores
            val decodedTestScores = testScoresEnv?.let { decodeTestScores(it.data) }
            val hasTestScores = decodedTestScores?.isNotEmpty() == true

            val localProgress = progressPort.snapshot()

            // ─── Progress ─────────────────────────────────────────────────
            val applyProgress = hasProgress &&
                progressEnv != null &&
                shouldApplyRemoteDomain(SyncDomain.PROGRESS, progressEnv.updatedAt, "hydrate")
            var mergedProgress: MutableMap<String, UserWordProgress>? = null
            if (applyProgress && decodedProgress != null && progressEnv != null) {
                // Starts from local progress, so words missing remotely keep their local entries,
                // and each remote entry replaces the local one except for inDictionary. For
                // example, a local word flagged true stays true when the remote entry has no flag,
                // and becomes false when the remote entry carries false.
                val merged = localProgress.toMutableMap()
                for ((wordId, remote) in decodedProgress) {
                    val (remoteProgress, remoteHasDictFlag) = remote
                    // Without an explicit remote flag the local dictionary membership is kept.
                    val inDictionary = if (remoteHasDictFlag) {
                        remoteProgress.inDictionary
                    } else {
                        localProgress[wordId]?.inDictionary ?: false
                    }
                    merged[wordId] = remoteProgress.copy(inDictionary = inDictionary)
                }
                // deriveAll recomputes derived state at the same now used for the whole hydrate
                // before the map reaches the port.
                progressPort.applySnapshot(deriveAll(merged, now))
                lastSyncedAt[SyncDomain.PROGRESS] = progressEnv.updatedAt
                mergedProgress = merged
            }

            // ─── Settings ──────────────────────────────────────────────────
            if (
                hasSettings &&
                settingsEnv != null &&
                shouldApplyRemoteDomain(SyncDomain.SETTINGS, settingsEnv.updatedAt, "hydrate")
            ) {
                val settingsPair = decodeSettingsBlob(settingsEnv.data)
                // When the blob fails to decode, lastSyncedAt is left as it was, so a later
                // hydrate or poll still sees this envelope as newer.
                if (settingsPair != null) {
                    settingsPort.applyRemote(settingsPair.first.normalized(), settingsPair.second)
                    lastSyncedAt[SyncDomain.SETTINGS] = settingsEnv.updatedAt
                }
            }

            // ─── Review ───────────────────────────────────────────────────
            if (
                hasReview &&
                reviewEnv != null &&
                decodedReview != null &&
                shouldApplyRemoteDomain(SyncDomain.REVIEW, reviewEnv.updatedAt, "hydrate")
            ) {
                reviewPort.applyRemote(normalizeReviewSnapshot(decodedReview))
                lastSyncedAt[SyncDomain.REVIEW] = reviewEnv.updatedAt
            }

            // ─── Test scores ───────────────────────────────────────────────
            if (
                hasTestScores &&
                testScoresEnv != null &&
                decodedTestScores != null &&
                shouldApplyRemoteDomain(SyncDomain.TEST_SCORES, testScoresEnv.updatedAt, "hydrate")
            ) {
                testScoresPort.applyRemote(decodedTestScores)
                lastSyncedAt[SyncDomain.TEST_SCORES] = testScoresEnv.updatedAt
            }

            // ─── Dictionary → sync inDictionary flags onto progress ────────
            if (dictResponse != null) {
                // The merged remote progress is reused when it was applied, so dictionary flags
                // land on top of it; otherwise a fresh local snapshot is read.
                val progressForDictionary = mergedProgress ?: progressPort.snapshot().toMutableMap()
                rebuildDictionaryState(dictResponse.items, progressForDictionary, now)
                lastKnownDictCount = dictResponse.items.size
            }

            if (applyProgress && progressEnv != null) {
                lastSyncedAt[SyncDomain.PROGRESS] = progressEnv.updatedAt
            }
            // Seeding is chosen by whether the server had usable data, not by whether it was
            // applied, so a domain whose data was skipped is not seeded.
            if (!hasProgress) seedDomainsAfterHydrate += SyncDomain.PROGRESS
            if (!hasSettings) seedDomainsAfterHydrate += SyncDomain.SETTINGS
            if (!hasReview) seedDomainsAfterHydrate += SyncDomain.REVIEW
            if (!hasTestScores) seedDomainsAfterHydrate += SyncDomain.TEST_SCORES

            hasHydratedFromServer = true
            try {
                prefs.setUserHydratedAt(System.currentTimeMillis().toString())
            } catch (error: Throwable) {
                Log.w(TAG, "persist user-hydrated-at failed", error)
            }
        } finally {
            // Runs even on failure; without it isHydrating could stay true and every later
            // scheduleSync would be ignored.
            exitHydrating()
            hydrateInFlight.set(false)
        }

        // Push local data for domains that are still empty on the server.
        for (domain in seedDomainsAfterHydrate) {
            // Each seed put is launched into scope and not awaited, so hydrateFromServer returns
            // before the seeds finish.
            scope.launch {
                try {
                    putDomainSnapshot(domain, "initial-seed")
                } catch (error: Exception) {
                    if (error is CancellationException) throw error
                    Log.w(TAG, "[sync] initial-seed failed (${domain.key})", error)
                }
            }
        }
    }

    /**
     * Runs both requests in parallel. A dictionary failure becomes null, while a syncAll failure
     * propagates out of the coroutineScope, which cancels the dictionary request as well.
     */
    private suspend fun fetchAllAndDictionary(
        timeoutMs: Long?,
    ): Pair<SyncAllResponse, DictionaryItemsResponse?> = coroutineScope {
        val all = async {
            apiClient.request(Endpoints.syncAll, null, SyncAllResponse.serializer(), timeoutMs, null)
        }
        val dictionary = async {
            try {
                apiClient.request(
                    Endpoints.dictionaryV2All,
                    null,
                    DictionaryItemsResponse.serializer(),
                    timeoutMs,
                    null,
                )
            } catch (error: Exception) {
                if (error is CancellationException) throw error
                null
            }
        }
        all.await() to dictionary.await()
    }

    // ─── Polling ─────────────────────────────────────────────────────────────

    fun startPolling() {
        // Cancels any earlier loop first, so repeated calls leave a single poll job.
        stopPolling()
        if (!canUseSync()) return
        // Takes the current map size as the baseline, so the first poll rebuilds the dictionary
        // only if the server count differs from it.
        lastKnownDictCount = serverDictMap.size
        pollJob = scope.launch {
            var firstCollect = true
            // collectLatest cancels the running loop on every foreground change. The first
            // emission, if it is true, waits a full 30000 ms before polling. Any later switch back
            // to the foreground polls at once, and this includes the case where the first emission
            // was false.
            foreground.collectLatest { isForeground ->
                if (!isForeground) {
                    firstCollect = false
                    return@collectLatest
                }
                if (firstCollect) {
                    firstCollect = false
                } else {
                    pollForChanges()
                }
                // Loops until the foreground value changes or the job is cancelled.
                while (true) {
                    delay(SYNC_POLL_INTERVAL_MS)
                    pollForChanges()
                }
            }
        }
    }

    fun stopPolling() {
        pollJob?.cancel()
        pollJob = null
    }

    suspend fun pollForChanges() {
        if (!canUseSync()) return
        // Skips the poll whenever any apply is in progress, whether from a hydrate, another poll
        // or a put reply.
        if (_isHydrating.value) return // skip poll while hydrating
        try {
            // The fetch happens before enterHydrating, so edits during the network wait are still
            // scheduled; only the apply phase blocks them.
            val (response, dictResponse) = fetchAllAndDictionary(null)
            enterHydrating()
            try {
                val now = System.currentTimeMillis()
                for (domain in SyncDomain.entries) {
                    val remoteEnvelope = response.envelope(domain) ?: continue
                    if (!shouldApplyRemoteDomain(domain, remoteEnvelope.updatedAt, "poll")) continue
                    // lastSyncedAt moves forward before the apply, so an envelope that fails to
                    // decode is not tried again on the next poll.
                    lastSyncedAt[domain] = remoteEnvelope.updatedAt
                    applyDomainData(domain, remoteEnvelope.data)
                }

                // Only a change in item count triggers a rebuild.
                if (dictResponse != null && dictResponse.items.size != lastKnownDictCount) {
                    val merged = progressPort.snapshot().toMutableMap()
                    rebuildDictionaryState(dictResponse.items, merged, now)
                    lastKnownDictCount = dictResponse.items.size
                }
            } finally {
                exitHydrating()
            }
        } catch (error: Exception) {
            // Errors other than cancellation are dropped silently, and the loop goes on to the
            // next interval.
            if (error is CancellationException) throw error
        }
    }

    // ─── Scheduling ───────────────────────────────────────────────────────────

    internal suspend fun putDomainSnapshot(domain: SyncDomain, reason: String) {
        // Returns without an error, and the domain stays dirty.
        if (!canUseSync()) {
            Log.i(TAG, "[sync] skip put (${domain.key}, $reason): sync disabled")
            return
        }
        val envelope = snapshotElement(domain)
        val seqAtSend = pushSeq[domain] ?: 0
        val lastKnown = lastSyncedAt[domain] ?: 0L
        val response = apiClient.request(
            Endpoints.syncPut(domain),
            SyncPutRequest(envelope, lastKnown),
            SyncPutResponse.serializer(),
            null,
            null,
        )
        // True only if scheduleSync was not called for this domain while the request was in
        // flight.
        val noNewerPushInFlight = (pushSeq[domain] ?: 0) == seqAtSend
        if (noNewerPushInFlight) {
            // The reply is applied inside the hydrating state, so the store changes it causes are
            // not scheduled as new pushes.
            enterHydrating()
            try {
                applyDomainData(domain, response.data)
            } finally {
                exitHydrating()
            }
        }
        // Stored even when the reply's data was skipped, so the follow-up put sends the server's
        // latest timestamp.
        lastSyncedAt[domain] = response.updatedAt
        if (noNewerPushInFlight) {
            // When a newer edit exists the domain stays dirty, and that edit's own debounced put
            // clears it.
            dirtyDomains.remove(domain)
        }
    }

    /** Marks [domain] dirty and debounces a save. Skipped while hydrating. */
    fun scheduleSync(domain: SyncDomain) {
        // While hydrating, the call has no effect at all: the sequence is not bumped and the
        // domain is not marked dirty.
        if (_isHydrating.value) return
        // Starts at 1 for a domain that has no entry yet, and adds 1 otherwise.
        pushSeq.merge(domain, 1) { a, b -> a + b }
        dirtyDomains.add(domain)
        // With sync unavailable, the domain is still marked dirty. This keeps remote data from
        // overwriting it, and a later flush pushes it once sync is usable.
        if (!canUseSync()) return

        // Replacing the previous job collapses a burst of edits: edits at 0 ms and 1500 ms lead to
        // a single put at 3500 ms.
        debounceJobs[domain]?.cancel()
        debounceJobs[domain] = scope.launch {
            try {
                delay(SYNC_DEBOUNCE_MS)
                putDomainSnapshot(domain, "debounced")
            } catch (error: Exception) {
                if (error is CancellationException) throw error
                Log.w(TAG, "[sync] put failed (${domain.key}, debounced)", error)
            }
        }
    }

    fun scheduleSyncProgress() = scheduleSync(SyncDomain.PROGRESS)
    fun scheduleSyncReview() = scheduleSync(SyncDomain.REVIEW)
    fun scheduleSyncSettings() = scheduleSync(SyncDomain.SETTINGS)
    fun scheduleSyncTestScores() = scheduleSync(SyncDomain.TEST_SCORES)

    /**
     * Returns null for words that were not in the last dictionary list applied.
     */
    fun serverDictionaryId(wordId: String): Long? = serverDictMap[wordId]

    // ─── Remote apply ─────────────────────────────────────────────────────────

    private fun shouldApplyRemoteDomain(domain: SyncDomain, updatedAt: Long, source: String): Boolean {
        // Equal timestamps are not applied again: with lastSyncedAt at 1000, a remote 1000 is
        // skipped and a remote 1001 is applied, unless the domain is dirty.
        if (updatedAt <= (lastSyncedAt[domain] ?: 0L)) return false
        if (domain in dirtyDomains) {
            Log.i(TAG, "[sync] skip remote apply (${domain.key}, $source): domain dirty")
            return false
        }
        return true
    }

    /**
     * Serves both poll results and put replies. A decode failure returns without applying
     * anything, and an empty progress or score map leaves local state unchanged.
     */
    private suspend fun applyDomainData(domain: SyncDomain, element: JsonElement) {
        val now = System.currentTimeMillis()
        when (domain) {
            SyncDomain.PROGRESS -> {
                val remote = decodeProgress(element) ?: return
                if (remote.isEmpty()) return
                val local = progressPort.snapshot()
                // The dictionary flag is owned locally; keep it over the remote value.
                val merged = remote.mapValues { (wordId, progress) ->
                    val localInDictionary = local[wordId]?.inDictionary
                    if (localInDictionary != null) progress.copy(inDictionary = localInDictionary) else progress
                }
                progressPort.applySnapshot(deriveAll(merged, now))
            }
            SyncDomain.SETTINGS -> {
                val (settings, customSets) = decodeSettingsBlob(element) ?: return
                settingsPort.applyRemote(settings.normalized(), customSets)
            }
            SyncDomain.REVIEW -> {
                val snapshot = decodeReview(element) ?: return
                reviewPort.applyRemote(normalizeReviewSnapshot(snapshot))
            }
            SyncDomain.TEST_SCORES -> {
                val scores = decodeTestScores(element) ?: return
                if (scores.isNotEmpty()) {
                    testScoresPort.applyRemote(scores)
                }
            }
        }
    }

    /**
     * Every listed word ends with inDictionary true, and initial progress is created for words not
     * seen before. Any other word flagged true is cleared. For example, local {A:true, B:true}
     * with server items [A, C] gives A true, B false and a new C set to true.
     */
    private suspend fun rebuildDictionaryState(
        items: List<DictionaryItem>,
        progress: MutableMap<String, UserWordProgress>,
        now: Long,
    ) {
        // Cleared first, so ids of items that were removed on the server do not linger. If two
        // items share a word id, the later item's id is kept.
        serverDictMap.clear()
        val customWords = ArrayList<Word>()
        val inDictionaryIds = HashSet<String>()
        for (item in items) {
            // An item without a resolved word id is skipped entirely, including any custom word it
            // carries.
            val wordId = item.resolvedWordId ?: continue
            item.customWord?.let { customWords.add(it) }
            serverDictMap[wordId] = item.id
            inDictionaryIds.add(wordId)
            val existing = progress[wordId] ?: createInitialProgress(wordId)
            progress[wordId] = existing.copy(inDictionary = true)
        }
        // Iterates over a copy, because entries are replaced while looping.
        for ((wordId, value) in progress.entries.toList()) {
            if (value.inDictionary && wordId !in inDictionaryIds) {
                progress[wordId] = value.copy(inDictionary = false)
            }
        }
        progressPort.applySnapshot(deriveAll(progress, now))
        if (customWords.isEmpty()) return
        customWordsPort.mergeRemoteCustomWords(customWords)
    }

    private suspend fun snapshotElement(domain: SyncDomain): JsonElement {
        val now = System.currentTimeMillis()
        return when (domain) {
            SyncDomain.PROGRESS ->
                json.encodeToJsonElement(progressSerializer, deriveAll(progressPort.snapshot(), now))
            // The audio voice is replaced by its sharedSyncCompatible value in a copy, so the
            // local settings blob itself is not changed.
            SyncDomain.SETTINGS -> {
                val blob = settingsPort.snapshot()
                val syncBlob = blob.copy(
                    appSettings = blob.appSettings.copy(
                        audioVoice = blob.appSettings.audioVoice.sharedSyncCompatible,
                    ),
                )
                json.encodeToJsonElement(SettingsSyncBlob.serializer(), syncBlob)
            }
            SyncDomain.REVIEW ->
                json.encodeToJsonElement(ReviewSnapshot.serializer(), reviewPort.snapshot())
            SyncDomain.TEST_SCORES ->
                json.encodeToJsonElement(testScoresSerializer, testScoresPort.snapshot())
        }
    }

    private fun deriveAll(progress: Map<String, UserWordProgress>, now: Long): Map<String, UserWordProgress> =
        progress.mapValues { it.value.withDerivedState(now) }

    // ─── Decoding ─────────────────────────────────────────────────────────────

    private fun decodeProgress(element: JsonElement): Map<String, UserWordProgress>? {
        // A non-object blob yields null and skips the apply. Invalid entries are dropped one by
        // one, so the result may be empty.
        val obj = element as? JsonObject
        if (obj == null) {
            Log.w(TAG, "[sync] progress blob is not an object")
            return null
        }
        val result = LinkedHashMap<String, UserWordProgress>(obj.size)
        for ((key, value) in obj) {
            try {
                result[key] = json.decodeFromJsonElement(UserWordProgress.serializer(), value)
            } catch (error: Exception) {
                Log.w(TAG, "[sync] invalid progress entry $key \u2014 skipped", error)
            }
        }
        return result
    }

    /** Decodes progress entries together with whether each entry carries an explicit `inDictionary` value. */
    private fun decodeProgressWithDictFlag(element: JsonElement): Map<String, Pair<UserWordProgress, Boolean>>? {
        val obj = element as? JsonObject ?: return null
        val result = LinkedHashMap<String, Pair<UserWordProgress, Boolean>>(obj.size)
        for ((key, value) in obj) {
            val progress = try {
                json.decodeFromJsonElement(UserWordProgress.serializer(), value)
            } catch (error: Exception) {
                Log.w(TAG, "[sync] invalid progress entry $key", error)
                continue
            }
            // A key that is missing counts as no flag, and so does one set to JSON null:
            // {"inDictionary": null} keeps the local value during hydrate.
            val rawFlag = (value as? JsonObject)?.get("inDictionary")
            val hasDictFlag = rawFlag != null && rawFlag !is JsonNull
            result[key] = progress to hasDictFlag
        }
        return result
    }

    private fun decodeReview(element: JsonElement): ReviewSnapshot? =
        try {
            json.decodeFromJsonElement(ReviewSnapshot.serializer(), element)
        } catch (error: Exception) {
            Log.w(TAG, "[sync] invalid review blob", error)
            null
        }

    /** Accepts both the wrapped settings blob and a bare [AppSettings] object. */
    private fun decodeSettingsBlob(element: JsonElement): Pair<AppSettings, List<WordSet>?>? =
        try {
            val obj = element as? JsonObject
            // The presence of an "appSettings" key selects the wrapped format; otherwise the whole
            // element is read as AppSettings and customSets comes back null. Any decode error
            // yields null.
            if (obj != null && obj.containsKey("appSettings")) {
                val blob = json.decodeFromJsonElement(SettingsSyncBlob.serializer(), element)
                blob.appSettings to blob.customSets
            } else {
                json.decodeFromJsonElement(AppSettings.serializer(), element) to null
            }
        } catch (error: Exception) {
            Log.w(TAG, "[sync] invalid settings blob", error)
            null
        }

    /**
     * Invalid score entries are dropped without logging; a non-object blob yields null.
     */
    private fun decodeTestScores(element: JsonElement): Map<String, TestScore>? {
        val obj = element as? JsonObject ?: return null
        val result = LinkedHashMap<String, TestScore>()
        for ((key, value) in obj) {
            val score = runCatching { json.decodeFromJsonElement(TestScore.serializer(), value) }.getOrNull()
            if (score != null) {
                result[key] = score
            }
        }
        return result
    }

    // ─── Hydrating state ──────────────────────────────────────────────────────

    @Synchronized
    private fun enterHydrating() {
        // Only the change from 0 to 1 sets the flag. Being synchronized with exitHydrating keeps
        // the depth change and the flag update together.
        if (hydratingDepth.getAndIncrement() == 0) {
            setHydratingActive(true)
        }
    }

    @Synchronized
    private fun exitHydrating() {
        // Clamps the depth at 0, so an extra exit cannot push it negative and leave a later enter
        // unable to raise the flag.
        if (hydratingDepth.decrementAndGet() <= 0) {
            hydratingDepth.set(0)
            setHydratingActive(false)
        }
    }

    private fun setHydratingActive(active: Boolean) {
        _isHydrating.value = active
    }

    companion object {
        const val STARTUP_USER_SYNC_TIMEOUT_MS = 8000L
        const val SYNC_DEBOUNCE_MS = 2000L
        const val SYNC_POLL_INTERVAL_MS = 30000L
        private const val TAG = "SyncManager"

        /**
         * clearLocalUserData removes these preference keys.
         */
        val LOCAL_USER_KEYS: List<String> = listOf(
            "word-progress",
            "app-settings",
            "review-words",
            "test-scores",
            "wortkessel-outbox",
            "wortkessel-word-store",
            "user-hydrated-at",
        )
    }
}
