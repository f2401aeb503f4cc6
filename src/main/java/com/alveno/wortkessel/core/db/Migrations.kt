/*
 * Brings an SQLite database up to schema version 6 by running the numbered migrations in order.
 * Only migrations above the version recorded in the meta table are run. ensureSchema reads the
 * stored version, which is 0 when it cannot be read, and skips every migration at or below it.
 * Each remaining migration runs in its own transaction together with writing its version number,
 * so a failure rolls back only that step and earlier steps stay committed. The migrations use IF
 * NOT EXISTS and tolerate failing ALTERs, so they can run over tables that V1 already created in
 * their final shape.
 */
package com.alveno.wortkessel.core.db

import android.database.sqlite.SQLiteDatabase
import android.util.Log

internal object Migrations {
    /**
     * Must equal the highest version in ALL, because ensureSchema returns early once the stored
     * version reaches this value; adding a migration means raising both.
     */
    const val CURRENT_VERSION = 6
    private const val TAG = "WortkesselDb"

    /**
     * version is the number recorded after up succeeds; up runs inside a transaction that
     * ensureSchema opens, so it does not open its own.
     */
    class Migration(
        val version: Int,
        val up: (SQLiteDatabase) -> Unit
    )

    /**
     * Creates words with level_rank, is_irregular, hilfsverb and has_rektion already present,
     * which is why V2's ALTERs fail on a fresh install.
     */
    private val V1 = Migration(1) { db ->
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS meta (
              key TEXT PRIMARY KEY NOT NULL,
              value TEXT NOT NULL
            )"""
        )

        db.execSQL(
            """CREATE TABLE IF NOT EXISTS words (
              id TEXT PRIMARY KEY NOT NULL,
              german TEXT NOT NULL,
              german_normalized TEXT NOT NULL,
              russian TEXT NOT NULL,
              level TEXT NOT NULL,
              level_rank INTEGER NOT NULL DEFAULT 0,
              part_of_speech TEXT NOT NULL,
              article TEXT,
              is_irregular INTEGER NOT NULL DEFAULT 0,
              hilfsverb TEXT,
              has_rektion INTEGER NOT NULL DEFAULT 0,
              plural TEXT,
              verb_forms TEXT,
              rektion TEXT,
              examples TEXT NOT NULL,
              tags TEXT
            )"""
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_words_german_normalized ON words(german_normalized)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_words_russian ON words(russian)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_words_level ON words(level)")
        /**
         * The denormalized columns exist from the start here, so their indexes can be built now;
         * V2 repeats the call for databases made before those columns existed.
         */
        createDenormalizedWordIndexes(db)

        db.execSQL(
            """CREATE TABLE IF NOT EXISTS verb_forms_index (
              form TEXT NOT NULL,
              word_id TEXT NOT NULL
            )"""
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_verb_forms_form ON verb_forms_index(form)")
    }

    /**
     * Upgrades words tables that lack the denormalized columns, then fills those columns from the
     * existing level, verb_forms and rektion text.
     */
    private val V2 = Migration(2) { db ->
        listOf(
            "ALTER TABLE words ADD COLUMN level_rank INTEGER NOT NULL DEFAULT 0",
            "ALTER TABLE words ADD COLUMN is_irregular INTEGER NOT NULL DEFAULT 0",
            "ALTER TABLE words ADD COLUMN hilfsverb TEXT",
            "ALTER TABLE words ADD COLUMN has_rektion INTEGER NOT NULL DEFAULT 0"
        ).forEach { sql ->
            try {
                // Each ALTER has its own try, so one existing column does not stop the others;
                // every exception is logged and swallowed, not only duplicate-column ones.
                db.execSQL(sql)
            } catch (e: Exception) {
                Log.w(TAG, "migration v2 alter skipped: ${e.message}") // fresh install: column exists
            }
        }
        // Maps level text to a sortable rank; for example 'B2' becomes 3, and an unknown level
        // falls to 0, the same rank as 'A1'.
        db.execSQL(
            """UPDATE words SET level_rank = CASE level
              WHEN 'A1' THEN 0 WHEN 'A2' THEN 1 WHEN 'B1' THEN 2
              WHEN 'B2' THEN 3 WHEN 'C1' THEN 4 WHEN 'C2' THEN 5 ELSE 0 END"""
        )
        // Derives the flags by substring match on the stored verb_forms JSON text, so only these
        // exact spellings without spaces match. For example '{"hilfsverb":"sein"}' gives hilfsverb
        // 'sein', and sein is checked before haben. A NULL verb_forms becomes '' and yields
        // is_irregular 0 and hilfsverb NULL.
        db.execSQL(
            """UPDATE words SET
              is_irregular = CASE WHEN instr(COALESCE(verb_forms, ''), '"irregular":true') > 0 THEN 1 ELSE 0 END,
              hilfsverb = CASE
                WHEN instr(COALESCE(verb_forms, ''), '"hilfsverb":"sein"') > 0 THEN 'sein'
                WHEN instr(COALESCE(verb_forms, ''), '"hilfsverb":"haben"') > 0 THEN 'haben'
                ELSE NULL END,
              has_rektion = CASE WHEN rektion IS NOT NULL THEN 1 ELSE 0 END"""
        )
        // Must come after the columns are added, since these indexes reference them.
        createDenormalizedWordIndexes(db)
    }

    private val V3 = Migration(3) { db ->
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS user_progress (
              word_id TEXT PRIMARY KEY NOT NULL,
              state TEXT NOT NULL,
              errors TEXT NOT NULL,
              total_errors INTEGER NOT NULL DEFAULT 0,
              correct_streak INTEGER NOT NULL DEFAULT 0,
              total_attempts INTEGER NOT NULL DEFAULT 0,
              last_practiced INTEGER,
              next_review_at INTEGER,
              introduced_at INTEGER,
              review_cycles INTEGER NOT NULL DEFAULT 0,
              in_dictionary INTEGER NOT NULL DEFAULT 0,
              ease_factor REAL NOT NULL DEFAULT 2.5,
              interval_days INTEGER NOT NULL DEFAULT 0,
              repetition INTEGER NOT NULL DEFAULT 0
            )"""
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_user_progress_state ON user_progress(state)")
        // in_dictionary comes first in this composite index, so lookups filtering on dictionary
        // membership can also narrow by review_cycles.
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_user_progress_dictionary ON user_progress(in_dictionary, review_cycles)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_user_progress_next_review ON user_progress(next_review_at)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_user_progress_introduced ON user_progress(introduced_at)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_user_progress_cycles ON user_progress(review_cycles)")
    }

