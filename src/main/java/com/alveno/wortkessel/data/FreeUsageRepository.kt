/*
 * Tracks daily free usage counters and mirrors them in a StateFlow backed by Prefs. A Mutex
 * serializes hydrate, recording and reset, so read-modify-write steps never interleave. A snapshot
 * whose date is not the current day key is swapped for a fresh snapshot dated today. Each write
 * goes to Prefs before the flow is updated.
 */
package com.alveno.wortkessel.data

import com.alveno.wortkessel.core.model.FreeUsageSnapshot
import com.alveno.wortkessel.core.storage.Prefs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class FreeUsageRepository(
    private val prefs: Prefs,
) {
    private val mutex = Mutex()
    private val _usage = MutableStateFlow(
        FreeUsageSnapshot(
            date = getLocalDayKey(),
        ),
    )
    val usage: StateFlow<FreeUsageSnapshot> = _usage.asStateFlow()

    /**
     * Rolls over on read without persisting, so callers see a fresh snapshot for today even before
     * any write.
     */
    val todayUsage: FreeUsageSnapshot
        get() = normalizeToday(_usage.value)

    private fun normalizeToday(snapshot: FreeUsageSnapshot): FreeUsageSnapshot {
        val day = getLocalDayKey()
        if (snapshot.date == day) return snapshot
        return FreeUsageSnapshot(
            date = day,
        )
    }

    suspend fun hydrate() {
        mutex.withLock {
            val snapshot = prefs.readFreeUsage()
            // If nothing is stored, the initial snapshot for today is kept.
            if (snapshot != null) {
                _usage.value = normalizeToday(snapshot)
            }
        }
    }

    suspend fun recordReviewSessionStart(reviewedWordsInSession: Int) {
        // Zero or negative counts record no session at all.
        if (reviewedWordsInSession <= 0) return
        mutex.withLock {
            // Normalizing first drops counts from an earlier day before adding this session.
            val normalized = normalizeToday(_usage.value)
            val next = normalized.copy(
                reviewSessionsToday = normalized.reviewSessionsToday + 1,
                reviewedWordsToday = normalized.reviewedWordsToday + reviewedWordsInSession,
            )
            write(next)
        }
    }

    suspend fun resetToday() {
        mutex.withLock {
            val reset = FreeUsageSnapshot(
                date = getLocalDayKey(),
            )
            write(reset)
        }
    }

    private suspend fun write(snapshot: FreeUsageSnapshot) {
        // Persisting first means a throwing write leaves the flow unchanged.
        prefs.writeFreeUsage(snapshot)
        _usage.value = snapshot
    }
}
