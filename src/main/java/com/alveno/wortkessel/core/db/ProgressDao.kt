/*
 * Reads and writes per-word learning progress in the user_progress SQLite table, converting rows
 * to UserWordProgress and back. Each public method is a suspend function that runs its SQL through
 * helper.withDb or helper.inTransaction. Reads build objects through rowToProgress or collect ids
 * through queryIds. Writes go through upsertAll, which compiles one INSERT OR REPLACE statement
 * and binds each entry with bindProgress. Both reading and writing pass progress through
 * withDerivedState with the caller's nowMs, so derived values depend on the clock value given, and
 * id lists are split into IN queries of at most SELECT_PROGRESS_CHUNK ids.
 */
package com.alveno.wortkessel.core.db

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement

import com.alveno.wortkessel.core.model.GameType
import com.alveno.wortkessel.core.model.ProgressSummaryStats
import com.alveno.wortkessel.core.model.UserWordProgress
import com.alveno.wortkessel.core.model.createInitialProgress

import kotlin.math.roundToInt

import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

class ProgressDao(private val helper: SqliteHelper) {

    /**
     * A missing row yields createInitialProgress(wordId) instead of null, so the result alone
     * doesn't show whether the word was ever stored.
     */
    suspend fun getProgressEntry(wordId: String, nowMs: Long = System.currentTimeMillis()): UserWordProgress =
        helper.withDb { db ->
            db.rawQuery("SELECT * FROM user_progress WHERE word_id = ?", arrayOf(wordId)).use { c ->
                if (c.moveToFirst()) rowToProgress(c, nowMs) else createInitialProgress(wordId)
            }
        }

    /**
     * RIPE selects rows with next_review_at at or before nowMs, and any other DueKind selects rows
     * strictly after it, so for one nowMs the two lists never overlap. Rows with a NULL
     * next_review_at are in neither list. nowMs is written into the SQL as a number literal rather
     * than bound.
     */
    suspend fun getDueWordIds(
        kind: DueKind,
        inDictionaryOnly: Boolean = false,
        nowMs: Long = System.currentTimeMillis(),
    ): List<String> = helper.withDb { db ->
        val cmp = if (kind == DueKind.RIPE) "<=" else ">"
        val dictPart = if (inDictionaryOnly) " AND in_dictionary = 1" else ""
        queryIds(
            db,
            "SELECT word_id FROM user_progress WHERE next_review_at IS NOT NULL " +
                "AND next_review_at $cmp $nowMs$dictPart ORDER BY next_review_at ASC"
        )
    }

    /**
     * The map is keyed by wordId, so if two rows carried the same id, the later one would replace
     * the earlier.
     */
    suspend fun getProgressSnapshot(nowMs: Long = System.currentTimeMillis()): Map<String, UserWordProgress> =
        helper.withDb { db ->
            db.rawQuery("SELECT * FROM user_progress", null).use { c ->
                buildMap {
                    while (c.moveToNext()) {
                        val p = rowToProgress(c, nowMs)
                        put(p.wordId, p)
                    }
                }
            }
        }

    suspend fun getProgressEntriesByIds(
        wordIds: List<String>,
        nowMs: Long = System.currentTimeMillis(),
    ): List<UserWordProgress> = helper.withDb { db ->
        if (wordIds.isEmpty()) return@withDb emptyList()
        // Ids with no row are simply absent here, unlike getProgressEntry. The result follows
        // SQLite's row order within each chunk, not the order of wordIds.
        buildList {
            // 650 ids give three queries binding 300, 300 and 50 parameters. A duplicate id that
            // lands in two chunks returns its row twice.
            for (chunk in wordIds.chunked(SELECT_PROGRESS_CHUNK)) {
                db.rawQuery(
                    "SELECT * FROM user_progress WHERE word_id IN (" +
                        placeholders(chunk.size) + ")",
                    chunk.toTypedArray(),
                ).use { c ->
                    while (c.moveToNext()) add(rowToProgress(c, nowMs))
                }
            }
        }
    }

