/*
 * Captures a ReviewDao, a review list name and a list of words. When invoked with a database, it
 * calls addWords, removeWords or replaceWords for that list, depending on kind.
 */
package com.alveno.wortkessel.core.db;

import android.database.sqlite.SQLiteDatabase;

import com.alveno.wortkessel.core.model.ReviewListName;

import ia.c_2;

import java.util.List;

public final class ReviewDaoListAction implements c_2 {
    public final int kind;
    public final ReviewDao dao;
    public final ReviewListName listName;
    public final List words;

    /**
     * This three-argument constructor fixes kind to 1, so it always builds the removeWords action.
     */
    public ReviewDaoListAction(ReviewDao reviewDao, ReviewListName listName, List list) {
        this.kind = 1;
        this.dao = reviewDao;
        this.listName = listName;
        this.words = list;
    }

    /**
     * The general constructor takes the name before the DAO; kind 0 adds, 1 removes, and every
     * other value replaces.
     */
    public ReviewDaoListAction(ReviewListName listName, ReviewDao reviewDao, List list, int kind) {
        this.kind = kind;
        this.dao = reviewDao;
        this.words = list;
        this.listName = listName;
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
            case 0:
                {
                    // The field holds a reference to the caller's list, so changes made to it
                    // before invoke are seen by the DAO call.
                    List words = this.words;
                    SQLiteDatabase database = (SQLiteDatabase) o;
                    return ReviewDao.addWords(this.dao, this.listName, words, database);
                }
            case 1:
                {
                    List words = this.words;
                    SQLiteDatabase database = (SQLiteDatabase) o;
                    return ReviewDao.removeWords(this.dao, this.listName, words, database);
                }
            default:
                {
                    List words = this.words;
                    SQLiteDatabase database = (SQLiteDatabase) o;
                    return ReviewDao.replaceWords(this.dao, this.listName, words, database);
                }
        }
    }
}
