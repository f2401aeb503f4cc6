/*
 * Defers one of three whole-table reads on a ContentDao until invoke receives a database: kind 0
 * reads words, kind 1 reads sets, and any other kind reads categories.
 */
package com.alveno.wortkessel.core.db;

import android.database.sqlite.SQLiteDatabase;

import ia.c_2;

public final class ContentDaoAction implements c_2 {
    public final int kind;
    public final ContentDao dao;

    public ContentDaoAction(ContentDao contentDao, int kind) {
        this.kind = kind;
        this.dao = contentDao;
    }

    @Override
    public final Object invoke(Object sqLiteDatabase) {
        // Every kind other than 0 or 1, negatives included, falls through to the categories query.
        switch (kind) {
            case 0:
                return ContentDao.queryAllWords(this.dao, (SQLiteDatabase) sqLiteDatabase);
            case 1:
                return ContentDao.queryAllSets(this.dao, (SQLiteDatabase) sqLiteDatabase);
            default:
                return ContentDao.queryCategories(this.dao, (SQLiteDatabase) sqLiteDatabase);
        }
    }
}
