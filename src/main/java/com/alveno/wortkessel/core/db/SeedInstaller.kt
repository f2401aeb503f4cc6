/*
 * Installs German word content from a bundled SQLite seed asset into the app database and keeps a
 * cached integrity marker for locale packs. installIfNeeded copies the asset to the cache
 * directory and stops when the installed version is positive, at least the seed's, and the bundled
 * packs pass the cached check. Otherwise it runs installViaAttach, or installViaCopy only if that
 * throws. Both paths refill just the incomplete locale packs when the base layer matches the seed,
 * or else clear and reload all content tables, then write meta values and the marker from
 * contentIntegritySignature.
 */
package com.alveno.wortkessel.core.db

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement
import android.util.Log
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * Builds a deterministic fingerprint: the v1 prefix, the revision and base checksum, then one
 * locale:version:checksum:coverage:published group per descriptor. Descriptors are sorted by
 * locale first, so input order does not change the result; for example, revision 3 and base abc
 * with one published ru descriptor give v1|3|abc|ru:<version>:<checksum>:<coverage>:1.
 */
fun contentIntegritySignature(
    revision: Long,
    baseChecksum: String,
    descriptors: List<ContentIntegrityDescriptor>
): String = buildString {
    append("v1|")
    append(revision)
    append('|')
    append(baseChecksum)
    descriptors.sortedBy { it.locale }.forEach { descriptor ->
        append('|')
        append(descriptor.locale)
        append(':')
        append(descriptor.version)
        append(':')
        append(descriptor.checksum)
        append(':')
        append(descriptor.coverage)
        append(':')
        append(if (descriptor.published) 1 else 0)
    }
}

