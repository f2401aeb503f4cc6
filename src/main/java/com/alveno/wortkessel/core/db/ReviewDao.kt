/*
 * Keeps review word lists, their deferred twins and per-key bookmarks as rows of the single
 * review_selection table, each row pairing a list key with a word id. Reads go through
 * helper.withDb and return ids oldest rowid first. Writes that replace a list delete its rows and
 * then reinsert through insertIds inside helper.inTransaction. getReviewSnapshot and
 * replaceReviewSnapshot move all lists at once, and both pass the data through
 * normalizeReviewSnapshot.
 */
package com.alveno.wortkessel.core.db

import android.database.sqlite.SQLiteDatabase
import com.alveno.wortkessel.core.model.ReviewBookmarkKey
import com.alveno.wortkessel.core.model.ReviewListName
import com.alveno.wortkessel.core.model.ReviewSnapshot
import com.alveno.wortkessel.core.model.normalizeReviewSnapshot

class ReviewDao(private val helper: SqliteHelper) {
    /**
     * Reads the main list stored under name.value in rowid order; the result is empty when no rows
     * exist.
     */
    suspend fun getReviewIds(name: ReviewListName): List<String> = helper.withDb { db ->
        queryListIds(db, name.value)
    }

    /**
     * Reads the whole table in one pass and groups word ids by list key, so each list keeps its
     * rowid order without a query per list.
     */
    suspend fun getReviewSnapshot(): ReviewSnapshot = helper.withDb { db ->
        val lists = linkedMapOf<String, MutableList<String>>()
        db.rawQuery("SELECT list, word_id FROM review_selection ORDER BY rowid ASC", null).use { cursor ->
            while (cursor.moveToNext()) {
                lists.getOrPut(cursor.getString(0)) { mutableListOf() }.add(cursor.getString(1))
            }
        }

        // A bookmark is a one-row list under key.bookmarkListKey; only its first id is used, and
        // keys with no rows are left out of the map.
        val reviewBookmarks = ReviewBookmarkKey.entries.mapNotNull { key ->
            lists[key.bookmarkListKey]?.firstOrNull()?.let { id -> key to id }
        }.toMap()

        // Lists with no rows become empty lists, and the result is normalized the same way
        // replaceReviewSnapshot normalizes its input.
        normalizeReviewSnapshot(
            ReviewSnapshot(
                selectedWordIds = lists[ReviewListName.SELECTED.value].orEmpty(),
                partizipWordIds = lists[ReviewListName.PARTIZIP.value].orEmpty(),
                rektionAkkWordIds = lists[ReviewListName.REKTION_AKK.value].orEmpty(),
                rektionDatWordIds = lists[ReviewListName.REKTION_DAT.value].orEmpty(),
                selectedDeferredWordIds = lists[ReviewListName.SELECTED.deferredListKey].orEmpty(),
                partizipDeferredWordIds = lists[ReviewListName.PARTIZIP.deferredListKey].orEmpty(),
                rektionAkkDeferredWordIds = lists[ReviewListName.REKTION_AKK.deferredListKey].orEmpty(),
                rektionDatDeferredWordIds = lists[ReviewListName.REKTION_DAT.deferredListKey].orEmpty(),
                reviewBookmarks = reviewBookmarks
            )
        )
    }

    suspend fun replaceReviewSnapshot(snapshot: ReviewSnapshot) {
        val normalized = normalizeReviewSnapshot(snapshot)
        helper.inTransaction { db ->
            db.execSQL("DELETE FROM review_selection")
            // Each ReviewListName writes its main list under value and its deferred list under
            // deferredListKey.
            ReviewListName.entries.forEach { list ->
                insertIds(db, list.value, normalized.listIds(list))
                insertIds(db, list.deferredListKey, normalized.deferredIds(list))
            }
            // Null or blank bookmark ids are not written, so such a key reads back as missing.
            normalized.reviewBookmarks.forEach { (key, id) ->
                if (!id.isNullOrBlank()) insertIds(db, key.bookmarkListKey, listOf(id))
            }
        }
    }

    /**
     * Removes main lists, deferred lists and bookmarks together, because all of them share this
     * table.
     */
    suspend fun clearReviewDb() = helper.withDb { db ->
        db.execSQL("DELETE FROM review_selection")
    }

