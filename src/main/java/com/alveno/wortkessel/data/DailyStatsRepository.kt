/*
 * Keeps one day's learning counters in a state flow and saves every change through Prefs. Each
 * recording call holds the mutex, swaps in empty stats when the held date key is not today's, then
 * writes to Prefs before publishing to the flow. hydrate loads stored stats as they are, even from
 * an earlier day, and the reset happens only on the next record or todayStats call.
 */
package com.alveno.wortkessel.data

import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.DailyStats
import com.alveno.wortkessel.core.model.PartOfSpeech
import com.alveno.wortkessel.core.storage.Prefs
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DailyStatsRepository(
    private val prefs: Prefs
) {
    private val mutex = Mutex()

    private val _stats = MutableStateFlow(DailyStats.empty(getLocalDayKey()))
    val stats: StateFlow<DailyStats> = _stats.asStateFlow()

    /**
     * Compares only the date key; stale stats become a fresh empty day, which is not saved until
     * the next write.
     */
    private fun getOrReset(s: DailyStats): DailyStats {
        val today = getLocalDayKey()
        return if (s.date != today) DailyStats.empty(today) else s
    }

    /**
     * Null becomes an empty list; for example [" food ", "", " "] gives ["food"].
     */
    private fun normalizeTags(tags: List<String>?): List<String> =
        (tags ?: emptyList()).map { it.trim() }.filter { it.isNotEmpty() }

    /**
     * Saves first, so a failing write leaves the flow value unchanged.
     */
    private suspend fun write(stats: DailyStats) {
        prefs.writeDailyStats(stats)
        _stats.value = stats
    }

    /** Gespeicherte Tageswerte laden */
    suspend fun hydrate() {
        mutex.withLock {
            val loaded = prefs.readDailyStats()
            // A null read keeps the current value.
            if (loaded != null) {
                _stats.value = loaded
            }
        }
    }

    /** +1 Fehler */
    suspend fun recordError() {
        mutex.withLock {
            val cur = getOrReset(_stats.value)
            write(cur.copy(errorsToday = cur.errorsToday + 1))
        }
    }



    /** +count Wiederholungen */
    suspend fun recordRepetition(count: Int) {
        // Zero or negative counts are ignored without taking the lock.
        if (count <= 0) return
        mutex.withLock {
            val cur = getOrReset(_stats.value)
            write(cur.copy(repetitionsToday = cur.repetitionsToday + count))
        }
    }



    /** +1 neu gelernt + nutzt Tags als "Thema" */
    suspend fun recordNewWord(
        wordId: String,
        category: PartOfSpeech,
        tags: List<String>? = null,
        level: CEFRLevel? = null
    ) {
        mutex.withLock {
            val cur = getOrReset(_stats.value)


            // Duplicate-Guard (verhindert Doppelzählung)
            if (wordId in cur.learnedWordIds) return

            write(
                cur.copy(
                    learnedToday = cur.learnedToday + 1,
                    newVerbsToday = cur.newVerbsToday + if (category == PartOfSpeech.VERB) 1 else 0,
                    newNounsToday = cur.newNounsToday + if (category == PartOfSpeech.NOUN) 1 else 0,
                    themesCovered = (cur.themesCovered + normalizeTags(tags)).distinct(),

                    learnedWordIds = cur.learnedWordIds + wordId
                )
            )
        }
    }




    /** Synchroner Getter, reset-sicher */
    fun todayStats(): DailyStats = getOrReset(_stats.value)
}
