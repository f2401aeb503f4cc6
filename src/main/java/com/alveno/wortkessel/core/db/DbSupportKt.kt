/*
 * Helpers for the key/value meta table and single-value raw queries. Each query reads only column
 * 0 of the first row, closes its cursor, and returns null for no row or SQL NULL.
 */
package com.alveno.wortkessel.core.db

import android.database.sqlite.SQLiteDatabase

fun getMetaValue(db: SQLiteDatabase, key: String): String? =
    queryString(
        db,
        sql = "SELECT value FROM meta WHERE key = ?",
        args = arrayOf(key),
    )

/**
 * A count of 3 gives "?,?,?" for an IN clause, and a count of 0 gives an empty string.
 */
fun placeholders(count: Int) = Array(count) { "?" }.joinToString(",")

fun queryString(
    db: SQLiteDatabase,
    sql: String,
    args: Array<String>? = null,
): String? =
    db.rawQuery(sql, args).use { cursor ->
        if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0) else null
    }

fun queryLong(
    db: SQLiteDatabase,
    sql: String,
    args: Array<String>? = null,
): Long? =
    db.rawQuery(sql, args).use { cursor ->
        if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
    }

/**
 * The row is replaced only when key hits a unique constraint; otherwise a new row is added.
 */
fun upsertMeta(
    db: SQLiteDatabase,
    key: String,
    value: String,
) {
    db.execSQL(
        "INSERT OR REPLACE INTO meta (key, value) VALUES (?, ?)",
        arrayOf(key, value),
    )
}
