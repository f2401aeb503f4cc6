/*
 * Holds one collection and applies it according to kind. Kinds 0 and 1 look up the held ids in the
 * database passed to invoke, and kinds 2 and 3 test whether the argument is a member. Any other
 * kind trims the passed list down to the held elements.
 */
package com.alveno.wortkessel.core.db;

import android.database.sqlite.SQLiteDatabase;

import ia.c_2;

import java.util.Collection;
import java.util.List;

public final class CollectionAction implements c_2 {
    public final int kind;
    public final Collection value;

    public CollectionAction(int kind, Collection v) {
        this.kind = kind;
        this.value = v;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return ContentDao.queryWordsByIds(this.value, (SQLiteDatabase) obj);
            case 1:
                return ProgressDao.queryProgressByIds(this.value, (SQLiteDatabase) obj);
            case 2:
                return this.value.contains(obj);
            case 3:
                return this.value.contains(obj);
            default:
                {
                    Collection value = this.value;
                    // retainAll changes the caller's list in place and returns whether anything
                    // was removed.
                    return ((List) obj).retainAll(value);
                }
        }
    }
}