    suspend fun upsertProgressEntries(
        entries: Collection<UserWordProgress>,
        nowMs: Long = System.currentTimeMillis(),
    ) {
        // An empty batch returns before any transaction is opened.
        if (entries.isEmpty()) return
        helper.inTransaction { db ->
            upsertAll(db, entries, nowMs)
        }
    }

    suspend fun upsertProgressEntry(
        progress: UserWordProgress,
        nowMs: Long = System.currentTimeMillis(),
    ) {
        // A single entry is written through withDb, not inTransaction as the batch form is.
        helper.withDb { db ->
            upsertAll(db, listOf(progress), nowMs)
        }
    }

    suspend fun replaceAllProgressSnapshot(
        snapshot: Map<String, UserWordProgress>,
        nowMs: Long = System.currentTimeMillis(),
    ) {
        // Delete and reinsert share one inTransaction block. Only the snapshot's values are
        // written, each under its own wordId; the map keys are ignored.
        helper.inTransaction { db ->
            db.execSQL("DELETE FROM user_progress")
            upsertAll(db, snapshot.values, nowMs)
        }
    }

    suspend fun clearProgressDb() {
        helper.withDb { it.execSQL("DELETE FROM user_progress") }
    }

    /**
     * Unlike getDueWordIds, there is no lower bound, and the result pairs each id with its time.
     * getLong on column 1 never sees NULL because of the IS NOT NULL filter.
     */
    suspend fun getUpcomingDueReviewCandidates(
        maxNextReviewAt: Long,
        inDictionaryOnly: Boolean = false,
    ): List<UpcomingDueCandidate> = helper.withDb { db ->
        val dictPart = if (inDictionaryOnly) " AND in_dictionary = 1" else ""
        // Takes every scheduled row up to and including maxNextReviewAt, overdue ones too,
        // earliest first.
        db.rawQuery(
            "SELECT word_id, next_review_at FROM user_progress WHERE next_review_at IS NOT NULL " +
                "AND next_review_at <= $maxNextReviewAt$dictPart ORDER BY next_review_at ASC",
            null,
        ).use { c ->
            buildList {
                while (c.moveToNext()) {
                    val wordId = c.getString(0)
                    val nextReviewAt = c.getLong(1)
                    add(UpcomingDueCandidate(wordId, nextReviewAt))
                }
            }
        }
    }

    suspend fun getReviewCategoryWordIds(category: ReviewCategory): List<String> =
        helper.withDb { db ->
            when (category) {
                // Introduced words with exactly one review cycle, newest introduction first,
                // capped at 15.
                ReviewCategory.RECENT -> queryIds(
                    db,
                    "SELECT word_id FROM user_progress WHERE introduced_at IS NOT NULL AND review_cycles = 1 ORDER BY introduced_at DESC LIMIT 15",
                )
                // Cycles 2 to 5, least recently practiced first. A NULL last_practiced counts as
                // 0, so never-practiced words lead. There is no limit.
                ReviewCategory.DUSTY -> queryIds(
                    db,
                    "SELECT word_id FROM user_progress WHERE introduced_at IS NOT NULL AND review_cycles BETWEEN 2 AND 5 ORDER BY COALESCE(last_practiced, 0) ASC",
                )
                // Cycles 6 to 10, with the same ordering as DUSTY. Words with 0 cycles or more
                // than 10 fall into no category.
                ReviewCategory.WAITING -> queryIds(
                    db,
                    "SELECT word_id FROM user_progress WHERE introduced_at IS NOT NULL AND review_cycles BETWEEN 6 AND 10 ORDER BY COALESCE(last_practiced, 0) ASC",
                )
            }
        }

    suspend fun getScheduledWordIds(
        filter: ScheduledFilter? = null,
        nowMs: Long = System.currentTimeMillis(),
    ): List<String> = helper.withDb { db ->
        val filterSql = when (filter) {
            // With no filter, every introduced word is returned.
            null -> ""
            // A NULL next_review_at makes both RIPE and RIPENING comparisons unknown in SQL, so
            // unscheduled words appear only with no filter or with ERRORS.
            ScheduledFilter.RIPE -> " AND next_review_at <= $nowMs"
            ScheduledFilter.RIPENING -> " AND next_review_at > $nowMs"
            ScheduledFilter.ERRORS -> " AND total_errors > 0"
        }
        // COALESCE sorts unscheduled words (NULL as 0) ahead of all scheduled ones.
        queryIds(
            db,
            "SELECT word_id FROM user_progress WHERE introduced_at IS NOT NULL$filterSql " +
                "ORDER BY COALESCE(next_review_at, 0) ASC",
        )
    }