class SeedInstaller(
    private val context: Context,
    private val helper: SqliteHelper,
    private val contentDao: ContentDao,
) {

    /**
     * Column names and in-memory rows from readTable; each row array lines up with columns and
     * holds null, Long, Double or String.
     */
    data class RawTable(val columns: List<String>, val rows: List<Array<Any?>>)

    /**
     * Installs the bundled SQLite seed when the installed content is older than the seed
     * or its bundled locale packs are incomplete.
     * Returns true when rows were installed.
     */
    suspend fun installIfNeeded(now: Long = System.currentTimeMillis()): Boolean {
        /**
         * content_version must be above 0 and not below the seed's version, and every bundled
         * locale pack must pass the cached check; otherwise the seed is copied and evaluated.
         */
        val contentCurrent = helper.withDb { db ->
            (getMetaValue(db, "content_version")?.toLongOrNull() ?: 0L) > 0L &&
                areLocalePacksCompleteCached(db, BUNDLED_LOCALES)
        }

        /**
         * A failed asset copy returns false before any install is attempted, and no cached file is
         * left to delete.
         */
        val seedFile = try {
            copySeedAsset()
        } catch (e: Exception) {
            Log.w(TAG, "[content-sync] bundled content seed skipped", e)
            return false
        }

        return try {
            // The one copy of the seed serves both the version check and the install.
            if (contentCurrent && isInstalledContentAtLeastSeed(seedFile)) return false
            // installViaAttach gives null only when it throws; a false from it (nothing to do, or
            // a seed without words) is returned as is and does not start installViaCopy.
            val installed = try {
                installViaAttach(seedFile, now)
            } catch (e: Exception) {
                Log.w(TAG, "[content-sync] bundled content seed attach skipped", e)
                null
            } ?: installViaCopy(seedFile, now)
            // clearWordCache on contentDao runs only after rows were actually written.
            if (installed) contentDao.clearWordCache()
            installed
        } catch (e: Exception) {
            Log.w(TAG, "[content-sync] bundled content seed skipped", e)
            false
        } finally {
            // Runs on every outcome past the copy, including the early return above.
            seedFile.delete()
        }
    }

    /**
     * Fast path: ATTACH the asset DB and copy tables SQLite→SQLite via
     * INSERT…SELECT, without reading the rows into the JVM heap. Throws if the
     * seed db lacks a multilingual table; the caller then falls back to [installViaCopy].
     */
    private suspend fun installViaAttach(seedFile: File, now: Long): Boolean = helper.withDb { db ->
        runCatching { db.execSQL("DETACH DATABASE bundled_seed") }
        // Any attachment left from an earlier run is detached first, ignoring the error when none
        // exists; single quotes in the path are doubled so the SQL literal stays valid.
        db.execSQL("ATTACH DATABASE '${seedFile.absolutePath.replace("'", "''")}' AS bundled_seed")
        try {
            // A seed with no words returns false; a seed missing the words table throws instead,
            // which sends installIfNeeded to installViaCopy.
            val wordCount = queryLong(db, "SELECT COUNT(*) FROM bundled_seed.words") ?: 0L
            if (wordCount <= 0L) return@withDb false
            val seedVersion = readSeedVersion(db)
            val seedChecksum = queryString(
                db,
                "SELECT value FROM bundled_seed.meta WHERE key = ?",
                arrayOf("content_base_checksum"),
            ) ?: error("invalid bundled content checksum")
            // Only locales the seed marks published with coverage 1 count, and at least one is
            // required.
            val seedLocales = publishedSeedLocales(db)
            require(seedLocales.isNotEmpty()) { "bundled locale packs are missing" }
            val current = getMetaValue(db, "content_version")?.toLongOrNull() ?: 0L
            // Installed content newer than the seed is never replaced by it.
            if (current > seedVersion) return@withDb false
            val installedChecksum = getMetaValue(db, "content_base_checksum")
            // sameBase means equal version, equal base checksum, equal word count and an intact
            // base layer. For example, installed version 5 with the seed's checksum and 1200 words
            // against a 1200-word seed keeps the base and refills only the locales whose pack
            // check fails.
            val sameBase = current == seedVersion &&
                installedChecksum == seedChecksum &&
                (queryLong(db, "SELECT COUNT(*) FROM words") ?: 0L) == wordCount &&
                isBaseLayerComplete(db)
            // On a full reinstall this list stays empty because every table is reloaded from the
            // seed.
            val localesToInstall = if (sameBase) {
                seedLocales.filterNot { isLocalePackComplete(db, it) }
            } else {
                emptyList()
            }
            if (sameBase && localesToInstall.isEmpty()) return@withDb false

            // Without setTransactionSuccessful, endTransaction rolls back every delete and insert
            // made below.
            db.beginTransaction()
            try {
                if (sameBase) {
                    for (locale in localesToInstall) {
                        // Each locale is wiped from LOCALE_TABLES before copying, so its rows are
                        // replaced rather than duplicated.
                        deleteLocale(db, locale)
                        for (table in LOCALE_TABLES) {
                            // SELECT * assumes the seed table and the local table have the same
                            // columns in the same order.
                            db.execSQL(
                                "INSERT INTO $table SELECT * FROM bundled_seed.$table WHERE locale = ?",
                                arrayOf(locale),
                            )
                        }
                        // Stamps installed_at on the content_locales row just copied for this
                        // locale.
                        db.execSQL(
                            "UPDATE content_locales SET installed_at = ? WHERE locale = ?",
                            arrayOf(now, locale),
                        )
                    }
                } else {
                    // Clears children before parents and drops sync and word-set cache meta keys
                    // before the reload.
                    clearContentTables(db)
                    db.execSQL(
                        "INSERT INTO words (id, german, german_normalized, russian, level, level_rank, " +
                            "part_of_speech, article, is_irregular, hilfsverb, has_rektion, plural, " +
                            "verb_forms, rektion, examples, tags) " +
                            "SELECT id, german, german_normalized, russian, level, level_rank, part_of_speech, " +
                            "article, is_irregular, hilfsverb, has_rektion, plural, verb_forms, rektion, " +
                            "examples, tags FROM bundled_seed.words",
                    )
                    db.execSQL(
                        "INSERT INTO verb_forms_index (form, word_id) " +
                            "SELECT form, word_id FROM bundled_seed.verb_forms_index",
                    )
                    for (table in MULTILINGUAL_TABLES) {
                        // A seed without one of these tables aborts the whole transaction; the
                        // copy fallback then skips such tables instead.
                        require(seedHasTable(db, table)) { "missing seed table: $table" }
                        db.execSQL("INSERT INTO $table SELECT * FROM bundled_seed.$table")
                    }
                    // Version and checksum are written only on a full reinstall; in the
                    // locale-only branch they already equal the seed's.
                    upsertMeta(db, "content_version", seedVersion.toString())
                    upsertMeta(db, "content_base_checksum", seedChecksum)
                }
                upsertMeta(db, "bundled_content_seed_installed_at", now.toString())
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
            // Runs after the commit and stores the signature for the seed's locales; if a
            // descriptor is missing, requireNotNull throws here and installIfNeeded turns to
            // installViaCopy with the data already committed.
            markLocalePacksVerified(db, seedLocales)
            true
        } finally {
            // Detaches on every exit, including the early false returns inside the try.
            runCatching { db.execSQL("DETACH DATABASE bundled_seed") }
        }
    }

    /** Fallback: copy rows through the JVM. */
    private suspend fun installViaCopy(seedFile: File, now: Long): Boolean {
        // The seed is opened read-only, apart from the app database.
        val seedDb = SQLiteDatabase.openDatabase(
            seedFile.absolutePath,
            null,
            SQLiteDatabase.OPEN_READONLY
        )
        try {
            // All seed rows are read into memory before the app database is touched.
            val words = readRows(
                seedDb,
                "SELECT id, german, german_normalized, russian, level, level_rank, part_of_speech, " +
                    "article, is_irregular, hilfsverb, has_rektion, plural, verb_forms, rektion, " +
                    "examples, tags FROM words"
            )
            // A seed without words installs nothing and returns false.
            if (words.isEmpty()) return false
            val verbForms = readRows(seedDb, "SELECT form, word_id FROM verb_forms_index")
            // Tables the seed lacks are skipped here, unlike in installViaAttach, which throws for
            // them.
            val optionalTables = MULTILINGUAL_TABLES
                .filter { hasTable(seedDb, it) }
                .associateWith { readTable(seedDb, it) }
            // A missing, unparsable or non-positive seed version counts as 1.
            val seedVersion = queryString(
                seedDb,
                "SELECT value FROM meta WHERE key = ?",
                arrayOf("content_version"),
            )?.toLongOrNull()?.takeIf { it > 0L } ?: 1L
            val seedChecksum = queryString(
                seedDb,
                "SELECT value FROM meta WHERE key = ?",
                arrayOf("content_base_checksum"),
            ) ?: error("invalid bundled content checksum")
            // Same locale filter as publishedSeedLocales, run directly against the seed.
            val seedLocales = seedDb.rawQuery(
                "SELECT locale FROM content_locales " +
                    "WHERE published = 1 AND coverage = 1 ORDER BY locale",
                null,
            ).use { cursor ->
                buildList { while (cursor.moveToNext()) add(cursor.getString(0)) }
            }
            require(seedLocales.isNotEmpty()) { "bundled locale packs are missing" }
            return helper.inTransaction { db ->
                val currentVersion = getMetaValue(db, "content_version")?.toLongOrNull() ?: 0L
                // Same rule as the attach path: newer installed content is kept.
                if (currentVersion > seedVersion) return@inTransaction false
                val checksum = getMetaValue(db, "content_base_checksum")
                // Same sameBase rule as installViaAttach, with the count taken from the words
                // already read.
                val sameBase = currentVersion == seedVersion && checksum == seedChecksum &&
                    (queryLong(db, "SELECT COUNT(*) FROM words") ?: 0L) == words.size.toLong() &&
                    isBaseLayerComplete(db)
                val localesToInstall = if (sameBase) {
                    seedLocales.filterNot { isLocalePackComplete(db, it) }
                } else {
                    // On a full reinstall this value is not used; every table is reloaded below.
                    seedLocales
                }
                if (sameBase && localesToInstall.isEmpty()) return@inTransaction false

                if (sameBase) {
                    for (locale in localesToInstall) {
                        deleteLocale(db, locale)
                        for (table in LOCALE_TABLES) {
                            // Throws when the seed lacked this table, since the locale-only branch
                            // needs every locale table.
                            val seedTable = requireNotNull(optionalTables[table])
                            // Rows are filtered in memory by the locale column; only rows whose
                            // value equals the locale string are inserted.
                            val localeIndex = seedTable.columns.indexOf("locale")
                            require(localeIndex >= 0) { "locale column missing: $table" }
                            insertRawTable(
                                db,
                                table,
                                seedTable.copy(rows = seedTable.rows.filter { it[localeIndex] == locale }),
                            )
                        }
                        db.execSQL(
                            "UPDATE content_locales SET installed_at = ? WHERE locale = ?",
                            arrayOf(now, locale),
                        )
                    }
                } else {
                    clearContentTables(db)
                    insertRawRows(
                        db,
                        "INSERT INTO words (id, german, german_normalized, russian, level, " +
                            "level_rank, part_of_speech, article, is_irregular, hilfsverb, " +
                            "has_rektion, plural, verb_forms, rektion, examples, tags) VALUES " +
                            "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                        words,
                    )
                    insertRawRows(
                        db,
                        "INSERT INTO verb_forms_index (form, word_id) VALUES (?, ?)",
                        verbForms,
                    )
                    // Each table is inserted with the seed's own column names.
                    optionalTables.forEach { (table, rows) -> insertRawTable(db, table, rows) }
                    upsertMeta(db, "content_version", seedVersion.toString())
                    upsertMeta(db, "content_base_checksum", seedChecksum)
                }
                upsertMeta(db, "bundled_content_seed_installed_at", now.toString())
                // Here the marker is written inside the same transaction as the data.
                markLocalePacksVerified(db, seedLocales)
                true
            }
        } finally {
            // Close errors are ignored so they do not replace the result or an earlier exception.
            runCatching { seedDb.close() }
        }
    }

    /**
     * Reads from the attached bundled_seed schema, so it needs the ATTACH done in
     * installViaAttach.
     */
    private fun publishedSeedLocales(db: SQLiteDatabase): List<String> =
        db.rawQuery(
            "SELECT locale FROM bundled_seed.content_locales " +
                "WHERE published = 1 AND coverage = 1 ORDER BY locale",
            null,
        ).use { cursor ->
            buildList { while (cursor.moveToNext()) add(cursor.getString(0)) }
        }

    // --- internals ---------------------------------------------------------

    private suspend fun copySeedAsset(): File = withContext(Dispatchers.IO) {
        // A file of the same name left in the cache directory is removed first, so each call works
        // on a fresh copy; the copy runs on Dispatchers.IO.
        val outFile = File(context.cacheDir, SEED_ASSET_NAME)
        if (outFile.exists()) outFile.delete()
        context.assets.open(SEED_ASSET_NAME).use { input ->
            outFile.outputStream().use { output -> input.copyTo(output) }
        }
        outFile
    }

    /**
     * Compares installed content_version with the seed's, counting a missing or non-positive seed
     * version as 1; any failure returns false, so installIfNeeded goes on to install.
     */
    private suspend fun isInstalledContentAtLeastSeed(seedFile: File): Boolean =
        try {
            val seedVersion = SQLiteDatabase.openDatabase(
                seedFile.absolutePath,
                null,
                SQLiteDatabase.OPEN_READONLY
            ).use { seedDb ->
                queryString(
                    seedDb,
                    "SELECT value FROM meta WHERE key = ?",
                    arrayOf("content_version"),
                )?.toLongOrNull()?.takeIf { it > 0L } ?: 1L
            }
            helper.withDb { db ->
                (getMetaValue(db, "content_version")?.toLongOrNull() ?: 0L) >= seedVersion
            }
        } catch (e: Exception) {
            false
        }

    /**
     * Each cell is read by its SQLite storage type; every type other than null, integer and float
     * is read with getString.
     */
    private fun readRows(db: SQLiteDatabase, sql: String): List<Array<Any?>> =
        db.rawQuery(sql, null).use { cursor ->
            buildList {
                while (cursor.moveToNext()) {
                    add(
                        Array(cursor.columnCount) { i ->
                            when (cursor.getType(i)) {
                                Cursor.FIELD_TYPE_NULL -> null
                                Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(i)
                                Cursor.FIELD_TYPE_FLOAT -> cursor.getDouble(i)
                                else -> cursor.getString(i)
                            }
                        }
                    )
                }
            }
        }

    /**
     * Empties all content tables and removes only the three sync and cache meta keys;
     * content_version and the other meta values are left for the caller to overwrite.
     */
    private fun clearContentTables(db: SQLiteDatabase) {
        // Children before parents.
        CONTENT_DELETE_ORDER.forEach { db.delete(it, null, null) }
        db.delete(
            "meta",
            "key IN (?, ?, ?)",
            arrayOf("last_content_sync_at", "word_sets_cache", "word_sets_data"),
        )
    }

    /**
     * Builds the column list and matching placeholders; for example, columns locale and word_id
     * give INSERT INTO t (locale,word_id) VALUES (?,?).
     */
    private fun insertRawTable(db: SQLiteDatabase, table: String, raw: RawTable) {
        if (raw.rows.isEmpty()) return
        val placeholders = raw.columns.indices.joinToString(",") { "?" }
        val sql = "INSERT INTO $table (${raw.columns.joinToString(",")}) VALUES ($placeholders)"
        insertRawRows(db, sql, raw.rows)
    }

    /**
     * Rows are walked in chunks of INSERT_CHUNK, but each row is still bound and run one by one on
     * the same statement.
     */
    private fun insertRawRows(db: SQLiteDatabase, sql: String, rows: List<Array<Any?>>) {
        if (rows.isEmpty()) return
        val stmt = db.compileStatement(sql)
        try {
            rows.chunked(INSERT_CHUNK).forEach { chunk ->
                for (row in chunk) {
                    stmt.clearBindings()
                    // SQLite parameters are 1-based, hence i + 1.
                    for (i in row.indices) stmt.bindValue(i + 1, row[i])
                    stmt.executeInsert()
                }
            }
        } finally {
            stmt.close()
        }
    }

    /**
     * Same type mapping as readRows, but reads all columns and keeps their names for
     * insertRawTable.
     */
    private fun readTable(db: SQLiteDatabase, table: String): RawTable =
        db.rawQuery("SELECT * FROM $table", null).use { cursor ->
            RawTable(
                cursor.columnNames.toList(),
                buildList {
                    while (cursor.moveToNext()) {
                        add(
                            Array(cursor.columnCount) { i ->
                                when (cursor.getType(i)) {
                                    Cursor.FIELD_TYPE_NULL -> null
                                    Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(i)
                                    Cursor.FIELD_TYPE_FLOAT -> cursor.getDouble(i)
                                    else -> cursor.getString(i)
                                }
                            }
                        )
                    }
                },
            )
        }

    /**
     * Checks the schema of the attached seed, not the app database.
     */
    private fun seedHasTable(db: SQLiteDatabase, name: String): Boolean =
        (queryLong(
            db,
            "SELECT COUNT(*) FROM bundled_seed.sqlite_master WHERE type = 'table' AND name = ?",
            arrayOf(name),
        ) ?: 0L) > 0L

    /**
     * Removes one locale's rows from every locale-scoped table.
     */
    private fun deleteLocale(db: SQLiteDatabase, locale: String) {
        LOCALE_TABLES.forEach { table -> db.delete(table, "locale = ?", arrayOf(locale)) }
    }

    /**
     * Checks the schema of whatever database is passed; installViaCopy uses it on the read-only
     * seed.
     */
    private fun hasTable(db: SQLiteDatabase, name: String): Boolean =
        (queryLong(
            db,
            "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
            arrayOf(name),
        ) ?: 0L) > 0L

    /**
     * Mirrors the type mapping of readRows; any other value, such as an Int, is bound as its
     * toString text.
     */
    private fun SQLiteStatement.bindValue(index: Int, value: Any?) {
        when (value) {
            null -> bindNull(index)
            is Long -> bindLong(index, value)
            is Double -> bindDouble(index, value)
            else -> bindString(index, value.toString())
        }
    }

    /**
     * Reads from bundled_seed, so db must have the seed attached.
     */
    private fun readSeedVersion(seedDb: SQLiteDatabase): Long {
        val raw = queryString(
            seedDb,
            "SELECT value FROM bundled_seed.meta WHERE key = ?",
            arrayOf("content_version"),
        )?.toLongOrNull() ?: 0L
        // Missing, unparsable or non-positive versions become 1, so a seed always counts as at
        // least version 1.
        return raw.takeIf { it > 0L } ?: 1L
    }

    companion object {
        private const val TAG = "WortkesselDb"
        const val SEED_ASSET_NAME = "seed-content.db"

        // Locale-scoped tables of the multilingual layer.
        private val LOCALE_TABLES = listOf(
            "content_locales",
            "word_translations_v2",
            "example_translations_v2",
            "word_set_translations_v2",
            "locale_assets_v2",
        )
        /**
         * Superset of LOCALE_TABLES; word_sources_v2 and word_examples_v2 have no locale filter
         * and are loaded only on a full reinstall.
         */
        private val MULTILINGUAL_TABLES = listOf(
            "content_locales",
            "word_sources_v2",
            "word_translations_v2",
            "word_examples_v2",
            "example_translations_v2",
            "word_set_translations_v2",
            "locale_assets_v2",
        )
        /**
         * Order used by clearContentTables; words is deleted last.
         */
        private val CONTENT_DELETE_ORDER = listOf(
            "locale_assets_v2",
            "word_set_translations_v2",
            "example_translations_v2",
            "word_translations_v2",
            "content_locales",
            "word_examples_v2",
            "word_sources_v2",
            "verb_forms_index",
            "words",
        )
        /**
         * Locales installIfNeeded checks before it treats the installed content as current.
         */
        private val BUNDLED_LOCALES = listOf("ru", "en-GB")
        const val INSERT_CHUNK = 200

        /**
         * Trusts the stored integrity marker when it matches the current locale descriptors;
         * otherwise checks every pack and stores the marker once all of them are complete.
         */
        internal fun areLocalePacksCompleteCached(db: SQLiteDatabase, locales: Collection<String>): Boolean {
            // A null signature means version, checksum or a descriptor is missing, which counts as
            // incomplete.
            val signature = currentIntegritySignature(db, locales) ?: return false
            // A matching marker skips all per-locale queries.
            if (getMetaValue(db, "content_integrity_marker_v1") == signature) return true
            if (!locales.all { isLocalePackComplete(db, it) }) return false
            // The marker is written only after every locale passes the full check.
            upsertMeta(db, "content_integrity_marker_v1", signature)
            return true
        }

        /**
         * A pack passes when the base layer is intact, exactly one usable descriptor exists, each
         * word and example has a published, non-blank translation with a matching source_hash, at
         * least one word-set translation exists, and all three assets are present as JSON.
         */
        internal fun isLocalePackComplete(db: SQLiteDatabase, locale: String): Boolean {
            if (!isBaseLayerComplete(db)) return false
            val descriptorCount = queryLong(
                db,
                "SELECT COUNT(*) FROM content_locales " +
                    "WHERE locale = ? AND version > 0 AND trim(checksum) != '' " +
                    "AND coverage = 1 AND published = 1",
                arrayOf(locale),
            )
            // A null count fails too, since it is not 1.
            if (descriptorCount != 1L) return false
            val wordCount = queryLong(db, "SELECT COUNT(*) FROM words") ?: 0L
            if ((queryLong(
                    db,
                    "SELECT COUNT(*) FROM word_translations_v2 WHERE locale = ?",
                    arrayOf(locale),
                ) ?: 0L) != wordCount
            ) return false
            // Equal counts alone do not prove coverage, so this join looks for words with a
            // missing, stale, unpublished or blank translation.
            if ((queryLong(
                    db,
                    "SELECT COUNT(*) FROM words w " +
                        "JOIN word_sources_v2 ws ON ws.word_id = w.id " +
                        "LEFT JOIN word_translations_v2 wt " +
                        "ON wt.word_id = w.id AND wt.locale = ? " +
                        "WHERE wt.word_id IS NULL OR wt.source_hash != ws.source_hash " +
                        "OR wt.quality_status != 'published' OR trim(wt.text) = ''",
                    arrayOf(locale),
                ) ?: 0L) != 0L
            ) return false
            val exampleCount = queryLong(db, "SELECT COUNT(*) FROM word_examples_v2") ?: 0L
            if ((queryLong(
                    db,
                    "SELECT COUNT(*) FROM example_translations_v2 WHERE locale = ?",
                    arrayOf(locale),
                ) ?: 0L) != exampleCount
            ) return false
            // Besides hash, status and text, each example translation must also point to the same
            // word as its example.
            if ((queryLong(
                    db,
                    "SELECT COUNT(*) FROM word_examples_v2 we " +
                        "LEFT JOIN example_translations_v2 et " +
                        "ON et.example_id = we.example_id AND et.locale = ? " +
                        "WHERE et.example_id IS NULL OR et.word_id != we.word_id " +
                        "OR et.source_hash != we.source_hash " +
                        "OR et.quality_status != 'published' OR trim(et.text) = ''",
                    arrayOf(locale),
                ) ?: 0L) != 0L
            ) return false
            if ((queryLong(
                    db,
                    "SELECT COUNT(*) FROM word_set_translations_v2 WHERE locale = ?",
                    arrayOf(locale),
                ) ?: 0L) <= 0L
            ) return false
            // If several rows share an asset_type, the map keeps the last payload read.
            val assets = db.rawQuery(
                "SELECT asset_type, payload FROM locale_assets_v2 " +
                    "WHERE locale = ? AND asset_type IN ('tests', 'lidHints', 'taxonomy') " +
                    "AND trim(payload) != ''",
                arrayOf(locale),
            ).use { cursor ->
                buildMap { while (cursor.moveToNext()) put(cursor.getString(0), cursor.getString(1)) }
            }
            // Needs exactly these three types with non-blank payloads.
            if (assets.keys != setOf("tests", "lidHints", "taxonomy")) return false
            // Every asset payload must be valid JSON.
            return assets.values.all { payload -> runCatching { Json.parseToJsonElement(payload) }.isSuccess }
        }

        /**
         * Requires at least one word, one source row per word with a non-blank hash, at least one
         * example, and each example tied to an existing word with non-blank hash and German text;
         * for example, 100 words with 99 source rows fail.
         */
        private fun isBaseLayerComplete(db: SQLiteDatabase): Boolean {
            val wordCount = queryLong(db, "SELECT COUNT(*) FROM words") ?: 0L
            if (wordCount <= 0L) return false
            if ((queryLong(db, "SELECT COUNT(*) FROM word_sources_v2") ?: 0L) != wordCount) return false
            if ((queryLong(
                    db,
                    "SELECT COUNT(*) FROM words w " +
                        "LEFT JOIN word_sources_v2 ws ON ws.word_id = w.id " +
                        "WHERE ws.word_id IS NULL OR trim(ws.source_hash) = ''",
                ) ?: 0L) != 0L
            ) return false
            if ((queryLong(db, "SELECT COUNT(*) FROM word_examples_v2") ?: 0L) <= 0L) return false
            return (queryLong(
                db,
                "SELECT COUNT(*) FROM word_examples_v2 we " +
                    "LEFT JOIN words w ON w.id = we.word_id " +
                    "WHERE w.id IS NULL OR trim(we.source_hash) = '' OR trim(we.german) = ''",
            ) ?: 0L) == 0L
        }

        /**
         * Stores the signature without rechecking the packs; the install paths call it right after
         * writing the seed's content.
         */
        private fun markLocalePacksVerified(db: SQLiteDatabase, locales: Collection<String>) {
            val signature = requireNotNull(currentIntegritySignature(db, locales)) {
                "bundled locale descriptors are incomplete"
            }
            upsertMeta(db, "content_integrity_marker_v1", signature)
        }

        /** Null unless the content version, base checksum and a descriptor for every locale are present. */
        private fun currentIntegritySignature(db: SQLiteDatabase, locales: Collection<String>): String? {
            // The sorted set removes duplicates and fixes the order for the comparison below.
            val requested = locales.toSortedSet()
            if (requested.isEmpty()) return null
            val version = getMetaValue(db, "content_version")?.toLongOrNull()?.takeIf { it > 0L } ?: return null
            val baseChecksum = getMetaValue(db, "content_base_checksum")?.takeUnless { it.isBlank() } ?: return null
            val args = requested.toTypedArray()
            val descriptors = db.rawQuery(
                "SELECT locale, version, checksum, coverage, published " +
                    "FROM content_locales " +
                    "WHERE locale IN (" + placeholders(args.size) + ") " +
                    "ORDER BY locale",
                args,
            ).use { cursor ->
                buildList {
                    while (cursor.moveToNext()) {
                        add(
                            ContentIntegrityDescriptor(
                                cursor.getString(0),
                                cursor.getLong(1),
                                cursor.getString(2),
                                cursor.getDouble(3),
                                cursor.getInt(4) != 0,
                            )
                        )
                    }
                }
            }
            // Every requested locale needs a content_locales row; requesting ru and en-GB with
            // only a ru row gives null.
            if (descriptors.map { it.locale }.toSet() != requested) return null
            return contentIntegritySignature(version, baseChecksum, descriptors)
        }
    }
}
