/*
 * Reads, writes and deletes string values by key in the meta table through SqliteHelper.withDb,
 * with numeric accessors for content version and last sync time.
 */
package com.alveno.wortkessel.core.db

class MetaDao(private val helper: SqliteHelper) {
    suspend fun get(key: String): String? = helper.withDb { db -> getMetaValue(db, key) }
    /**
     * A missing or non-numeric value yields 0, so "abc" gives 0L.
     */
    suspend fun getContentVersion(): Long = get("content_version")?.toLongOrNull() ?: 0L
    suspend fun getLastContentSyncAt(): Long = get("last_content_sync_at")?.toLongOrNull() ?: 0L
    suspend fun set(key: String, value: String) {
        helper.withDb { db -> upsertMeta(db, key, value) }
    }
    suspend fun delete(keys: Array<String>) {
        // No database call is made when there are no keys.
        if (keys.isEmpty()) return
        // Each key is bound as an argument to one of keys.size placeholders instead of being
        // written into the SQL text.
        helper.withDb { db ->
            db.execSQL(
                "DELETE FROM meta WHERE key IN (" + placeholders(keys.size) + ")",
                arrayOf<Any?>(*keys),
            )
        }
    }
}