    /**
     * The composite primary key lets a word appear at most once per list.
     */
    private val V4 = Migration(4) { db ->
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS review_selection (
              list TEXT NOT NULL,
              word_id TEXT NOT NULL,
              PRIMARY KEY (list, word_id)
            )"""
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_review_selection_list ON review_selection(list)")
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_review_selection_word ON review_selection(word_id)")
    }

    /**
     * Each translation table is keyed by its item plus locale, so an item holds at most one
     * translation per locale.
     */
    private val V5 = Migration(5) { db ->
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS content_locales (
              locale TEXT PRIMARY KEY NOT NULL,
              version INTEGER NOT NULL,
              checksum TEXT NOT NULL,
              coverage REAL NOT NULL,
              published INTEGER NOT NULL DEFAULT 0,
              installed_at INTEGER NOT NULL
            )"""
        )
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS word_translations_v2 (
              word_id TEXT NOT NULL,
              locale TEXT NOT NULL,
              text TEXT NOT NULL,
              alternatives TEXT NOT NULL DEFAULT '[]',
              quality_status TEXT NOT NULL,
              source_hash TEXT NOT NULL,
              PRIMARY KEY (word_id, locale)
            )"""
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_word_translations_locale ON word_translations_v2(locale, text)")
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS word_examples_v2 (
              example_id TEXT PRIMARY KEY NOT NULL,
              word_id TEXT NOT NULL,
              example_index INTEGER NOT NULL,
              german TEXT NOT NULL,
              contexts TEXT NOT NULL DEFAULT '[]',
              source_hash TEXT NOT NULL,
              UNIQUE (word_id, example_index)
            )"""
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_word_examples_word ON word_examples_v2(word_id, example_index)")
        // word_id is stored alongside example_id so the (locale, word_id) index can find a word's
        // example translations for a locale without joining word_examples_v2.
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS example_translations_v2 (
              example_id TEXT NOT NULL,
              word_id TEXT NOT NULL,
              locale TEXT NOT NULL,
              text TEXT NOT NULL,
              quality_status TEXT NOT NULL,
              source_hash TEXT NOT NULL,
              PRIMARY KEY (example_id, locale)
            )"""
        )
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_example_translations_locale ON example_translations_v2(locale, word_id)")
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS word_set_translations_v2 (
              set_id TEXT NOT NULL,
              locale TEXT NOT NULL,
              name TEXT NOT NULL,
              description TEXT,
              PRIMARY KEY (set_id, locale)
            )"""
        )
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS locale_assets_v2 (
              locale TEXT NOT NULL,
              asset_type TEXT NOT NULL,
              payload TEXT NOT NULL,
              PRIMARY KEY (locale, asset_type)
            )"""
        )
    }

    /**
     * Holds at most one source_hash per word, keyed by word_id.
     */
    private val V6 = Migration(6) { db ->
        db.execSQL(
            """CREATE TABLE IF NOT EXISTS word_sources_v2 (
              word_id TEXT PRIMARY KEY NOT NULL,
              source_hash TEXT NOT NULL
            )"""
        )
    }

    /**
     * ensureSchema walks this list in order and skips by version, so versions must rise strictly
     * along it.
     */
    private val ALL = listOf(V1, V2, V3, V4, V5, V6)

    /**
     * Every statement uses IF NOT EXISTS, so calling this from both V1 and V2 on the same database
     * is harmless.
     */
    private fun createDenormalizedWordIndexes(database: SQLiteDatabase) {
        database.execSQL("CREATE INDEX IF NOT EXISTS idx_words_level_rank ON words(level_rank, german_normalized)")
        database.execSQL("CREATE INDEX IF NOT EXISTS idx_words_part_of_speech ON words(part_of_speech)")
        database.execSQL("CREATE INDEX IF NOT EXISTS idx_words_article ON words(article)")
        database.execSQL("CREATE INDEX IF NOT EXISTS idx_words_irregular ON words(is_irregular)")
        database.execSQL("CREATE INDEX IF NOT EXISTS idx_words_hilfsverb ON words(hilfsverb)")
        database.execSQL("CREATE INDEX IF NOT EXISTS idx_words_has_rektion ON words(has_rektion)")
    }

    // Missing, unparsable or unreadable version means a fresh schema.
    private fun readVersion(db: SQLiteDatabase): Int {
        return try {
            getMetaValue(db, "db_schema_version")?.toIntOrNull() ?: 0
        } catch (_: Exception) {
            0
        }
    }

    /**
     * A database already at CURRENT_VERSION returns at once. For example, with a stored version of
     * 3, V4, V5 and V6 run, each committing and recording 4, 5 and 6 in turn. If V5 throws, its
     * transaction rolls back and the exception propagates. The 4 committed by V4 remains, so the
     * next call resumes at V5.
     */
    fun ensureSchema(db: SQLiteDatabase) {
        val ver = readVersion(db)
        if (ver >= CURRENT_VERSION) return

        for (m in ALL) {
            if (m.version <= ver) continue
            db.beginTransaction()
            try {
                m.up(db)
                // Written inside the same transaction as up, so the schema change and its version
                // marker commit or roll back together.
                upsertMeta(db, "db_schema_version", m.version.toString())
                // Without this mark, endTransaction rolls back both the migration and the version
                // write.
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }
}