    /**
     * distinct keeps the first occurrence of each id in order; INSERT OR IGNORE also skips
     * silently any row that breaks a table constraint.
     */
    suspend fun setReviewList(name: ReviewListName, wordIds: List<String>) = helper.inTransaction { db ->
        db.execSQL("DELETE FROM review_selection WHERE list = ?", arrayOf(name.value))
        insertIds(db, name.value, wordIds.distinct())
    }

    /**
     * Same lookup as getReviewIds, but under the list's deferredListKey.
     */
    suspend fun getDeferredReviewIds(name: ReviewListName): List<String> = helper.withDb { db ->
        queryListIds(db, name.deferredListKey)
    }

    /**
     * Same replace logic as setReviewList, applied to the deferred key.
     */
    suspend fun setDeferredReviewList(name: ReviewListName, wordIds: List<String>) = helper.inTransaction { db ->
        db.execSQL("DELETE FROM review_selection WHERE list = ?", arrayOf(name.deferredListKey))
        insertIds(db, name.deferredListKey, wordIds.distinct())
    }

    /**
     * Null when no row is stored under the bookmark key.
     */
    suspend fun getReviewBookmark(key: ReviewBookmarkKey): String? = helper.withDb { db ->
        queryListIds(db, key.bookmarkListKey).firstOrNull()
    }

    /**
     * A null wordId only clears the bookmark; a blank string is stored as given, unlike in
     * replaceReviewSnapshot.
     */
    suspend fun setReviewBookmark(key: ReviewBookmarkKey, wordId: String?) = helper.inTransaction { db ->
        db.execSQL("DELETE FROM review_selection WHERE list = ?", arrayOf(key.bookmarkListKey))
        if (wordId != null) insertIds(db, key.bookmarkListKey, listOf(wordId))
    }

    /**
     * True when at least one row pairs name.value with wordId; a null count is treated as zero.
     */
    suspend fun isReviewSelected(name: ReviewListName, wordId: String): Boolean = helper.withDb { db ->
        val count = queryLong(
            db,
            "SELECT COUNT(*) FROM review_selection WHERE list = ? AND word_id = ?",
            arrayOf(name.value, wordId)
        )
        (count ?: 0L) > 0L
    }

    /**
     * Flips membership of wordId in the main list and returns the new state: true after adding,
     * false after removing. The count and the change run in the same inTransaction block.
     */
    suspend fun toggleReviewId(name: ReviewListName, wordId: String): Boolean = helper.inTransaction { db ->
        val count = queryLong(
            db,
            "SELECT COUNT(*) FROM review_selection WHERE list = ? AND word_id = ?",
            arrayOf(name.value, wordId)
        ) ?: 0L
        // The delete matches on list and id, so it removes every matching row if more than one
        // exists.
        if (count > 0L) {
            db.execSQL("DELETE FROM review_selection WHERE list = ? AND word_id = ?", arrayOf(name.value, wordId))
            false
        } else {
            insertIds(db, name.value, listOf(wordId))
            true
        }
    }

    /**
     * Appends to the main list without removing existing entries; an empty input returns before
     * any transaction is opened.
     */
    suspend fun addReviewIds(name: ReviewListName, wordIds: List<String>) {
        if (wordIds.isEmpty()) return
        helper.inTransaction { db ->
            insertIds(db, name.value, wordIds.distinct())
        }
    }

    /**
     * Compiles one statement and rebinds it for each id; finally closes it even when an insert
     * throws partway.
     */
    private fun insertIds(db: SQLiteDatabase, list: String, ids: List<String>) {
        if (ids.isEmpty()) return
        val stmt = db.compileStatement("INSERT OR IGNORE INTO review_selection (list, word_id) VALUES (?, ?)")
        try {
            ids.forEach { id ->
                stmt.clearBindings()
                stmt.bindString(1, list)
                stmt.bindString(2, id)
                stmt.executeInsert()
            }
        } finally {
            stmt.close()
        }
    }

    /**
     * Shared by main lists, deferred lists and bookmarks; rows come back in ascending rowid order.
     */
    private fun queryListIds(db: SQLiteDatabase, list: String): List<String> {
        return db.rawQuery(
            "SELECT word_id FROM review_selection WHERE list = ? ORDER BY rowid ASC",
            arrayOf(list)
        ).use { cursor ->
            buildList { while (cursor.moveToNext()) add(cursor.getString(0)) }
        }
    }
}