    /**
     * On an empty table, SUM and MAX return NULL, and columnInt turns each into 0.
     */
    suspend fun getProgressSummaryStats(nowMs: Long = System.currentTimeMillis()): ProgressSummaryStats =
        helper.withDb { db ->
            db.rawQuery(
                """SELECT
              SUM(CASE WHEN introduced_at IS NOT NULL THEN 1 ELSE 0 END) AS introduced,
              SUM(total_attempts) AS total_attempts,
              SUM(total_errors)   AS total_errors,
              MAX(correct_streak) AS max_streak,
              SUM(CASE WHEN next_review_at IS NOT NULL AND next_review_at <= $nowMs THEN 1 ELSE 0 END) AS ripe,
              SUM(CASE WHEN next_review_at IS NOT NULL AND next_review_at >  $nowMs THEN 1 ELSE 0 END) AS ripening,
              SUM(CASE WHEN in_dictionary = 1 THEN 1 ELSE 0 END) AS dictionary,
              SUM(CASE WHEN in_dictionary = 1 AND review_cycles = 0 THEN 1 ELSE 0 END) AS new_in_dictionary
            FROM user_progress""",
                null,
            ).use { c ->
                if (!c.moveToFirst()) return@withDb ProgressSummaryStats()
                val attempts = columnInt(c, "total_attempts")
                val errors = columnInt(c, "total_errors")
                // Worked example: 40 attempts with 6 errors gives 34 / 40 * 100 = 85, and 3
                // attempts with 1 error gives 66.67, which rounds to 67. Zero attempts skip the
                // division and give 0.
                val accuracy = if (attempts > 0) ((attempts - errors).toDouble() / attempts * 100).roundToInt() else 0
                ProgressSummaryStats(
                    introduced = columnInt(c, "introduced"),
                    totalAttempts = attempts,
                    totalErrors = errors,
                    accuracy = accuracy,
                    maxStreak = columnInt(c, "max_streak"),
                    ripe = columnInt(c, "ripe"),
                    ripening = columnInt(c, "ripening"),
                    dictionary = columnInt(c, "dictionary"),
                    newInDictionary = columnInt(c, "new_in_dictionary"),
                )
            }
        }

    /**
     * Returns the subset of the given ids that have an introduced_at, chunked as in
     * getProgressEntriesByIds. The set drops duplicates across chunks.
     */
    suspend fun getIntroducedWordIds(wordIds: Collection<String>): Set<String> =
        helper.withDb { db ->
            if (wordIds.isEmpty()) return@withDb emptySet()
            buildSet {
                for (chunk in wordIds.chunked(SELECT_PROGRESS_CHUNK)) {
                    db.rawQuery(
                        "SELECT word_id FROM user_progress WHERE introduced_at IS NOT NULL AND word_id IN (" +
                            placeholders(chunk.size) + ")",
                        chunk.toTypedArray(),
                    ).use { c ->
                        while (c.moveToNext()) add(c.getString(0))
                    }
                }
            }
        }

    /**
     * With newOnly, only dictionary words with zero review cycles are returned. The result is
     * sorted by word_id for a stable order.
     */
    suspend fun getDictionaryWordIds(newOnly: Boolean = false): List<String> = helper.withDb { db ->
        val filter = if (newOnly) "in_dictionary = 1 AND review_cycles = 0" else "in_dictionary = 1"
        queryIds(db, "SELECT word_id FROM user_progress WHERE $filter ORDER BY word_id ASC")
    }

