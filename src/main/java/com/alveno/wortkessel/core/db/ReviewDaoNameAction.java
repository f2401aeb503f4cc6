/*
 * Binds a ReviewDao to one review list name, so that invoking it with a database either loads that
 * list (kind 0) or clears it (any other kind).
 */
package com.alveno.wortkessel.core.db;

import android.database.sqlite.SQLiteDatabase;

import com.alveno.wortkessel.core.model.ReviewListName;

import ia.c_2;

public final class ReviewDaoNameAction implements c_2 {
    public final int kind;
    public final ReviewDao dao;
    public final ReviewListName listName;

    public ReviewDaoNameAction(ReviewDao reviewDao, ReviewListName listName, int kind) {
        this.kind = kind;
        this.dao = reviewDao;
        this.listName = listName;
    }

    @Override
    public final Object invoke(Object o) {
        // Only 0 selects loading; every other kind value, negatives included, reaches clearList.
        switch (kind) {
            case 0:
                {
                    ReviewListName listName = this.listName;
                    SQLiteDatabase database = (SQLiteDatabase) o;
                    return ReviewDao.loadList(this.dao, listName, database);
                }
            default:
                {
                    ReviewListName listName = this.listName;
                    SQLiteDatabase database = (SQLiteDatabase) o;
                    return ReviewDao.clearList(this.dao, listName, database);
                }
        }
    }
}
