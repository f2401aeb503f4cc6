/*
 * Keeps per-word learning progress in a DAO and layers locking, change counting and follow-up
 * notifications on top of it. Every write takes one mutex, reads the current entry or entries,
 * upserts a changed copy and bumps the version flow before the lock is released. Signals,
 * dictionary callbacks and the debounced due-review sync run only after the lock is released.
 * Plain reads go straight to the DAO without the lock. Callers install the two suspend hooks, and
 * a burst of writes within one second leads to a single due-review sync on the given scope.
 */
package com.alveno.wortkessel.data

import com.alveno.wortkessel.core.db.DueKind
import com.alveno.wortkessel.core.db.ProgressDao
import com.alveno.wortkessel.core.db.ReviewCategory
import com.alveno.wortkessel.core.db.ScheduledFilter
import com.alveno.wortkessel.core.engine.Srs
import com.alveno.wortkessel.core.model.GameResult
import com.alveno.wortkessel.core.model.GameType
import com.alveno.wortkessel.core.model.createInitialProgress
import com.alveno.wortkessel.core.model.SrsConfig
import com.alveno.wortkessel.core.model.UserWordProgress
import com.alveno.wortkessel.core.model.WordState
import com.alveno.wortkessel.ui.components.kessel3d.KesselSignal
import com.alveno.wortkessel.ui.components.kessel3d.KesselSignalCenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ProgressRepository(
    private val progressDao: ProgressDao,
    private val scope: CoroutineScope,
    private val track: (event: String, payload: Map<String, Any?>) -> Unit = { _, _ -> }
) {
    private companion object {
        /**
         * Each queued sync waits this long, and a newer request inside the window cancels the
         * pending one.
         */
        const val DUE_SYNC_DEBOUNCE_MS = 1_000L
    }

    // kotlinx Mutex is not reentrant, so a locked section must never call another locking method
    // of this class or it suspends forever.
    private val mutex = Mutex()
    // Grows by exactly one per committed write; observers can collect it to know when to re-query,
    // and the number has no other meaning.
    private val _progressVersion = MutableStateFlow(0)
    val progressVersion: StateFlow<Int> = _progressVersion.asStateFlow()

    // Read only when a debounced sync fires, so a hook set after a write still runs for that
    // write; null skips the sync.
    var onDueReviewSyncRequested: (suspend () -> Unit)? = null
    // Invoked after the lock is released, with true on add and false on remove, and only when the
    // flag actually changed.
    var onDictionaryMutation: (suspend (wordId: String, inDictionary: Boolean) -> Unit)? = null

    private var dueSyncJob: Job? = null

    suspend fun getScheduledWordIds(filter: ScheduledFilter? = null): List<String> = progressDao.getScheduledWordIds(filter)

    suspend fun getProgressEntriesByIds(wordIds: List<String>): List<UserWordProgress> =
        progressDao.getProgressEntriesByIds(wordIds)

    suspend fun getIntroducedWordIds(wordIds: Collection<String>): Set<String> =
        progressDao.getIntroducedWordIds(wordIds)

    suspend fun getLearningWordIds(): List<String> = idsByState(WordState.LEARNING)

    suspend fun getDictionaryWordIds(newOnly: Boolean = false): List<String> = progressDao.getDictionaryWordIds(newOnly)

    suspend fun getDueWordIds(kind: DueKind, inDictionaryOnly: Boolean = false): List<String> =
        progressDao.getDueWordIds(kind, inDictionaryOnly)

    // The lock outcome is captured in didAdd so the signal, sync and suspend callback run
    // unlocked; a word already in the dictionary produces no write, signal or callback.
    suspend fun addToDictionary(wordId: String) {
        var didAdd = false
        mutex.withLock {
            val progress = progressDao.getProgressEntry(wordId)
            if (!progress.inDictionary) {
                progressDao.upsertProgressEntry(progress.copy(inDictionary = true))
                bumpVersion()
                didAdd = true
            }
        }
        if (didAdd) {
            KesselSignalCenter.shared.post(KesselSignal.WordAdded)
            queueDueReviewNotificationSync()
            onDictionaryMutation?.invoke(wordId, true)
        }
    }

    // Deletes by rewriting the whole snapshot without the entry and returns the removed entry,
    // which restoreWordProgress can write back; a missing word returns null and writes nothing.
    suspend fun removeWordProgress(wordId: String): UserWordProgress? {
        var removed: UserWordProgress? = null
        mutex.withLock {
            val current = progressDao.getProgressSnapshot()
            removed = current[wordId]
            if (removed != null) {
                val updated = current.toMutableMap().apply { remove(wordId) }
                progressDao.replaceAllProgressSnapshot(updated)
                bumpVersion()
            }
        }
        if (removed != null) {
            queueDueReviewNotificationSync()
        }
        return removed
    }

    // Upserts unconditionally and always bumps the version and queues a sync, even if the entry is
    // unchanged.
    suspend fun restoreWordProgress(progress: UserWordProgress) {
        mutex.withLock {
            progressDao.upsertProgressEntry(progress)
            bumpVersion()
        }
        queueDueReviewNotificationSync()
    }

    suspend fun removeFromDictionary(wordId: String) {
        var didRemove = false
        mutex.withLock {
            // A word with no stored entry yields null here, so nothing is written and no callback
            // fires.
            val progress = progressDao.getProgressEntriesByIds(listOf(wordId)).firstOrNull()
            if (progress != null && progress.inDictionary) {
                progressDao.upsertProgressEntry(progress.copy(inDictionary = false))
                bumpVersion()
                didRemove = true
            }
        }
        if (didRemove) {
            queueDueReviewNotificationSync()
            onDictionaryMutation?.invoke(wordId, false)
        }

    }

    // Only the first call sets introducedAt; later calls keep that timestamp, and no due-review
    // sync is queued.
    suspend fun markIntroduced(wordId: String, now: Long = System.currentTimeMillis()) {
        mutex.withLock {
            val p = progressDao.getProgressEntry(wordId, now)
            if (p.introducedAt == null) {
                progressDao.upsertProgressEntry(p.copy(introducedAt = now), now)
                bumpVersion()
            }
        }
    }

    suspend fun getOrCreate(wordId: String): UserWordProgress = mutex.withLock {
        // withLock is inline, so the return inside let leaves getOrCreate directly, and withLock
        // still releases the lock on the way out.
        progressDao.getProgressEntriesByIds(listOf(wordId))
            .firstOrNull()
            ?.let { return it }
        val created = createInitialProgress(wordId)
        progressDao.upsertProgressEntry(created)
        bumpVersion()
        created
    }

    // Updates counters only, with no SRS scheduling and no sync request.
    suspend fun recordResult(wordId: String, type: GameType, correct: Boolean, now: Long = System.currentTimeMillis()) {
        mutex.withLock {
            val p = progressDao.getProgressEntry(wordId, now)
            progressDao.upsertProgressEntry(applyResultCounters(p, type, correct, now), now)
            bumpVersion()
        }
    }

    suspend fun recordResultWithSrs(
        wordId: String,
        type: GameType,
        correct: Boolean,
        config: SrsConfig = SrsConfig.DEFAULT,
        now: Long = System.currentTimeMillis()
    ) {
        mutex.withLock {
            val p = progressDao.getProgressEntry(wordId, now)
            // Counters are applied first, so the SRS review works on the copy that already has the
            // incremented totals.
            val withCounters = applyResultCounters(p, type, correct, now)
            // Quality here depends only on the correct flag, unlike finalizeSession, which grades
            // a whole group of attempts.
            val q = Srs.mapToQuality(correct)
            progressDao.upsertProgressEntry(Srs.applyReview(withCounters, q, config, now), now)
            bumpVersion()
        }
        queueDueReviewNotificationSync()
    }

    suspend fun finalizeSession(
        results: List<GameResult>,
        errorWordIds: List<String>,
        config: SrsConfig = SrsConfig.DEFAULT,
        now: Long = System.currentTimeMillis()
    ) {
        // An empty session writes nothing, bumps nothing and queues no sync.
        if (results.isEmpty()) return

        mutex.withLock {
            // All results for one word collapse into one review. For example, 3 attempts with 2
            // correct on a word listed in errorWordIds become assessQuality(3, 2, true). Error ids
            // without results are ignored.
            val byWordId = results.groupBy { it.wordId }
            val errorWordIdSet = errorWordIds.toSet()
            val entriesById = progressDao.getProgressEntriesByIds(
                byWordId.keys.toList(),
                now
            ).associateBy { it.wordId }

            val updatedEntries = byWordId.map { (wordId, wordResults) ->
                val progress = entriesById[wordId] ?: createInitialProgress(wordId)
                val totalAttempts = wordResults.size
                val correctAnswers = wordResults.count { it.correct }
                val quality = Srs.assessQuality(totalAttempts, correctAnswers, wordId in errorWordIdSet)
                // Both states are derived at the same now, so the milestone fires only on a real
                // transition into RIPE caused by this review.
                val previousState = progress.derivedState(now)
                val reviewedProgress = Srs.applyReview(progress, quality, config, now)
                val newState = reviewedProgress.derivedState(now)

                // Track word learning milestones
                if (previousState != WordState.RIPE && newState == WordState.RIPE) {
                    // The level is the id text before the first hyphen, so "a1-haus" gives "a1"
                    // and an id with no hyphen gives the whole id.
                    val level = wordId.split("-").firstOrNull() ?: "unknown"
                    track("word_learned", mapOf(
                        "wordId" to wordId,
                        "level" to level,
                        "interval" to reviewedProgress.interval
                    ))
                }

                reviewedProgress
            }

            // All reviewed words are written in one batch with a single version bump.
            progressDao.upsertProgressEntries(updatedEntries, now)
            bumpVersion()
        }
        queueDueReviewNotificationSync()
    }

    suspend fun getNewWordIds(): List<String> = idsByState(WordState.NEW)

    suspend fun getRipeningWordIds(): List<String> = idsByState(WordState.RIPENING)

    suspend fun getRipeWordIds(): List<String> = idsByState(WordState.RIPE)

    // Loads the full snapshot and filters in memory, using one timestamp for both the load and the
    // state derivation.
    private suspend fun idsByState(state: WordState): List<String> {
        val now = System.currentTimeMillis()
        val snapshot = progressDao.getProgressSnapshot(now)
        return snapshot.filterValues { it.derivedState(now) == state }.keys.toList()
    }

    suspend fun getProgressSnapshot(): Map<String, UserWordProgress> =
        progressDao.getProgressSnapshot()

    suspend fun getProgressSummaryStats() =
        progressDao.getProgressSummaryStats()

    suspend fun getWordState(wordId: String): WordState? =
        progressDao.getProgressEntry(wordId).state

    suspend fun getProgressEntry(wordId: String): UserWordProgress? = progressDao.getProgressEntry(wordId)

    // Replaces every stored entry with the given map.
    suspend fun setProgressSnapshot(map: Map<String, UserWordProgress>) {
        mutex.withLock {
            progressDao.replaceAllProgressSnapshot(map)
            bumpVersion()
        }
        queueDueReviewNotificationSync()
    }

    suspend fun resetProgress() {
        mutex.withLock {
            progressDao.clearProgressDb()
            bumpVersion()
        }
        queueDueReviewNotificationSync()
    }

    suspend fun incrementReviewCycles(wordIds: List<String>) {
        // An empty list returns before taking the lock, so nothing is written and the version is
        // not bumped.
        if (wordIds.isEmpty()) return
        val now = System.currentTimeMillis()
        // Duplicates count once: [a, a, b] adds one cycle to a and one to b. Words with no entry
        // start from createInitialProgress. No sync is queued.
        val resolvedIds = wordIds.distinct()
        mutex.withLock {
            val currentById = progressDao.getProgressEntriesByIds(resolvedIds, now)
                .associateBy { it.wordId }

            val updatedEntries = resolvedIds.map { wordId ->
                val current = currentById[wordId] ?: createInitialProgress(wordId)
                current.copy(reviewCycles = current.reviewCycles + 1)
            }

            progressDao.upsertProgressEntries(updatedEntries, now)
            bumpVersion()
        }
    }

    suspend fun getUpcomingDueReviewCandidates(
        maxNextReviewAt: Long,
        inDictionaryOnly: Boolean = false
    ) = progressDao.getUpcomingDueReviewCandidates(maxNextReviewAt, inDictionaryOnly)

    suspend fun getReviewCategoryWordIds(category: ReviewCategory): List<String> =
        progressDao.getReviewCategoryWordIds(category)


    private fun applyResultCounters(progress: UserWordProgress, gameType: GameType, correct: Boolean, now: Long): UserWordProgress {
        // A wrong answer adds one to that game type's count in a copied map, so {X: 2} becomes {X:
        // 3}; a correct answer keeps the map and extends the streak, and a wrong one resets the
        // streak to 0.
        val updatedErrors = if (!correct) progress.errors.toMutableMap().apply {
            this[gameType] = (this[gameType] ?: 0) + 1
        } else progress.errors
        return progress.copy(
            totalAttempts = progress.totalAttempts + 1,
            correctStreak = if (correct) progress.correctStreak + 1 else 0,
            errors = updatedErrors,
            lastPracticed = now
        )
    }



    // update retries atomically, so concurrent increments are not lost.
    private fun bumpVersion() { _progressVersion.update { it + 1 } }

    private fun queueDueReviewNotificationSync() {
        // Cancelling a pending job during its delay stops its invoke. Three writes within a second
        // therefore produce one sync, one second after the last write.
        dueSyncJob?.cancel()
        dueSyncJob = scope.launch {
            delay(DUE_SYNC_DEBOUNCE_MS)
            onDueReviewSyncRequested?.invoke()
        }
    }
}
