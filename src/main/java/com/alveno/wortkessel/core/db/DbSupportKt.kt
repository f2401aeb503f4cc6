package com.alveno.wortkessel.core.db

import android.database.sqlite.SQLiteDatabase

fun SQLiteDatabase.getMetaValue(key: String): String? =
    queryString(
        sql = "SELECT value FROM meta WHERE key = ?",
        args = arrayOf(key),
    )

/**
 * This builds bind markers for an IN list, so 3 gives "?,?,?" and 0 gives an empty string.
 */
fun placeholders(count: Int) = Array(count) { "?" }.joinToString(",")

/**
 * Only the first column of the first row is read. No rows and SQL NULL both give null.
 */
fun SQLiteDatabase.queryString(
    sql: String,
    args: Array<String>? = null,
): String? =
    rawQuery(sql, args).use { cursor ->
        if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getString(0) else null
    }

fun SQLiteDatabase.queryLong(
    sql: String,
    args: Array<String>? = null,
): Long? =
    rawQuery(sql, args).use { cursor ->
        if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
    }

fun SQLiteDatabase.upsertMeta(
    key: String,
    value: String,
) {
    // A row whose key hits a unique constraint is replaced.
    execSQL(
        "INSERT OR REPLACE INTO meta (key, value) VALUES (?, ?)",
        arrayOf(key, value),
    )
}
