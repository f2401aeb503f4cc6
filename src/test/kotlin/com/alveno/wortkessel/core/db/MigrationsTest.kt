/*
 * Checks that SqliteHelper brings two kinds of database to schema version 6, recorded in the meta
 * table under db_schema_version. One is a brand-new file; the other is a version 1 database built
 * by hand. The upgrade test writes the old layout directly with the platform SQLiteDatabase and
 * closes it. It then opens the same file through the helper, so the migrations run and fill the
 * derived word columns from the old JSON fields.
 */
package com.alveno.wortkessel.core.db

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MigrationsTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Tables the current schema must contain. The checks use containsAll, so extra tables do not
     * make them fail.
     */
    private val currentTables = setOf(
        "meta", "words", "verb_forms_index", "user_progress", "review_selection", "content_locales",
        "word_translations_v2", "word_examples_v2", "example_translations_v2", "word_set_translations_v2",
        "locale_assets_v2", "word_sources_v2",
    )

    /**
     * Lists every table name found in sqlite_master.
     */
    private fun tables(db: SQLiteDatabase): Set<String> =
        db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null).use { c ->
            buildSet { while (c.moveToNext()) add(c.getString(0)) }
        }

    @Test
    fun freshDatabaseGetsTheWholeSchema() = runBlocking<Unit> {
        SqliteHelper(context, "fresh.db").withDb { db ->
            assertTrue(tables(db).containsAll(currentTables))
            assertEquals("6", getMetaValue(db, "db_schema_version"))
        }
    }

    @Test
    fun versionOneDatabaseIsUpgradedAndItsWordsBackfilled() = runBlocking<Unit> {
        // use closes the old database before SqliteHelper opens the same file. The helper
        // therefore sees an unmigrated version 1 database.
        SQLiteDatabase.openOrCreateDatabase(File(context.filesDir, "old.db"), null).use { db ->
            db.execSQL("CREATE TABLE meta (key TEXT PRIMARY KEY NOT NULL, value TEXT NOT NULL)")
            db.execSQL("CREATE TABLE verb_forms_index (form TEXT NOT NULL, word_id TEXT NOT NULL)")
            db.execSQL(
                "CREATE TABLE words (id TEXT PRIMARY KEY NOT NULL, german TEXT NOT NULL, german_normalized TEXT NOT NULL, " +
                    "russian TEXT NOT NULL, level TEXT NOT NULL, part_of_speech TEXT NOT NULL, article TEXT, plural TEXT, " +
                    "verb_forms TEXT, rektion TEXT, examples TEXT NOT NULL, tags TEXT)",
            )
            // One verb row at level B2. Its verb_forms are stored as JSON marking it irregular
            // with the sein auxiliary, and it has no rektion.
            db.execSQL(
                "INSERT INTO words (id, german, german_normalized, russian, level, part_of_speech, verb_forms, rektion, examples) " +
                    "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                arrayOf("gehen", "gehen", "gehen", "идти", "B2", "verb", """{"irregular":true,"hilfsverb":"sein"}""", null, "[]"),
            )
            upsertMeta(db, "db_schema_version", "1")
        }

        val helper = SqliteHelper(context, "old.db")
        helper.withDb { db ->
            assertTrue(tables(db).containsAll(currentTables))
            assertEquals("6", getMetaValue(db, "db_schema_version"))
            db.rawQuery("SELECT level_rank, is_irregular, hilfsverb, has_rektion FROM words WHERE id = ?", arrayOf("gehen")).use { c ->
                assertTrue(c.moveToFirst())
                // Backfilled values read back as text: B2 becomes level_rank 3, the JSON irregular
                // flag becomes 1, its hilfsverb becomes sein, and the null rektion gives
                // has_rektion 0.
                assertEquals(listOf("3", "1", "sein", "0"), (0..3).map { c.getString(it) })
            }
        }
        // the old row reads back through the app's own DAO
        val gehen = ContentDao(helper, MetaDao(helper)).getWordById("gehen")!!
        assertEquals(true, gehen.verbForms?.irregular)
    }
}
