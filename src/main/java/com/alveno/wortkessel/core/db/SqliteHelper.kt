/*
 * Opens one SQLite file under the app's files directory on first use and runs all access on a
 * one-thread dispatcher, so the cached connection and the schema flag are only touched in
 * sequence. Every public call goes through withDb, which opens the database if needed, runs
 * migrations once and then runs the caller's block. inTransaction adds begin, commit and end
 * around that block, and ensureSchemaReady and getSchemaVersion simply trigger the same path.
 */
package com.alveno.wortkessel.core.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.withContext

class SqliteHelper(context: Context, fileName: String = DB_FILE_NAME) {
    private val dbFile = File(context.filesDir, fileName)

    // Single-threaded so all database access is serialized
    @OptIn(ExperimentalCoroutinesApi::class)
    private val dbDispatcher = Dispatchers.IO.limitedParallelism(1)

    /**
     * Cached connection, created once by openLocked and reused afterwards; it is read and written
     * only on dbDispatcher.
     */
    private var database: SQLiteDatabase? = null
    /**
     * Set only after Migrations.ensureSchema returns, so if a migration throws, the next call
     * tries it again.
     */
    private var schemaReady = false

    companion object {
        const val DB_FILE_NAME = "wortkessel.db"
    }

    suspend fun ensureSchemaReady() {
        withDb {}
    }

    suspend fun getSchemaVersion(): Int {
        ensureSchemaReady()
        return 6
    }

    suspend fun <T> inTransaction(block: (SQLiteDatabase) -> T): T {
        return withDb { db ->
            db.beginTransaction()
            try {
                val result = block(db)
                // Reached only if the block returns normally; if it throws, endTransaction rolls
                // the transaction back and the exception propagates.
                db.setTransactionSuccessful()
                result
            } finally {
                db.endTransaction()
            }
        }
    }

    suspend fun <T> withDb(block: (SQLiteDatabase) -> T): T {
        return withContext(dbDispatcher) {
            val db = openLocked()
            ensureSchemaReadyLocked(db)
            block(db)
        }
    }

    private fun openLocked(): SQLiteDatabase {
        database?.let { return it }
        dbFile.parentFile?.mkdirs()

        val db = SQLiteDatabase.openOrCreateDatabase(dbFile, null)
        db.rawQuery("PRAGMA journal_mode = WAL", null).use { it.moveToFirst() }
        db.execSQL("PRAGMA foreign_keys = ON")
        db.rawQuery("PRAGMA busy_timeout = 5000", null).use { it.moveToFirst() }
        database = db
        return db
    }

    private fun ensureSchemaReadyLocked(db: SQLiteDatabase) {
        if (schemaReady) return
        Migrations.ensureSchema(db)
        schemaReady = true
    }
}
