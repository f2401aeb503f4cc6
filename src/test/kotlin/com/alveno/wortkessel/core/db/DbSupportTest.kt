/*
 * Exercises the meta-table helpers and placeholders against a fresh in-memory SQLite database.
 */
package com.alveno.wortkessel.core.db

import android.database.sqlite.SQLiteDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DbSupportTest {
    @Test
    fun metaUpsertReplacesAndMissingKeyIsNull() {
        // A null path makes an in-memory database, discarded on close.
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE meta (key TEXT PRIMARY KEY, value TEXT)")
        upsertMeta(db, "content_version", "1")
        // The second upsert replaces the first, so one row holds "2".
        upsertMeta(db, "content_version", "2")
        assertEquals("2", getMetaValue(db, "content_version"))
        assertNull(getMetaValue(db, "absent"))
        assertEquals(1L, queryLong(db, "SELECT COUNT(*) FROM meta"))
        // Three placeholders join as "?,?,?" with no trailing comma.
        assertEquals("?,?,?", placeholders(3))
        db.close()
    }
}
