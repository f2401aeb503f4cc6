/*
 * Null-aware bind and read helpers for SQLiteStatement and Cursor. The reads look columns up by
 * name, and getColumnIndexOrThrow throws IllegalArgumentException if the query lacks that column.
 */
@file:JvmName("WordRowsKt")

package com.alveno.wortkessel.core.db

import android.database.Cursor
import android.database.sqlite.SQLiteStatement

fun SQLiteStatement.bindStringOrNull(index: Int, value: String?) {
    if (value == null) bindNull(index) else bindString(index, value)
}

/**
 * Same as bindStringOrNull, for Long values.
 */
fun bindLongOrNull(st: SQLiteStatement, index: Int, value: Long?) {
    if (value == null) st.bindNull(index) else st.bindLong(index, value)
}

fun Cursor.requireString(column: String): String {
    return getString(getColumnIndexOrThrow(column))
}

fun Cursor.stringOrNull(column: String): String? {
    val index = getColumnIndexOrThrow(column)
    // Checks isNull first, so SQL NULL becomes Kotlin null.
    return if (isNull(index)) null else getString(index)
}

fun Cursor.longOrNull(column: String): Long? {
    val index = getColumnIndexOrThrow(column)
    return if (isNull(index)) null else getLong(index)
}
