package com.alveno.wortkessel.data

import com.alveno.wortkessel.core.db.ReviewDao
import com.alveno.wortkessel.core.model.ReviewBookmarkKey
import com.alveno.wortkessel.core.model.ReviewListName
import com.alveno.wortkessel.core.model.ReviewSnapshot
import com.alveno.wortkessel.ui.components.kessel3d.KesselSignal
import com.alveno.wortkessel.ui.components.kessel3d.KesselSignalCenter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Repository for the per-list review pools.
 *
 * The review pools live in [ReviewDao], the free-tier word cap reads through [AccessRepository],
 * and mutating calls through this store are funnelled through a [Mutex] so the review database is
 * not mutated concurrently.
 *
 * [reviewVersion] ticks after mutations so UI observers can re-read; [addWordsToList] emits
 * [KesselSignal.WordAdded] on add.
 */
class ReviewRepository(
    private val reviewDao: ReviewDao,
    private val accessRepository: AccessRepository,
) {

    private val _reviewVersion = MutableStateFlow(0)
    /** Bumped after review mutations so observers (UI) re-read the pools. */
    val reviewVersion = _reviewVersion.asStateFlow()

    /**
     * Kotlin's Mutex is not reentrant, so the *Locked helper must run inside an existing withLock
     * and never take the lock itself.
     */
    private val mutex = Mutex()

    private fun bumpVersion() {
        // update applies the increment atomically, even for a bump made outside the mutex.
        _reviewVersion.update { it + 1 }
    }

    /** Remove several words from one list's rows (active + deferred + bookmark). Caller holds the mutex. */
    private suspend fun removeWordsLocked(list: ReviewListName, wordIds: List<String>) {
        val remove = wordIds.toSet()
        // Empty input returns before any write, so the version does not tick.
        if (remove.isEmpty()) return
        val active = reviewDao.getReviewIds(list)
        val deferred = reviewDao.getDeferredReviewIds(list)
        reviewDao.setReviewList(list, active.filterNot(remove::contains))
        reviewDao.setDeferredReviewList(list, deferred.filterNot(remove::contains))
        val key = ReviewBookmarkKey.of(list)
        // The bookmark is cleared only when it points at a removed word. A null bookmark is never
        // in the set, so it stays untouched.
        if (reviewDao.getReviewBookmark(key) in remove) {
            reviewDao.setReviewBookmark(key, null)
        }
        bumpVersion()
    }

    // -- Reads ---------------------------------------------------------------

    /** Active words of [list] — the list minus the words parked in the deferred entry. */
    suspend fun getActiveListIds(list: ReviewListName): List<String> {
        val deferred = reviewDao.getDeferredReviewIds(list).toSet()
        // This keeps the list's order and drops any id parked in the deferred entry.
        return reviewDao.getReviewIds(list).filterNot(deferred::contains)
    }

    /** Words parked in [list]'s deferred entry. */
    suspend fun getDeferredIds(list: ReviewListName): List<String> =
        reviewDao.getDeferredReviewIds(list)

    /** All words of [list], deferred ones included. */
    suspend fun getListIds(list: ReviewListName): List<String> =
        reviewDao.getReviewIds(list)

    /** Persisted bookmarked word for [key], or null. */
    suspend fun getReviewBookmark(key: ReviewBookmarkKey): String? =
        reviewDao.getReviewBookmark(key)

    /** Size of the current review snapshot. */
    suspend fun getReviewSize(): Int = reviewDao.getReviewSnapshot().size

    suspend fun getReviewSnapshot(): ReviewSnapshot =
        reviewDao.getReviewSnapshot()

    /** Is [wordId] selected in [list]? */
    suspend fun isSelected(list: ReviewListName, wordId: String): Boolean =
        reviewDao.isReviewSelected(list, wordId)

    // -- Writes --------------------------------------------------------------

    /**
     * Add [wordIds] to [list]. Idempotent: blank and duplicate ids and words already selected are
     * skipped. Returns the number actually added.
     *
     * Selections are capped at the free-tier limit: a free account whose result would exceed
     * 20 words adds NOTHING and returns 0. Emits WordAdded.
     */
    suspend fun addWordsToList(list: ReviewListName, wordIds: List<String>): Int = mutex.withLock {
        // Blanks go first and duplicates after, so ["a", "a", " "] becomes ["a"].
        val incoming = wordIds.filter { it.isNotBlank() }.distinct()
        if (incoming.isEmpty()) return@withLock 0
        val current = reviewDao.getReviewIds(list)
        val existing = current.toSet()
        // Checked against all ids, deferred included, so a deferred word is not added twice.
        val newWords = incoming.filterNot(existing::contains)
        if (newWords.isEmpty()) return@withLock 0
        // The cap counts every id in the list, deferred ones included, and is all-or-nothing. For
        // example, 18 current plus 3 new gives 21, which exceeds 20, so none of the 3 are added.
        if (accessRepository.isFreeLimitedAccount && current.size + newWords.size > 20) {
            return@withLock 0
        }
        reviewDao.addReviewIds(list, newWords)
        bumpVersion()
        // Posted only after a real add, never on the early returns that yield 0.
        KesselSignalCenter.shared.post(KesselSignal.WordAdded)
        newWords.size
    }

    /** Clear all review pools. */
    suspend fun clearAll() = mutex.withLock {
        reviewDao.clearReviewDb()
        bumpVersion()
    }

    /** Replace the review state with [snapshot]. */
    suspend fun setReviewSnapshot(snapshot: ReviewSnapshot) = mutex.withLock {
        reviewDao.replaceReviewSnapshot(snapshot)
        bumpVersion()
    }

    /**
     * Remove a single [wordId] from every review list that selects it. Returns the lists it was
     * removed from so the caller can restore it on Undo.
     */
    suspend fun removeWordFromAllLists(wordId: String): Set<ReviewListName> = mutex.withLock {
        // Affected lists are gathered before removing. Each removeWordsLocked call bumps the
        // version, so one tick happens per list.
        val affected = ReviewListName.entries.filter { reviewDao.isReviewSelected(it, wordId) }.toSet()
        affected.forEach { removeWordsLocked(it, listOf(wordId)) }
        affected
    }

    /** Remove several [wordIds] from one list in a single mutation. */
    suspend fun removeWords(list: ReviewListName, wordIds: List<String>) = mutex.withLock {
        removeWordsLocked(list, wordIds)
    }

    /** Put [wordId] back into each of [lists]; nothing happens for an empty set. */
    suspend fun restoreWordToLists(wordId: String, lists: Set<ReviewListName>) = mutex.withLock {
        if (lists.isEmpty()) return@withLock
        // This path applies no free-tier cap and posts no WordAdded signal, unlike addWordsToList.
        lists.forEach { reviewDao.addReviewIds(it, listOf(wordId)) }
        bumpVersion()
    }

    /**
     * Set or clear the review bookmark stored under [key] (the word a review session opens to).
     */
    suspend fun setReviewBookmark(key: ReviewBookmarkKey, wordId: String?) = mutex.withLock {
        reviewDao.setReviewBookmark(key, wordId)
        bumpVersion()
    }

    /**
     * Replace [list]'s deferred entry: the words in [wordIds] that are currently in the list become
     * deferred. [defer] true parks them (add to deferred); false brings them back into learning
     * (remove from deferred). Identity stays in the list.
     */
    suspend fun setWordsDeferred(list: ReviewListName, wordIds: List<String>, defer: Boolean) =
        mutex.withLock {
            val current = reviewDao.getReviewIds(list)
            val words = wordIds.toSet().intersect(current.toSet())
            if (words.isNotEmpty()) {
                val deferred = reviewDao.getDeferredReviewIds(list).toSet()
                val updated = if (defer) deferred + words else deferred - words
                // Filtering the list keeps the deferred entry in list order and drops deferred ids
                // no longer in the list.
                reviewDao.setDeferredReviewList(list, current.filter { it in updated })
                bumpVersion()
            }
        }

    // -- Selection -----------------------------------------------------------

    /**
     * Toggle [wordId] in [list]. Adds it if absent (returns true), removes it if present
     * (returns false).
     */
    suspend fun toggleWord(list: ReviewListName, wordId: String): Boolean = mutex.withLock {
        if (reviewDao.isReviewSelected(list, wordId)) {
            removeWordsLocked(list, listOf(wordId))
            false
        } else {
            // The add branch applies no free-tier cap and posts no WordAdded signal. The remove
            // branch bumps inside removeWordsLocked.
            reviewDao.addReviewIds(list, listOf(wordId))
            bumpVersion()
            true
        }
    }

}
