package com.alveno.wortkessel.ui.screens.statistics

import com.alveno.wortkessel.core.model.CEFRLevel
import com.alveno.wortkessel.core.model.UserWordProgress
import com.alveno.wortkessel.core.model.Word
import com.alveno.wortkessel.core.model.WordState
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlin.math.roundToInt

/**
 * Everything the Statistics screen shows. Computed once from plain data: which words were new /
 * repeated in a period, the next-7-days review forecast, and the level breakdown of the vocabulary.
 */
class WordStats(
    progress: Collection<UserWordProgress>,
    words: List<Word>,
    now: Long = System.currentTimeMillis(),
    zone: ZoneId = ZoneId.systemDefault(),
) {
    /** Words you have started (have been introduced). */
    val started: Int
    /** Started words you know well (at least one completed review cycle). */
    val learned: Int
    /** Started words counted by their derived state. */
    val states: Map<WordState, Int>
    /** Overall accuracy in percent across everything you have answered, or null when you have answered nothing. */
    val accuracy: Int?

    /** Per period: words introduced in it and already known well, and words repeated in it. */
    val periods: Map<Period, PeriodCounts>

    /** The last [NEW_DAYS] days in order, oldest first — a calendar-like row of the words introduced each day. */
    val newByDay: List<Day>
    /** The next [DUE_DAYS] days starting today — a forecast of word reviews coming due. */
    val dueByDay: List<Day>

    /** All words grouped by CEFR level, in [CEFRLevel] order, with how many are known well; levels without words are left out. */
    val levels: List<Level>

    /** Top [HARDEST_LIMIT] words by accumulated errors, most-missed first; empty when nothing is missed. */
    val hardest: List<HardWord>

    init {
        // All day boundaries below follow this zone's calendar, not 24-hour spans from now.
        val today = Instant.ofEpochMilli(now).atZone(zone).toLocalDate()

        // Whole days from today to the instant's calendar day (0 = same day, positive = later).
        fun dayOffset(instant: Long): Int =
            ChronoUnit.DAYS.between(today, Instant.ofEpochMilli(instant).atZone(zone).toLocalDate()).toInt()

        // First pass: counts and per-day buckets, keyed straight off the progress rows.
        val stateCounts = mutableMapOf<WordState, Int>()
        val newCounts = IntArray(Period.entries.size)
        val repeatedCounts = IntArray(Period.entries.size)
        val newPerDay = IntArray(NEW_DAYS)
        val duePerDay = IntArray(DUE_DAYS)
        val startedIds = HashSet<String>()
        val missed = mutableListOf<Pair<String, Int>>()
        var started = 0
        var learned = 0
        var answered = 0
        var errors = 0

        for (p in progress) {
            val introduced = p.introducedAt ?: continue // untouched words are not started
            started++
            answered += p.totalAttempts
            errors += p.totalErrors

            val state = p.derivedState(now)
            stateCounts[state] = (stateCounts[state] ?: 0) + 1
            // One or more completed review cycles means you know it well.
            val knownWell = p.reviewCycles >= 1
            if (knownWell) {
                learned++
                startedIds += p.wordId
            }

            // Days before today; introduced yesterday gives 1, and a future date gives a negative
            // value that every window check below skips.
            val introducedDaysAgo = -dayOffset(introduced)

            // Last 14 days by introduction day (oldest first), for the calendar-like row.
            if (introducedDaysAgo in 0 until NEW_DAYS) newPerDay[NEW_DAYS - 1 - introducedDaysAgo]++

            // Repeated: practiced on a later day than introduced, or through at least two review
            // cycles; counted by the day of the last practice.
            p.lastPracticed?.let { last ->
                val lastDaysAgo = -dayOffset(last)
                // A smaller days-ago value for the last practice means a later calendar day than
                // the introduction.
                val practicedSince = p.reviewCycles >= 2 || lastDaysAgo < introducedDaysAgo
                if (practicedSince && lastDaysAgo >= 0) {
                    // Windows are cumulative and include today: practice 3 days ago counts for
                    // Week and Month but not Day.
                    Period.entries.forEach { if (lastDaysAgo < it.days) repeatedCounts[it.ordinal]++ }
                }
            }
            // New: introduced within the window but already learned well.
            if (knownWell && introducedDaysAgo >= 0) {
                Period.entries.forEach { if (introducedDaysAgo < it.days) newCounts[it.ordinal]++ }
            }

            // Forecast bucket: an overdue word counts as due today.
            p.nextReviewAt?.let { due ->
                val slot = maxOf(0, dayOffset(due))
                if (slot < DUE_DAYS) duePerDay[slot]++
            }

            // Only started rows reach here, so untouched words never enter the hardest list.
            if (p.totalErrors > 0) missed += p.wordId to p.totalErrors
        }

        this.started = started
        this.learned = learned
        this.states = stateCounts
        // The floor at zero keeps the result non-negative if errors exceed attempts; 40 answered
        // with 6 errors gives 85.
        this.accuracy = if (answered > 0) ((answered - errors).coerceAtLeast(0).toDouble() / answered * 100.0)
            .roundToInt() else null
        this.periods = Period.entries.associateWith { PeriodCounts(newCounts[it.ordinal], repeatedCounts[it.ordinal]) }
        this.newByDay = List(NEW_DAYS) { i ->
            val offset = i - (NEW_DAYS - 1)
            Day(today.plusDays(offset.toLong()), newPerDay[i], isToday = offset == 0)
        }
        this.dueByDay = List(DUE_DAYS) { i -> Day(today.plusDays(i.toLong()), duePerDay[i], isToday = i == 0) }

        // Second pass over all words: totals and known-well counts per CEFR level, and the words
        // behind the missed ids.
        val levelStarted = mutableMapOf<CEFRLevel, Int>()
        val levelLearned = mutableMapOf<CEFRLevel, Int>()
        val missedIds = missed.mapTo(HashSet()) { it.first }
        val activeWords = HashMap<String, Word>()
        words.forEach { w ->
            levelStarted[w.level] = (levelStarted[w.level] ?: 0) + 1
            // Only known-well ids are put in startedIds, so this is the learned count per level.
            if (w.id in startedIds) levelLearned[w.level] = (levelLearned[w.level] ?: 0) + 1
            // Only missed words are kept; missed ids with no word in the list drop out of the
            // hardest list.
            if (w.id in missedIds) activeWords[w.id] = w
        }
        this.levels = CEFRLevel.entries.mapNotNull { level ->
            levelStarted[level]?.takeIf { it > 0 }?.let { Level(level, levelLearned[level] ?: 0, it) }
        }
        // Ties break by id for a stable order; filtering comes before the limit, so unknown ids
        // leave no gaps.
        this.hardest = missed.sortedWith(compareByDescending<Pair<String, Int>> { it.second }.thenBy { it.first })
            .mapNotNull { (id, errs) -> activeWords[id]?.let { HardWord(id, it.german, it.translation, errs) } }
            .take(HARDEST_LIMIT)
    }

    /**
     * Window length in calendar days counting today; Day(1) means today only.
     */
    enum class Period(val days: Int) { Day(1), Week(7), Month(30) }

    data class PeriodCounts(val newWords: Int = 0, val repeated: Int = 0)

    data class Day(val date: LocalDate, val count: Int, val isToday: Boolean = false)

    /** One CEFR level's standing in the level chart: words you know [learned] of [total] in that level. */
    data class Level(val level: CEFRLevel, val learned: Int, val total: Int) {
        /**
         * Ranges 0 to 1; a zero total yields 0 instead of dividing by zero.
         */
        val share: Float get() = if (total == 0) 0f else learned.toFloat() / total
    }

    /** A word you keep getting wrong, for the hardest-words table. */
    data class HardWord(val id: String, val german: String, val translation: String, val errors: Int)

    companion object {
        /** Days shown in the past calendar row. */
        const val NEW_DAYS = 14
        /** Days shown in the upcoming review forecast. */
        const val DUE_DAYS = 7
        /** How many hardest words are listed. */
        const val HARDEST_LIMIT = 5
    }
}
