/*
 * Decides whether a free-limited account may learn new words, add words to a review list or start
 * a review session, and trims word batches to fit those limits. Each check first asks
 * AccessRepository whether the account is free-limited; if it is not, the request passes
 * unchanged. The checks only read today's usage. Only recordFreeReviewSessionStart writes usage,
 * so the review gates stay open until that call is made.
 */
package com.alveno.wortkessel.data

import com.alveno.wortkessel.core.model.FreeLimitPaywallTrigger
import com.alveno.wortkessel.core.model.ReviewListName
import com.alveno.wortkessel.core.model.UserWordProgress
import com.alveno.wortkessel.core.model.Word
import kotlin.math.max

class FreeAccessGates(
    private val accessRepository: AccessRepository,
    private val dailyStatsRepository: DailyStatsRepository,
    private val freeUsageRepository: FreeUsageRepository,
    private val progressRepository: ProgressRepository,
    private val reviewRepository: ReviewRepository,
) {
    // Free accounts may learn 5 new words per day; null means no limit applies.
    fun getFreeNewWordsRemaining(): Int? {
        if (!accessRepository.isFreeLimitedAccount) return null
        // Clamps at zero, so 7 words learned today gives 0 rather than -2.
        return max(0, 5 - dailyStatsRepository.todayStats().learnedToday)
    }

    // Free accounts may keep at most 20 words in a review list.
    suspend fun getReviewListAddGate(name: ReviewListName, wordIds: List<String>): ReviewListAddGate {
        if (!accessRepository.isFreeLimitedAccount) return ReviewListAddGate(allowed = true)
        val existing = reviewRepository.getListIds(name)
        // Blank ids, repeated ids and ids already in the list do not count. With 18 stored ids and
        // [a, a, b, c] where c is stored, 2 are added for a size of 20, which is allowed.
        val incoming = wordIds.filter { it.isNotBlank() }.distinct().filterNot(existing::contains)
        // Adding only words the list already holds is allowed even if the list is already over 20.
        if (incoming.isEmpty()) return ReviewListAddGate(allowed = true)
        val nextSize = existing.size + incoming.size
        return if (nextSize > 20) {
            ReviewListAddGate(allowed = false, trigger = FreeLimitPaywallTrigger.FREE_REVIEW_LIST_LIMIT)
        } else {
            ReviewListAddGate(allowed = true)
        }
    }

    // Free accounts get one review session per day with at most 20 cards.
    fun getReviewRouteGate(requestedCount: Int): ReviewRouteGate {
        if (!accessRepository.isFreeLimitedAccount) return ReviewRouteGate(allowed = true, wordLimit = null)
        val usage = freeUsageRepository.todayUsage
        // One session recorded today is enough to block another.
        if (usage.reviewSessionsToday >= 1) {
            return ReviewRouteGate(allowed = false, trigger = FreeLimitPaywallTrigger.FREE_REVIEW_LIMIT)
        }
        return ReviewRouteGate(
            allowed = true,
            wordLimit = minOf(requestedCount, 20),
        )
    }

    suspend fun prepareLearningWordsForAccess(
        words: List<Word>,
        allowPartialBatch: Boolean = false,
    ): WordsAccessGate {
        val remaining = getFreeNewWordsRemaining() ?: return WordsAccessGate(allowed = true, words = words)
        // A word counts as new unless its progress entry has introducedAt set, so words with no
        // entry at all count as new.
        val progressEntries = progressRepository.getProgressEntriesByIds(words.map(Word::id))
        val introducedIds = progressEntries
            .filter { it.introducedAt != null }
            .map(UserWordProgress::wordId)
            .toSet()
        val newWordsInBatch = words.count { word -> word.id !in introducedIds }
        // Only new words count against the daily allowance, so a batch of introduced words always
        // passes.
        if (newWordsInBatch <= remaining) {
            return WordsAccessGate(allowed = true, words = words)
        }
        if (allowPartialBatch && remaining > 0) {
            // Keep already introduced words and only as many new ones as remain for today.
            var kept = 0
            // Keeps the original order and takes new words first come, first served. With 2
            // remaining, [n1, i1, n2, n3] becomes [n1, i1, n2].
            val allowedWords = words.filter { word ->
                if (word.id in introducedIds) return@filter true
                if (kept >= remaining) return@filter false
                kept += 1
                true
            }
            if (allowedWords.isNotEmpty()) {
                return WordsAccessGate(allowed = true, words = allowedWords)
            }
        }
        // Reached when partial batches are not allowed or no new words remain today.
        return WordsAccessGate(
            allowed = false,
            words = emptyList(),
            trigger = FreeLimitPaywallTrigger.FREE_NEW_WORDS_LIMIT,
        )
    }

    fun prepareReviewWordsForAccess(
        words: List<Word>,
        allowPartialBatch: Boolean = false,
    ): WordsAccessGate {
        if (!accessRepository.isFreeLimitedAccount) return WordsAccessGate(allowed = true, words = words)
        val usage = freeUsageRepository.todayUsage
        if (usage.reviewSessionsToday >= 1) {
            return WordsAccessGate(
                allowed = false,
                words = emptyList(),
                trigger = FreeLimitPaywallTrigger.FREE_REVIEW_LIMIT,
            )
        }
        // The cap applies to the size of the given list, and requestedCount plays no part here.
        if (words.size <= 20) {
            return WordsAccessGate(allowed = true, words = words)
        }
        return if (allowPartialBatch) {
            WordsAccessGate(allowed = true, words = words.take(20))
        } else {
            WordsAccessGate(
                allowed = false,
                words = emptyList(),
                trigger = FreeLimitPaywallTrigger.FREE_REVIEW_LIMIT,
            )
        }
    }

    /**
     * Should be called once the session really starts, so later gates see reviewSessionsToday as
     * at least 1.
     */
    suspend fun recordFreeReviewSessionStart(requestedCount: Int) {
        if (!accessRepository.isFreeLimitedAccount) return
        freeUsageRepository.recordReviewSessionStart(minOf(requestedCount, 20))
    }
}
