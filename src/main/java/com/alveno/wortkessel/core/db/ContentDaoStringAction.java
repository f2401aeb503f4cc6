/*
 * Captures a ContentDao and a string key, so that a later invoke with a database runs either the
 * per-set word query (kind 0) or the single-set lookup (any other kind) with that key.
 */
package com.alveno.wortkessel.core.db;

import android.database.sqlite.SQLiteDatabase;

import ia.c_2;

public final class ContentDaoStringAction implements c_2 {
    public final int kind;
    public final ContentDao dao;
    public final String value;

    public ContentDaoStringAction(ContentDao contentDao, String v, int kind) {
        this.kind = kind;
        this.dao = contentDao;
        this.value = v;
    }

    @Override
    public final Object invoke(Object sqLiteDatabase) {
        // Only 0 selects the word list; every other value, not just 1, reaches querySetById.
        switch (kind) {
            case 0:
                {
                    String value = this.value;
                    SQLiteDatabase database = (SQLiteDatabase) sqLiteDatabase;
                    return ContentDao.queryWordsForSet(this.dao, value, database);
                }
            default:
                {
                    String value = this.value;
                    SQLiteDatabase database = (SQLiteDatabase) sqLiteDatabase;
                    return ContentDao.querySetById(this.dao, value, database);
                }
        }
    }
}