    private fun bindProgress(st: SQLiteStatement, p: UserWordProgress) {
        // The statement is reused for every entry in upsertAll, so old bindings are cleared first.
        st.clearBindings()
        // Indices 1 to 14 must match the column order in UPSERT_SQL, and reordering either one
        // silently writes values into the wrong columns.
        st.bindString(1, p.wordId)
        st.bindString(2, p.state.value)
        // Errors are stored as a JSON map keyed by GameType, and rowToProgress decodes them with
        // the same serializer.
        st.bindString(3, WordRows.json.encodeToString(ERRORS_SERIALIZER, p.errors))
        st.bindLong(4, p.totalErrors.toLong())
        st.bindLong(5, p.correctStreak.toLong())
        st.bindLong(6, p.totalAttempts.toLong())
        bindLongOrNull(st, 7, p.lastPracticed)
        bindLongOrNull(st, 8, p.nextReviewAt)
        bindLongOrNull(st, 9, p.introducedAt)
        st.bindLong(10, p.reviewCycles.toLong())
        // Stored as 1 or 0, and read back by comparing with 1.
        st.bindLong(11, if (p.inDictionary) 1L else 0L)
        st.bindDouble(12, p.easeFactor)
        st.bindLong(13, p.interval.toLong())
        st.bindLong(14, p.repetition.toLong())
    }

    /**
     * Each entry goes through withDerivedState before binding, so the stored state column reflects
     * nowMs. INSERT OR REPLACE replaces any existing row whose key conflicts.
     */
    private fun upsertAll(db: SQLiteDatabase, entries: Collection<UserWordProgress>, nowMs: Long) {
        val st = db.compileStatement(UPSERT_SQL)
        try {
            for (p in entries) {
                bindProgress(st, p.withDerivedState(nowMs))
                st.executeInsert()
            }
        } finally {
            st.close()
        }
    }

    private fun queryIds(db: SQLiteDatabase, sql: String): List<String> =
        db.rawQuery(sql, null).use { c ->
            buildList {
                // Takes the first column as a string, so each query passed in must select word_id
                // first.
                while (c.moveToNext()) add(c.getString(0))
            }
        }

    /**
     * The state and total_errors columns are not read here. The object is built from the other
     * columns and then passed through withDerivedState.
     */
    private fun rowToProgress(c: Cursor, nowMs: Long): UserWordProgress {
        val errorsJson = c.requireString("errors")
        // Unreadable errors JSON falls back to the initial error counts.
        val errors = try {
            // A decode failure on one row does not abort the whole read.
            WordRows.json.decodeFromString(ERRORS_SERIALIZER, errorsJson)
        } catch (e: Exception) {
            UserWordProgress.INITIAL_ERRORS
        }
        return UserWordProgress(
            wordId = c.requireString("word_id"),
            errors = errors,
            correctStreak = c.getInt(c.getColumnIndexOrThrow("correct_streak")),
            totalAttempts = c.getInt(c.getColumnIndexOrThrow("total_attempts")),
            lastPracticed = c.longOrNull("last_practiced"),
            nextReviewAt = c.longOrNull("next_review_at"),
            introducedAt = c.longOrNull("introduced_at"),
            reviewCycles = c.getInt(c.getColumnIndexOrThrow("review_cycles")),
            inDictionary = c.getInt(c.getColumnIndexOrThrow("in_dictionary")) == 1,
            easeFactor = c.getDouble(c.getColumnIndexOrThrow("ease_factor")),
            interval = c.getInt(c.getColumnIndexOrThrow("interval_days")),
            repetition = c.getInt(c.getColumnIndexOrThrow("repetition")),
        ).withDerivedState(nowMs)
    }

    companion object {
        /**
         * Each IN query binds at most this many ids.
         */
        const val SELECT_PROGRESS_CHUNK = 300
        private val ERRORS_SERIALIZER = MapSerializer(GameType.serializer(), Int.serializer())
        /**
         * The column list sets the positional order that bindProgress binds against.
         */
        private const val UPSERT_SQL = """INSERT OR REPLACE INTO user_progress (word_id, state, errors, total_errors,
              correct_streak, total_attempts, last_practiced, next_review_at, introduced_at,
              review_cycles, in_dictionary, ease_factor, interval_days, repetition)
            VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"""

        private fun columnInt(c: Cursor, name: String): Int {
            val idx = c.getColumnIndexOrThrow(name)
            // A NULL aggregate is reported as 0 rather than read as an integer.
            if (c.isNull(idx)) return 0
            return c.getInt(idx)
        }
    }
}
